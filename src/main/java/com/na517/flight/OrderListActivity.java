/*
 * Shows the user's orders in two tabs: unpaid (orderType 1) and paid (orderType 2). Each tab has
 * its own pull-to-refresh list, adapter, in-memory order list and request parameters. A refresh
 * leads to requestOrderList, which builds a paged "OrderList" request from refreshStatus;
 * showOrderList then merges the result into the matching list and updates the footer, the visible
 * view and the scroll position. switchOrderType either reloads the new tab or, when needVerify is
 * set, redraws it from memory and sends the stored order ids to "OrderStateUp". Tapping an order
 * sends an "OrderDetail" request, first asking for a phone number when needVerify is set.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.slavesdk.MessageManager;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.OrderListParam;
import com.na517.model.response.OrderListResult;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.OrderTimeComparator;
import com.na517.util.StringUtils2;
import com.na517.util.adapter.OrderAdapter;
import com.na517.view.BadgeView;
import com.na517.view.DropDownListView;
import com.na517.view.TabLayoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "OrderListActivity";
	/**
	 * Holds every view the activity touches; onCreate fills it before any other method uses it.
	 */
	OrderListViewHolder views;
	/**
	 * noPayAdapter feeds pendingList and payedAdapter feeds completedList; each is pointed at its
	 * tab's order list through setItems.
	 */
	OrderAdapter noPayAdapter,payedAdapter;
	/**
	 * 1 selects the unpaid tab and 2 the paid tab; most branches below test only these two values.
	 */
	int orderType = 1;
	/**
	 * Per-tab orders kept in memory and re-sorted with OrderTimeComparator after every merge.
	 */
	ArrayList<OrderBaseInfoParam> noPayOrders = new ArrayList<OrderBaseInfoParam>();
	ArrayList<OrderBaseInfoParam> payedOrders = new ArrayList<OrderBaseInfoParam>();
	private boolean initialized = false;
	/**
	 * When true, opening an order asks for a phone number first, and switching tabs checks stored
	 * orders' status instead of reloading; onResume resets it to false.
	 */
	boolean needVerify = false;
	
	/**
	 * One parameter object per tab, so each tab keeps its own pageIndex between requests.
	 */
	OrderListParam noPayParam = new OrderListParam(),
			payedParam = new OrderListParam();
	/**
	 * 1 and 2 restart paging at page 0, while 3 asks for the next page; showOrderList also uses 3
	 * to tell a load-more from a refresh.
	 */
	int refreshStatus = 1;
	/**
	 * Starts empty, so the first resume with a logged-in, non-blank stored name always counts as a
	 * change of user.
	 */
	private String currentUserName="";
	/**
	 * Blocks a second OrderStateUp request while one is pending; clearRequestingStatus lowers it
	 * again.
	 */
	boolean isRequestingStatus;
	
	@Override
	public final void onLoginStateChanged(boolean paramBoolean) {
		if (!paramBoolean)
			new Bundle().putInt("isBack", 5);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate START");
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_order_list"));
		setTitleRes(Na517Resource.getIdByName(activity, "string", "order_list_title"));

		Bundle localBundle = getIntent().getExtras();
		// A type of 1 in the extras hides the title bar's left button.
		if (localBundle != null && localBundle.getInt("type") == 1) {
			this.titleBar.setLeftBtnUnVisible();
		}
		this.views = new OrderListViewHolder(this);
		
		this.views.titleText = ((TextView) findViewById(Na517Resource.getIdByName(activity, "id", "order_list_text_non_pay")));
		this.views.countText = ((TextView) findViewById(Na517Resource.getIdByName(activity, "id", "order_list_text_pay")));
		this.views.emptyText = ((TextView) findViewById(Na517Resource.getIdByName(activity, "id", "order_list_text_refer")));
		this.views.pendingListView = ((DropDownListView) findViewById(Na517Resource.getIdByName(activity, "id", "order_list_listview_no_pay")));
		// Each list gets its own pull-refresh listener bound to this activity, and footer loading
		// is turned off on both lists.
		this.views.pendingListView.setLoadListener(new OrderListPullRefreshListener(this));
		this.views.pendingListView.disableFooterLoad();
		this.views.pendingList = this.views.pendingListView.getListView();
		this.views.pendingList.setSelector(this.getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "layout_item_selected_selector")));
		
		this.views.completedListView = ((DropDownListView) findViewById(Na517Resource.getIdByName(activity, "id", "order_list_listview_payed")));
		this.views.completedListView.setLoadListener(new OrderListPullRefreshListener(this));
		this.views.completedListView.disableFooterLoad();
		this.views.completedList = this.views.completedListView.getListView();
		this.views.completedList.setSelector(this.getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "layout_item_selected_selector")));
		
		this.noPayAdapter = new OrderAdapter(this);
		this.payedAdapter = new OrderAdapter(this);
		this.views.pendingList.setAdapter(this.noPayAdapter);
		// The footer is shown and then hidden at once, so the list starts with no footer visible.
		this.views.pendingListView.showFooter();
		this.views.pendingListView.hideFooter();
		this.views.completedList.setAdapter(this.payedAdapter);
		this.views.completedListView.showFooter();
		this.views.completedListView.hideFooter();
		
		// The retry button, the network-failed layout and the no-more-data layout are stored as
		// searchButton, tabAllLayout and tabPendingLayout; setListVisibility shows the two layouts
		// for types 3 and 2.
		this.views.searchButton = ((Button) findViewById(Na517Resource.getIdByName(activity, "id", "net_error_btn_retry")));
		this.views.tabAllLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "network_failed"));
		this.views.tabPendingLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "no_more_data"));
		// The first two labels act as the tab switches, and the retry button gets its own refresh
		// listener.
		this.views.titleText.setOnClickListener(new OrderListFirstTabClickListener(this));
		this.views.countText.setOnClickListener(new OrderListSecondTabClickListener(this));
		this.views.emptyText.setOnClickListener(new OrderListNoOpClickListener(this));
		this.views.searchButton.setOnClickListener(new OrderListRefreshClickListener(this));
		
		this.views.pendingList.setOnItemClickListener(this);
		this.views.completedList.setOnItemClickListener(this);
		// Start on the unpaid list, with both in-memory lists empty.
		setListVisibility(1);
		noPayOrders.clear();
		payedOrders.clear();
		LogUtils.e("OrderListActivity", "onCreate START");
		MessageManager.getInstance().initialize(getApplicationContext());
		
	}
	
	/**
	 * status 1 picks the unpaid list and any other value picks the paid list. An incoming order
	 * whose id is already held only copies its orderStatus; every other order is appended. For
	 * example, holding [A, B] and receiving [B', C] updates B's status from B' and adds C, which
	 * gives three orders before sorting. Each held id must be non-null for equals.
	 */
	private void mergeOrders(int status , List<OrderBaseInfoParam> orders){
		ArrayList<OrderBaseInfoParam> src = (status == 1)?noPayOrders:payedOrders;
		ArrayList<OrderBaseInfoParam> newOrders = new ArrayList<OrderBaseInfoParam>();
		for (int i = 0 ; i < orders.size() ; i++) {
			OrderBaseInfoParam oi = orders.get(i);
			boolean isNew = true;
			for (int j = 0 ; j < src.size() ; j++) {
				OrderBaseInfoParam sorder = src.get(j);
				if (sorder.id.equals(oi.id)) {
					// 已有的订单只更新状态
					sorder.orderStatus = oi.orderStatus;
					isNew = false;
					break;
					
				}
			}
			if (isNew) {
				newOrders.add(oi);
			}
		}
		// New orders are appended only after the scan, so orders from the same page are never
		// compared with each other.
		src.addAll(newOrders);
		Collections.sort(src, new OrderTimeComparator());
		if (status == 1) {
			this.noPayOrders = src;
		} else {
			this.payedOrders = src;
		}
	}

	/**
	 * Reuses the current tab's parameter object, so pageIndex carries over between calls. With
	 * pageSize 10, refreshStatus 1 or 2 sends page 0, and 3 moves one page on, e.g. from 0 to 1 on
	 * the first load-more. Any other status resends the same page. OrderListCallback receives the
	 * reply.
	 */
	static void requestOrderList(OrderListActivity listActivity) {
		Activity context = listActivity.activity;
		OrderListParam param = null;
		if (listActivity.orderType == 1) {
			param = listActivity.noPayParam;
		} else if (listActivity.orderType == 2) {
			param = listActivity.payedParam;
		}
		// orderStatus is recomputed from the tab on every request through
		// OrderListParam.getOrderType.
		param.orderStatus = OrderListParam.getOrderType(listActivity.orderType);
		param.pageSize = 10;
		switch (listActivity.refreshStatus) {
		case 1:
		case 2:
			param.pageIndex = 0;
			break;
		case 3:
			param.pageIndex = param.pageIndex + 1;
			break;
		default:
			break;
		}
		String data = JSON.toJSONString(param);
		LogUtils.e("OrderListActivity", "getRequestData=" + data);
		NetworkManager.request(context, data, "OrderList", new OrderListCallback(listActivity));
	}

	/**
	 * Called from the list callback; forwards the result to showOrderList.
	 */
	static void onOrderListLoaded(OrderListActivity listActivity, OrderListResult orderListResult) {
		listActivity.showOrderList(orderListResult);
	}

	/**
	 * Gives listeners outside this class a way to reach the private requestOrderDetail.
	 */
	static void startOrderDetailRequest(OrderListActivity listActivity, String tel, OrderBaseInfoParam order) {
		listActivity.requestOrderDetail(tel, order);
	}

	/**
	 * Synchronized on the activity. A null result or a null order list returns at once and leaves
	 * both lists as they were.
	 */
	private synchronized void showOrderList(OrderListResult orderListResult) {
		if (orderListResult == null || orderListResult.listOrderBase == null) {
			LogUtils.e("OrderListActivity", "setAdapterListData orderListResult == null");
			return;
		}
		if (orderListResult.listOrderBase.size() == 0) {
			// An empty page on a refresh clears that tab's orders and shows the no-data view. An
			// empty page on a load-more only hides the footer and keeps the list already on
			// screen.
			if (this.refreshStatus != 3) {
				if (this.orderType == 1) {
					this.noPayOrders.clear();
					this.views.pendingListView.showFooter();
					this.views.pendingListView.onLoadComplete();
				} else if (this.orderType == 2) {
					this.payedOrders.clear();
					this.views.completedListView.showFooter();
					this.views.completedListView.onLoadComplete();
				}
				this.setListVisibility(2);
			} else {
				if (this.orderType == 1) {
					this.views.pendingListView.hideFooter();
				} else if (this.orderType == 2) {
					this.views.completedListView.hideFooter();
				}
			}
		} else {
			LogUtils.e("OrderListActivity", "setAdapterListData orderListResult size=" + orderListResult.listOrderBase.size());
			// Read before setAdapter below, because resetting a ListView's adapter moves it back
			// to the top; a load-more uses these values to restore the position.
			int noPayFristIndex = this.views.pendingListView.getListView().getFirstVisiblePosition() + 1;
			int payedFritstIndex = this.views.completedListView.getListView().getFirstVisiblePosition() + 1;
			// The merge target comes from the result's own orderStatus, not from orderType.
			this.mergeOrders(orderListResult.orderStatus, orderListResult.listOrderBase);
			if (this.orderType == 1) {
				this.noPayAdapter.setItems(this.noPayOrders);
				this.views.pendingList.setAdapter(this.noPayAdapter);
				this.views.pendingListView.onLoadComplete();
				int nSumIndex = orderListResult.totalCount;
				LogUtils.e("OrderListActivity", "orderListResult.pageIndex=" + orderListResult.pageIndex);
				LogUtils.e("OrderListActivity", "nSumIndex=" + nSumIndex);
				// The footer is hidden once pageIndex reaches totalCount - 1; with totalCount 3,
				// it goes away when pageIndex is 2.
				if (orderListResult.pageIndex >= nSumIndex - 1) {
					this.views.pendingListView.hideFooter();
				}
				this.setListVisibility(1);
				this.noPayAdapter.notifyDataSetInvalidated();
				this.views.pendingList.invalidate();
				// Only a load-more restores the earlier position; a refresh stays at the top.
				if (this.refreshStatus == 3) {
					LogUtils.e("OrderListActivity","setAdapterListData noPay noPayFristIndex="+ noPayFristIndex);
					this.views.pendingListView.getListView().setSelection(noPayFristIndex);
				}
			} else if (this.orderType == 2) {
				this.payedAdapter.setItems(this.payedOrders);
				this.views.completedList.setAdapter(this.payedAdapter);
				this.views.completedListView.onLoadComplete();
				int nSumIndex = orderListResult.totalCount;
				if (orderListResult.pageIndex >= nSumIndex - 1) {
					this.views.completedListView.hideFooter();
				}
				this.setListVisibility(4);
				this.payedAdapter.notifyDataSetInvalidated();
				this.views.completedList.invalidate();
				if (this.refreshStatus == 3) {
					LogUtils.e("OrderListActivity","setAdapterListData PayEd payedFritstIndex="+ payedFritstIndex);
					this.views.completedListView.getListView().setSelection( payedFritstIndex);
				}
			}
			LogUtils.e("OrderListActivity", "setAdapterListData mOrderType="+ this.orderType);
			LogUtils.e("OrderListActivity", "setAdapterListData mRerfshStatus="+ this.refreshStatus);
		}
	}

	/**
	 * Does nothing when type is already current. Otherwise it shows the new tab's list with its
	 * footer hidden, then takes one of two paths depending on needVerify.
	 */
	static void switchOrderType(OrderListActivity listActivity, int type) {
		if (listActivity.orderType != type) {
			listActivity.orderType = type;
			if (listActivity.orderType == 1) {
				listActivity.setListVisibility(1);
				listActivity.views.pendingListView.hideFooter();
			} else {
				listActivity.setListVisibility(4);
				listActivity.views.completedListView.hideFooter();
			}
			// Redraws the tab from memory, then joins the stored order ids with commas, e.g. ids
			// 11, 12 and 13 become "11,12,13", and sends them to OrderStateUp.
			if (listActivity.needVerify) {
				listActivity.refreshTabs();
				// 本地订单号以逗号拼接后请求最新状态
				StringBuffer buffer = new StringBuffer();
				ArrayList<OrderBaseInfoParam> localOrderList = ConfigUtils.getLocalOrderList(listActivity.activity);
				String orderIds;
				if (localOrderList != null && localOrderList.size() > 0) {
					for (int i = 0; i < localOrderList.size(); i++) {
						buffer.append(localOrderList.get(i).id);
						if (i != localOrderList.size() - 1) {
							buffer.append(",");
						}
					}
					orderIds = buffer.toString();
				} else {
					orderIds = null;
				}
				// With no stored orders, orderIds stays null and no request is sent.
				if (StringUtils2.isBlank(orderIds)) {
					LogUtils.e("OrderListActivity", "requestLocalOrderStatusByNet data=null");
				} else {
					JSONObject object = new JSONObject();
					try {
						object.put("OrderIds", orderIds);
						// Returns before logging when a status request is already pending; the
						// flag stays raised until clearRequestingStatus runs.
						if (listActivity.isRequestingStatus) {
							return;
						}
						listActivity.isRequestingStatus = true;
						String str = object.toString();
						NetworkManager.request(listActivity.activity, str, "OrderStateUp", new OrderStateCallback(listActivity));
					} catch (JSONException e) {
						e.printStackTrace();
						TotalUsaAgent.onException(listActivity.activity, e);
					}
					LogUtils.e("OrderListActivity", "OrderIds:" + orderIds);
				}
			} else {
				// Resets the tab's parameters to page 0 with refreshStatus 2, then starts the
				// list's own refresh.
				listActivity.refreshTabs();
				if (listActivity.orderType == 1) {
					listActivity.setListVisibility(1);
					listActivity.refreshStatus = 2;
					listActivity.noPayParam.pageIndex = 0;
					listActivity.noPayParam.pageSize = 10;
					listActivity.noPayParam.orderStatus = OrderListParam.getOrderType(listActivity.orderType);
					listActivity.noPayAdapter.notifyDataSetChanged();
					listActivity.views.pendingListView.onRefresh();
				} else {
					listActivity.setListVisibility(4);
					listActivity.refreshStatus = 2;
					listActivity.payedParam.pageIndex = 0;
					listActivity.payedParam.pageSize = 10;
					listActivity.payedParam.orderStatus = OrderListParam.getOrderType(listActivity.orderType);
					listActivity.payedAdapter.notifyDataSetChanged();
					listActivity.views.completedListView.onRefresh();
				}
			}
		}
	}

	/**
	 * 1:未支付列表 2:无数据 3:网络错误 4:已支付列表
	 */
	final void setListVisibility(int type) {
		// Hides all four views first, so at most one stays visible; an unknown type falls back to
		// the unpaid list.
		this.views.tabAllLayout.setVisibility(View.GONE);
		this.views.tabPendingLayout.setVisibility(View.GONE);
		this.views.pendingListView.setVisibility(View.GONE);
		this.views.completedListView.setVisibility(View.GONE);
		switch (type) {
		case 1:
			this.views.pendingListView.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.views.tabPendingLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			this.views.tabAllLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			this.views.completedListView.setVisibility(View.VISIBLE);
			break;
		default:
			this.views.pendingListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,long id) {
		// Positions are shifted down by one before indexing the adapter's items, so row 1 maps to
		// item 0. An out-of-range index throws and is caught below.
		try {
			LogUtils.e("OrderListActivity", "onItemClick start");
			LogUtils.e("OrderListActivity", "position=" + positon);
			OrderBaseInfoParam localOrderBaseInfoParam = null;
			if (this.orderType == 1) {
				localOrderBaseInfoParam = (OrderBaseInfoParam) this.noPayAdapter.getItems().get(positon - 1);
			} else if (this.orderType == 2) {
				localOrderBaseInfoParam = (OrderBaseInfoParam) this.payedAdapter.getItems().get(positon - 1);
			}
			if (localOrderBaseInfoParam != null) {				
				// With verification on, the phone number typed into the inflated dialog and the
				// order go to ContactPhoneDialogListener; otherwise the detail is requested with
				// an empty Tel.
				if (needVerify) {
					View layout = LayoutInflater.from(activity).inflate(
							Na517Resource.getIdByName(activity, "layout", "order_list_verify"), null);
					final EditText inputServer = (EditText) layout
							.findViewById(Na517Resource.getIdByName(activity, "id", "order_list_edit_tips"));
					
					DialogUtils.showEditDialog(
							activity,
							getString(Na517Resource.getIdByName(activity,
									"string", "order_list_verify_tips")),
							layout, new ContactPhoneDialogListener(this,
									inputServer, localOrderBaseInfoParam));
				} else {
					requestOrderDetail("", localOrderBaseInfoParam);
				}
			}
		} catch (Exception e) {
			// Any failure, including a bad index, is printed and otherwise ignored.
			e.printStackTrace();
		}

	}
	
	/**
	 * Sends OrderNo and Tel as JSON to OrderDetail, with OrderDetailLoadCallback holding the
	 * order. If a put fails, the request is still sent with whatever fields were added.
	 */
	private void requestOrderDetail(String tel,OrderBaseInfoParam order) {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("OrderNo", order.id);
			localJSONObject.put("Tel", tel);
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(activity, e);
		}
		String str = localJSONObject.toString();
		LogUtils.e("OrderListActivity", "getOrderDetailRequest jsonString="
				+ str);

		NetworkManager.request(activity, str,
				"OrderDetail",new OrderDetailLoadCallback(this,order));

	}
	/**
	 * 设置Tab选定
	 */
	final void refreshTabs() {
		// Swaps the selected and normal backgrounds and text colours of the two tab labels. It
		// rebinds the current tab's adapter to its in-memory list and shows the no-data layout
		// only when that list is empty.
		if (this.orderType == 1) {
			this.views.titleText.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "order_list_type_selected_left"));
			this.views.countText.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "order_list_type_norma_right"));
			this.views.countText.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "na_light_withe")));
			this.views.titleText.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "na_white")));
			this.noPayAdapter.setItems(this.noPayOrders);
			this.noPayAdapter.notifyDataSetChanged();
			this.views.pendingList.invalidate();
			if (this.noPayAdapter.getItems().size() <= 0) {
				this.views.tabPendingLayout.setVisibility(View.VISIBLE);
			} else {
				this.views.tabPendingLayout.setVisibility(View.GONE);
			}
		} else if (this.orderType == 2) {
			this.views.titleText.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "order_list_type_norma_left"));
			this.views.countText.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "order_list_type_selected_right"));
			this.views.countText.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "na_white")));
			this.views.titleText.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "na_light_withe")));
			this.payedAdapter.setItems(this.payedOrders);
			this.payedAdapter.notifyDataSetChanged();
			this.views.completedList.invalidate();
			if (this.payedAdapter.getItems().size() <= 0) {
				this.views.tabPendingLayout.setVisibility(View.VISIBLE);
			} else {
				this.views.tabPendingLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds both tabs from the locally stored orders with no network call. Headers and footers
	 * are hidden and both lists are cleared before refilling.
	 */
	static void loadLocalOrders(OrderListActivity listActivity) {
		listActivity.views.pendingListView.hideFooter();
		listActivity.views.pendingListView.hideHeader();
		listActivity.views.completedListView.hideFooter();
		listActivity.views.completedListView.hideHeader();
		if (listActivity.orderType == 1) {
			listActivity.setListVisibility(1);
		} else if (listActivity.orderType == 2) {
			listActivity.setListVisibility(4);
		}
		listActivity.noPayOrders.clear();
		listActivity.payedOrders.clear();
		ArrayList<OrderBaseInfoParam> localOrderList = ConfigUtils.getLocalOrderList(listActivity.activity);
		if (localOrderList != null && localOrderList.size() > 0) {
			LogUtils.e("OrderListActivity", "orderlist.size=" + localOrderList.size());
			// 状态为1或6的订单归入未支付列表
			for (int i = localOrderList.size() - 1; i >= 0; i--) {
				OrderBaseInfoParam order = localOrderList.get(i);
				if (order.orderStatus != 1 && order.orderStatus != 6) {
					listActivity.payedOrders.add(order);
				} else {
					listActivity.noPayOrders.add(order);
				}
			}
			// Only the current tab's adapter is bound; an empty tab shows the no-data view instead
			// of its list.
			if (listActivity.orderType == 1) {
				listActivity.noPayAdapter.setItems(listActivity.noPayOrders);
				if (listActivity.noPayOrders.size() <= 0) {
					listActivity.noPayAdapter.setItems(listActivity.noPayOrders);
					listActivity.setListVisibility(2);
					return;
				}
				listActivity.noPayAdapter.notifyDataSetChanged();
				listActivity.views.pendingList.invalidate();
				listActivity.setListVisibility(1);
				return;
			}
			if (listActivity.orderType == 2) {
				listActivity.payedAdapter.setItems(listActivity.payedOrders);
				if (listActivity.payedOrders.size() <= 0) {
					listActivity.payedAdapter.setItems(listActivity.payedOrders);
					listActivity.setListVisibility(2);
					return;
				}
				listActivity.payedAdapter.notifyDataSetChanged();
				listActivity.views.completedList.invalidate();
				listActivity.setListVisibility(4);
			}
			return;
		}
		// Reached only when nothing is stored locally.
		listActivity.setListVisibility(2);
	}

	/**
	 * Lowers the guard that switchOrderType checks, so another OrderStateUp request can be sent.
	 */
	static void clearRequestingStatus(OrderListActivity listActivity) {
		listActivity.isRequestingStatus = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i(TAG, "onResume start");
		titleBar.setLoginBtnValue("");
		this.titleBar.setRightButtonVivible(false);
		
		LogUtils.e("msgdebug", "OrderListActivity onCreate ");
		BadgeView badgeView = TabLayoutActivity.msgBadgeView;
		if (badgeView != null) {
			LogUtils.e("msgdebug", "OrderListActivity onCreate msg into");
			ConfigUtils.setNotifyMsgSum(this, 0);
			badgeView.hide();
		}
		String localName = ConfigUtils.getUserName(activity);
		LogUtils.i(TAG, "onResume localName=" + localName + ",mNowUserName="
				+ this.currentUserName);
		if ((!StringUtils2.isBlank(localName)) && ConfigUtils.isUserLogin(activity)
				&& !localName.equals(this.currentUserName)) {
			LogUtils.i(TAG, "onResume if into");
			this.noPayOrders.clear();
			this.payedOrders.clear();
			if (this.orderType == 1) {
				this.noPayAdapter.setItems(this.noPayOrders);
				this.noPayAdapter.notifyDataSetChanged();
			} else if (this.orderType == 2) {
				this.payedAdapter.setItems(this.payedOrders);
				this.payedAdapter.notifyDataSetChanged();
			}
			this.currentUserName = localName;
		}
		// On every resume, verification is turned off and both lists are emptied, so the refresh
		// below starts from nothing.
		this.needVerify = false;
		this.views.pendingListView.showFooter();
		this.views.completedListView.showFooter();
		this.noPayOrders.clear();
		this.payedOrders.clear();
		List<OrderBaseInfoParam> localOrders = ConfigUtils.getLocalOrderList(activity);
		if ((localOrders != null) && (localOrders.size() != 0)) {
			localOrders.size();
		}
		if (this.orderType == 1) {
			this.views.pendingListView.onRefresh();
		} else if (this.orderType == 2) {
			this.views.completedListView.onRefresh();
		}
		LogUtils.i(TAG, "onResume end");
	}
	
}
