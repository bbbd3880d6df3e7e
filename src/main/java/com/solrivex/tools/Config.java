/*
 * Static connection settings read elsewhere: a mode number, base address and id.
 */
package com.solrivex.tools;

public class Config {

	public static int nMode = 3;
	public static String addres = "http://api.service.example/OpenPlatService.ashx/";
	public static String pid = "YOUR_PID";

}
