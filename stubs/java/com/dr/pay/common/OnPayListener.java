// Stand-in for the Alipay wrapper SDK (com.dr.pay) the app was built against: pay result callback.
package com.dr.pay.common;

public interface OnPayListener {
	void onPayState(int state);
}
