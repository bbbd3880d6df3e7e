/*
 * Receives the order list request result. Success parses an OrderListResult, logs its paging
 * fields and passes it to OrderListActivity.onOrderListLoaded. Error may show a token toast and
 * then sets list visibility 3.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OrderListResult;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class OrderListCallback implements NetCallback {
	final OrderListActivity activity;

	OrderListCallback(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError mError) {

		LogUtils.e("OrderListActivity", "msg=" + mError.message);
		LogUtils.e("OrderListActivity", "code=" + mError.code);
		try {
			// Codes 3 and 7 add the token toast; every error code, these included, then sets list
			// visibility 3.
			if (mError.code == 3
					|| mError.code == 7) {
				ToastUtils.showToastResource(activity.activity,
						Na517Resource.getIdByName(activity.activity, "string",
								"order_list_error_token"));
			}
			LogUtils.e("ljz", "onError:" + Thread.currentThread().getName());
			activity.setListVisibility(3);
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(activity.activity, e);
		}

	}

	@Override
	public final void onSuccess(String orderResult) {

		// Any exception from parsing, logging or onOrderListLoaded is printed and reported to
		// TotalUsaAgent instead of propagating, and onOrderListLoaded is then skipped if it had
		// not run yet.
		try {
			LogUtils.e("OrderListActivity", "onSuccess ");
			LogUtils.e("OrderListActivity", "result=" + orderResult);

			OrderListResult orderListResult = JSON.parseObject(orderResult,
					OrderListResult.class);

			LogUtils.e("OrderListActivity", "onSuccess "
					+ "orderListResult.pageIndex ="
					+ orderListResult.pageIndex);
			LogUtils.e("OrderListActivity", "onSuccess "
					+ "orderListResult.pageSize =" + orderListResult.pageSize);
			LogUtils.e("OrderListActivity", "onSuccess "
					+ "orderListResult.totalCount ="
					+ orderListResult.totalCount);
			LogUtils.e("OrderListActivity", "onSuccess 2");

			OrderListActivity.onOrderListLoaded(activity, orderListResult);

		} catch (Exception ex) {
			ex.printStackTrace();
			TotalUsaAgent.onException(activity.activity, ex);
		}
	}
}
