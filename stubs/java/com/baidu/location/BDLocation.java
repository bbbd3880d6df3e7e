// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): only the located city,
// the one member the app reads.
package com.baidu.location;

public class BDLocation {
	private String city;

	public BDLocation() {
	}

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
