/*
 * Keeps the app's small persistent settings as static getters and setters over SPUtils files, plus
 * a one-time load of environment configuration. Each accessor builds a new SPUtils for a file
 * name, then either reads a key with a fallback default or writes a value. Most keys live in
 * "user_info"; the login token is also copied into a "token" file, insurance values and the
 * first-open counter go to "insurance_info", and the device id path has its own file. Several keys
 * are prefixed with the current user name, so their values follow whatever setUserName last
 * stored. Order, contact, passenger and itinerary data are kept as fastjson strings, and most
 * methods are static synchronized, so they run one at a time under the class lock.
 */
package com.na517.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.ConfigInfo;
import com.na517.model.Contacts;
import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigUtils {

	/**
	 * Not final, so assigning a new string here changes the key used by every later call that
	 * reads this field.
	 */
	public static String UUID = "uuid";

	/**
	 * Also not final; setUrl stores its address under whatever string this field holds at call
	 * time.
	 */
	public static String URL = "URL";

	public static final String TAG = "ConfigUtils";

	/**
	 * 通用用户信息存储
	 */

	public static final String FILE_NAME_USER_INFO = "user_info";
	/**
	 * The insurance and first-open methods below pass the literal "insurance_info", which equals
	 * this value, so they reach the same file.
	 */
	public static final String FILE_INSURANCE_INFO = "insurance_info";
	public static final String Unique_Device_ID = "uniqueDeviceID";
	public static final String guid = "guid";
	public static final String USER_IS_LOGIN = "userIsLogin";
	public static final String USER_TYPE = "userType";
	public static final String USER_EMAIL = "userEmail";
	public static final String USER_NAME = "userName";
	public static final String USER_NAME_TIPS = "UserNameTips";
	public static final String USER_PHONE_NUM = "userPhoneNum";
	public static final String LOGIN_TYPE = "loginType";
	public static final String TOKEN_VALIDATION_FLAG = "token_validation";
	public static final String UPDATE_TIME = "update_time";
	public static final String LAST_UPDATE_TIME = "lastupdatetime";
	public static final String HISTORY_CITY = "history_city";
	public static final String PASSENGERS_REFRESH = "passenger_refresh";
	public static final String PASSENGERS_UPDATE = "passenger_update_timestamp";
	public static final String SERVICE_TERMS_READ = "service_terms";
	public static final String NOTIFY_TYPE_ID = "NotifyTypeId";
	public static final String NOTIFY_TYPE_TICKET = "NotifyTypeTicket";
	public static final String NOTIFY_TYPE_REPLY = "NotifyTypeReply";
	public static final String NOTIFY_TYPE_PRICE = "NotifyTypePrice";
	public static final String IS_SHOWED_NOTIFY = "IsShowedNotify";
	public static final String IS_RECEICE_NOTIFY = "IsReceiceNotify";
	public static final String IS_SHOW_GUIDE = "isShowGuide";
	public static final String IS_DELETE = "isDelete";
	public static final String DELETECOUNT = "deleteCount";
	public static final String IS_DELETE_GETUI = "isDeleteGui";
	public static final String REDPACKAGE_AD_CONTENT = "RedPackageADContent";
	public static final String USER_REDPACKAGE_RECROD = "UserRedPackageRecord";
	public static final String RED_PACKAGE_TOTAL_INFO = "RedPackageTotalInfo";
	public static final String IS_UPDATE = "isUpdate";
	public static final String NOTIFY_ORDER_TYPE = "NotifyOrderType";
	public static final String PUSH_CLIENT_ID = "PushClientID";
	public static final String PUSH_TOKEN = "PushToken";
	public static final String NOTIFY_MSG_SUM = "NotifyMsgSum";
	public static final String NOTIFY_TIME_START = "NotifyTimeStart";
	public static final String NOTIFY_TIME_END = "NotifyTimeEnd";
	public static final String IS_AUTO_FILL_ORDER_INFO = "isAtuoFillOrderInfo";
	public static final String QUIET_UPDATE_INFO = "QuiteUpdateInfo";
	public static final String GUAID_PAY_COMFIRM = "guaidPayComfirm";
	public static final String PAYTYPEHISTORY = "PayTypeHistory";
	public static final String INSURANCE_GUIDE = "insurance_guide";
	public static final String INSUR_NAME = "InsurName";
	public static final String INSUR_PRICE = "InsurPrice";
	public static final String APP_FIRST_OPEN = "FirstOpen";

	public static synchronized void setGUID(Context mContext, String guid) {
		// The parameter named guid hides the field, so the key must be qualified as
		// ConfigUtils.guid; an unqualified guid would use the passed value itself as the key.
		new SPUtils(mContext, FILE_NAME_USER_INFO).setValue(ConfigUtils.guid, guid);
	}

	public static synchronized String getGUID(Context mContext) {
		// Null means no GUID has been stored yet, so callers must handle null.
		String strGuid = new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				ConfigUtils.guid, null);
		return strGuid;
	}

	public static synchronized String getDeviceUniqueID(Context mContext) {
		// Returns null until setDeviceUniqueID has stored an id.
		return new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				Unique_Device_ID, null);
	}

	public static synchronized void setDeviceUniqueID(Context mContext,
			String uniqueID) {
		new SPUtils(mContext, FILE_NAME_USER_INFO).setValue(Unique_Device_ID,
				uniqueID);
	}

	/**
	 * The key and the file name below share the string "token", and the same key is also used
	 * inside user_info, so the token sits under one key name in two files.
	 */
	public static final String TOKEN_FLAG = "token";

	public static final String FILE_TOKEN = "token";

	public static synchronized String getAToken(Context context) {
		String defaultToken = "";
		// Reads only the mirror copy in the "token" file, returning "" when it is absent.
		String tokenString = new SPUtils(context, FILE_TOKEN).getValue(
				TOKEN_FLAG, defaultToken);
		return tokenString;
	}

	public static synchronized void setAToken(Context context, String token) {
		new SPUtils(context, FILE_TOKEN).setValue(TOKEN_FLAG, token);
	}

	/**
	 * Reads the token from user_info first. If that key is missing, it falls back to the copy in
	 * the separate "token" file, and that copy falls back to "". So after removeToken, "" is
	 * returned, because removeToken clears the key in both files.
	 */
	public static synchronized String getToken(Context context) {
		String defaultToken = getAToken(context);
		String tokenString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				TOKEN_FLAG, defaultToken);
		return tokenString;
	}

	/**
	 * 判断token有效性
	 * @param context
	 */
	public static synchronized boolean isTokenValidation(Context context) {
		// The token comes from getToken's two-file lookup, not from one file.
		String tokenString = getToken(context);
		// The validation flag defaults to true, so a token saved without a flag still counts as
		// valid.
		boolean validationStatus = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				TOKEN_VALIDATION_FLAG, true);
		// Both conditions must pass; for example setToken(ctx, "t1", false) leaves a non-blank
		// token but a false flag, so this returns false.
		if (StringUtils2.isBlank(tokenString) || !validationStatus) {
			// The online flag is set to true only on this failing path; a valid token leaves it
			// unchanged.
			NetworkManager.online = true;
			return false;
		}
		return true;
	}

	public static synchronized void setToken(Context context, String token, boolean validation) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		// Writes the user_info copy first, then mirrors it into the token file, so both reads in
		// getToken see the same value.
		spUtils.setValue(TOKEN_FLAG, token);
		setAToken(context, token);
		// The flag is kept only in user_info, and removeToken does not clear it, so a later
		// setToken must supply the flag again.
		spUtils.setValue(TOKEN_VALIDATION_FLAG, validation);
	}

	public static synchronized void removeToken(Context context) {
		// Both copies must go; clearing only user_info would let getToken fall back to the copy in
		// the token file.
		new SPUtils(context, FILE_NAME_USER_INFO).remove(TOKEN_FLAG);
		new SPUtils(context, FILE_TOKEN).remove(TOKEN_FLAG);
	}

	public static synchronized void setUserEmail(Context context,
			String email) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(USER_EMAIL, email);
	}

	public static synchronized String getUserEmail(Context context) {
		// Unlike the user name, the email falls back to null, not "".
		String defaultEmail = null;
		String emailString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				USER_EMAIL, defaultEmail);
		return emailString;
	}

	public static synchronized void removeUserEmail(Context context) {
		new SPUtils(context, FILE_NAME_USER_INFO).remove(USER_EMAIL);
	}

	public static synchronized void setUserName(Context context, String name) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(USER_NAME, name);
	}

	public static synchronized String getUserName(Context context) {
		// The "" default matters because the per-user keys below are built from this value; with
		// no stored name they become "_CurrentPage", "_LastModiTime" and so on.
		String defaultName = "";
		String nameString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				USER_NAME, defaultName);
		return nameString;
	}

	public static synchronized void removeUserName(Context context) {
		new SPUtils(context, FILE_NAME_USER_INFO).remove(USER_NAME);
	}

	public static synchronized void setUserPhoneNum(Context context,
			String phoneNum) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(USER_PHONE_NUM,
				phoneNum);
	}

	public static synchronized String getUserPhoneNum(Context context) {
		String defaultPhoneNum = null;
		String phoneNumString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				USER_PHONE_NUM, defaultPhoneNum);
		return phoneNumString;
	}

	public static synchronized void removeUserPhoneNum(Context context) {
		new SPUtils(context, FILE_NAME_USER_INFO).remove(USER_PHONE_NUM);
	}

	public static synchronized String getLastModiTime(Context context) {
		String defaultTime = "1900-01-01 00:00:00";
		// The key joins the current user name with a suffix; for user name "u1" it is
		// "u1_LastModiTime", and a fixed early timestamp string is returned when nothing was
		// stored.
		String timeString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_LastModiTime",
				defaultTime);
		return timeString;
	}

	public static synchronized void setLastModiTime(Context context,
			String date) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		LogUtils.e("TAG", "date: " + date);
		// Stored under the key of whichever user is current at call time, so switching users first
		// changes where this value lands.
		spUtils.setValue(getUserName(context) + "_LastModiTime", date);
	}

	public static synchronized int getCurrentPage(Context context) {
		// Page numbering starts at 1 when this user has no stored page.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_CurrentPage", 1);
	}

	public static synchronized void setCurrentPage(Context context,
			int currentpage) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_CurrentPage", currentpage);
	}

	/**
	 * 数据是否可用
	 * 
	 * @param context
	 */
	public static synchronized int getAvailableData(Context context) {
		// Defaults to 1 for a user with no stored value, the same default as the passenger total
		// below.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_IsAvailableData", 1);
	}

	public static synchronized void setAvailableData(Context context,
			int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_IsAvailableData", val);
	}

	/**
	 * 乘机人总数
	 * 
	 * @param context
	 */
	public static synchronized int getPassengerTotal(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_passengerTotalCount", 1);
	}

	public static synchronized void setPassengerTotal(Context context,
			int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_passengerTotalCount", val);
	}

	public static synchronized boolean getPassengerTotalFirst(Context context) {
		// True until set to false for this user name; each user name has its own flag.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_passengerTotalFirst", true);
	}

	public static synchronized void setPassengerTotalFirst(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_passengerTotalFirst", val);
	}

	public static synchronized boolean getPassengersRefresh(Context context) {
		// For user "u1" the key is "u1_passenger_refresh"; the default is false.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_" + PASSENGERS_REFRESH, false);
	}

	public static synchronized void setPassengersRefresh(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_" + PASSENGERS_REFRESH, val);
	}

	public static synchronized long getPassengersUpdateTime(Context context) {
		// Zero means the list was never stamped for this user; otherwise the value is milliseconds
		// since the epoch.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				getUserName(context) + "_" + PASSENGERS_UPDATE, 0L);
	}

	public static synchronized void setPassengersUpdateTime(Context context) {
		// Takes no time argument; it always stamps the current wall-clock time.
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(getUserName(context)
				+ "_" + PASSENGERS_UPDATE, System.currentTimeMillis());
	}

	public static synchronized int getUserType(Context context) {
		int defaultType = 0;
		// Falls back to 0 when no type has been stored.
		int type = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				USER_TYPE, defaultType);
		return type;
	}

	public static synchronized void setUserType(Context context, int type) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(USER_TYPE, type);
	}

	public static synchronized void setUserLogin(Context context,
			boolean isLogin) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(USER_IS_LOGIN, isLogin);
	}

	public static synchronized int getLoginType(Context context) {
		// The literal equals LOGIN_TYPE, so this reaches the same entry as that constant.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				"loginType", 0);
	}

	public static synchronized void setLoginType(Context context, int isLogin) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue("loginType", isLogin);
	}

	/**
	 * @param context
	 * @return 用户是否已经登录
	 */
	public static synchronized boolean isUserLogin(Context context) {
		boolean defaultValue = false;
		// Reads false until setUserLogin has stored true.
		boolean isLogin = new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				USER_IS_LOGIN, defaultValue);
		return isLogin;
	}

	/**
	 * @param context
	 * @return 用户是否同意《服务条款》
	 */
	public static synchronized boolean isUserAgreeServiceTerms(Context context) {
		// False until agreement has been stored, so a fresh install counts as not having agreed.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				SERVICE_TERMS_READ, false);
	}

	/**
	 * @param context
	 * @param val
	 *            用户是否同意《服务条款》
	 */
	public static synchronized void setUserAgreeServiceTerms(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(SERVICE_TERMS_READ, val);
	}

	public static synchronized boolean getIsShowedNotfiy(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_SHOWED_NOTIFY, false);
	}

	public static synchronized void setShowedNotify(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_SHOWED_NOTIFY, val);

	}

	public static synchronized boolean isShowNotifyId(Context context) {
		// Each of the four notification categories defaults to true, so it stays on until its
		// setter stores false.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TYPE_ID, true);
	}

	public static synchronized boolean isShowNotifyTicket(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TYPE_TICKET, true);
	}

	public static synchronized boolean isShowNotifyReply(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TYPE_REPLY, true);
	}

	public static synchronized boolean isShowNotifyPrice(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TYPE_PRICE, true);
	}

	public static synchronized void setShowNotifyId(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TYPE_ID, val);

	}

	public static synchronized void setShowNotifyTicket(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TYPE_TICKET, val);

	}

	public static synchronized void setShowNotifyReply(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TYPE_REPLY, val);

	}

	public static synchronized void setShowNotifyPrice(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TYPE_PRICE, val);

	}

	public static synchronized boolean getIsReceiceNotify(Context context) {
		// Receiving notifications is on by default.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_RECEICE_NOTIFY, true);
	}

	public static synchronized void setReceiceNotify(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_RECEICE_NOTIFY, val);

	}

	public static synchronized boolean isShowGuide(Context context) {
		// Defaults to false, unlike most notification flags above.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_SHOW_GUIDE, false);
	}

	public static synchronized void setIsShowGuide(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_SHOW_GUIDE, val);
	}

	public static synchronized boolean getResultAboutDelete(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(IS_DELETE,
				false);
	}

	public static synchronized void setResultAboutDelete(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_DELETE, val);
	}
	
	public static synchronized int getResultDeleteCount(Context context) {
		// Returns 5 when no count has been stored.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(DELETECOUNT,
				5);
	}

	public static synchronized void setResultDeleteCount(Context context,
			int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(DELETECOUNT, val);
	}
	

	public static synchronized boolean isDeleteGeTui(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_DELETE_GETUI, false);
	}

	public static synchronized void setIsDeleteGeTui(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_DELETE_GETUI, val);
	}

	public static synchronized String getRedPackageAdContent(Context context) {
		// Null until content has been stored; the value is returned as saved text.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				REDPACKAGE_AD_CONTENT, null);
	}

	public static synchronized void setRedPackageAdContent(Context context,
			String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(REDPACKAGE_AD_CONTENT,
				val);

	}

	public static synchronized String getRedPackageTotalInfo(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				RED_PACKAGE_TOTAL_INFO, null);
	}

	public static synchronized void setRedPackageTotalInfo(Context context,
			String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(RED_PACKAGE_TOTAL_INFO,
				val);

	}

	public static synchronized boolean getIsUpdate(Context context) {
		// Defaults to true when never set.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_UPDATE, true);
	}

	public static synchronized void setIsUpdate(Context context,
			boolean val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_UPDATE, val);
	}

	public static synchronized int getNotifyOrderType(Context context) {
		// Returns 3 when no type has been stored.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_ORDER_TYPE, 3);
	}

	public static synchronized void setNotifyOrderType(Context context,
			int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_ORDER_TYPE, val);
	}

	public static synchronized String getPushClientId(Context context) {
		// Both push identifiers return null until first stored.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				PUSH_CLIENT_ID, null);
	}

	public static synchronized void setPushClientId(Context context,
			String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(PUSH_CLIENT_ID, val);
	}

	public static synchronized String getPushToken(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				PUSH_TOKEN, null);
	}

	public static synchronized void setPushToken(Context context, String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(PUSH_TOKEN, val);
	}

	public static synchronized int getNotifyMsgSum(Context context) {
		// Starts at 0 for a fresh install.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_MSG_SUM, 0);
	}

	public static synchronized void setNotifyMsgSum(Context context, int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_MSG_SUM, val);

	}

	public static synchronized String getNotifyTimeStart(Context context) {
		// The start and end of the notify window are stored as given with no format check; the
		// defaults are "08:00" and "23:00".
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TIME_START, "08:00");
	}

	public static synchronized void setNotifyTimeStart(Context context,
			String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TIME_START, val);

	}

	public static synchronized String getNotifyTimeEnd(Context context) {
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				NOTIFY_TIME_END, "23:00");
	}

	public static synchronized void setNotifyTimeEnd(Context context,
			String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(NOTIFY_TIME_END, val);

	}

	public static synchronized boolean getRead(Context context) {

		// This key is a bare literal with no constant, so its getter and setter must keep the same
		// spelling.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				"IsRead", false);
	}

	public static synchronized void setRead(Context context, boolean value) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue("IsRead", value);
	}

	public static synchronized void setInsuranceGuide(Context context, int val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(INSURANCE_GUIDE, val);
	}

	public static synchronized int getInsuranceGuide(Context context) {
		// Returns 0 when nothing was stored.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				INSURANCE_GUIDE, 0);
	}

	/**
	 * 保险名称
	 * 
	 * @param context
	 * @param name
	 */
	public static synchronized void setInsurName(Context context, String name) {
		// Writes to the separate insurance_info file, not user_info, so clearing user_info values
		// leaves it in place.
		new SPUtils(context, "insurance_info").setValue(INSUR_NAME, name);
	}

	public static synchronized String getInsurName(Context context) {
		// A stored name replaces the built-in default label.
		return new SPUtils(context, "insurance_info").getValue(INSUR_NAME, "保险");
	}

	/**
	 * 保险费
	 * 
	 * @param context
	 * @param price
	 */
	public static synchronized void setInsurPrice(Context context,
			int price) {
		new SPUtils(context, "insurance_info").setValue(INSUR_PRICE, price);
	}

	public static synchronized Integer getInsurPrice(Context context) {
		// The int read with default 20 is boxed to Integer on return, so it is never null here.
		return new SPUtils(context, "insurance_info").getValue(INSUR_PRICE, 20);
	}

	/**
	 * Unlike its neighbours this pair is not synchronized; it reads and writes insurance_info
	 * directly.
	 */
	public static void setFirstOpen(Context context, int val) {
		new SPUtils(context, "insurance_info").setValue(APP_FIRST_OPEN, val);
	}

	public static int isFirstOpen(Context context) {
		// Returns 7 when no value has been stored.
		return new SPUtils(context, "insurance_info").getValue(APP_FIRST_OPEN, 7);
	}

	public static synchronized void setIsAutoFillOrderInfo(Context context,
			boolean isAuto) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(IS_AUTO_FILL_ORDER_INFO, isAuto);
	}

	public static synchronized boolean isAutoFillOrderInfo(Context context) {
		// Auto-fill of order info is off until enabled.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue(
				IS_AUTO_FILL_ORDER_INFO, false);
	}

	/**
	 * DeviceId
	 */
	public static final String DEVICEID_FILE_PATH = "device_file_path";

	public static synchronized void setDeviceIdFilePath(Context mContext,
			String path) {
		// The file name and the key are the same string.
		new SPUtils(mContext, DEVICEID_FILE_PATH).setValue(DEVICEID_FILE_PATH, path);
	}

	public static synchronized String getDeviceIdFilePath(Context mContext) {
		String path = new SPUtils(mContext, DEVICEID_FILE_PATH).getValue(
				DEVICEID_FILE_PATH, "");
		return path;
	}

	public static synchronized String getUserNameTips(Context mContext) {
		// The literal equals USER_NAME_TIPS, so it reaches the same entry as that constant.
		String userNameTips = new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				"UserNameTips","");
		return userNameTips;
	}

	public static synchronized void setUserNameTips(Context mContext,
			String userNameTips) {
		new SPUtils(mContext, FILE_NAME_USER_INFO).setValue("UserNameTips", userNameTips);
	}

	public static synchronized String getSyncAddress(Context context) {
		String defaultAddress = "";
		// Stored under the literal "sync_addr" and read back as "" when absent.
		return new SPUtils(context, FILE_NAME_USER_INFO).getValue("sync_addr",
				defaultAddress);

	}

	public static synchronized void setSyncAddress(Context context, String val) {
		new SPUtils(context, FILE_NAME_USER_INFO).setValue("sync_addr", val);
	}

	public static void setUrl(Context mContext, String address) {
		// Not synchronized; the key is the current value of the mutable URL field.
		new SPUtils(mContext, FILE_NAME_USER_INFO).setValue(URL, address);
	}

	public static synchronized long getUpdateTime(Context mContext) {
		// Zero means no update time has been stored.
		return new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				UPDATE_TIME, 0L);

	}

	public static synchronized void setUpdateTime(Context mContext, long time) {
		new SPUtils(mContext, FILE_NAME_USER_INFO).setValue(UPDATE_TIME, time);
	}

	public static synchronized String getQuietUpdateFileInfo(Context mContext) {
		String info = new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				QUIET_UPDATE_INFO, null);

		return info;
	}

	public static synchronized void setQuietUpdateFileInfo(Context mContext,
			String info) {
		SPUtils spUtils = new SPUtils(mContext, FILE_NAME_USER_INFO);
		// The full content is logged before it is stored.
		LogUtils.e("dev", "setQuietUpdateFileInfo content=" + info);
		spUtils.setValue(QUIET_UPDATE_INFO, info);
	}

	/**
	 * 设置保存历史支付类型
	 * @param mContext
	 * @param type
	 */
	public static synchronized void setPayTypeHistory(Context mContext,int type) {
		SPUtils spUtils = new SPUtils(mContext, FILE_NAME_USER_INFO);
		LogUtils.e("dev", "setQuietUpdateFileInfo content=" + type);
		spUtils.setValue(PAYTYPEHISTORY, type);
	}
	
	/**
	 * 返回缓存中上一次的支付类型
	 * @param mContext
	 */
	public static synchronized int getPayTypeHistory(Context mContext) {
		int info = new SPUtils(mContext, FILE_NAME_USER_INFO).getValue(
				PAYTYPEHISTORY, 1);
		return info;
	}
	
	public static void judgeConfigObjStatus(Context context, int env){
		// Loads only while the shared config is null; once set, later calls do nothing even when a
		// different env is passed.
		if(Na517App.configInfo == null){
			String jsonText;
			try {
				// FileUtils2 reads the whole of config.txt as bytes.
				byte[] bytes = FileUtils2.readFileBytes(context,"config.txt");
				// The bytes are decoded with the platform default charset.
				jsonText = new String(bytes);
			} catch (IOException e) {
				// A read failure is reported through TotalUsaAgent, and parsing then goes on with
				// empty text.
				TotalUsaAgent.onException(context, e);
				jsonText = "";
			}
			
			// The file is one JSON object that holds a section per environment.
			JSONObject configJsonData = JSONObject.parseObject(jsonText);
			// env 1 picks "innerTest", env 2 picks "outTest", and any other value, such as 0 or 3,
			// picks "outPublish".
			if(env == 1){
				Na517App.configInfo = JSON.parseObject(configJsonData.getJSONObject("innerTest").toString(), ConfigInfo.class);
			}else if(env == 2) {
				Na517App.configInfo = JSON.parseObject(configJsonData.getJSONObject("outTest").toString(), ConfigInfo.class);
			}else{
				Na517App.configInfo = JSON.parseObject(configJsonData.getJSONObject("outPublish").toString(), ConfigInfo.class);
			}
		}
	}
	
	/**
	 * 获取订单详情的旅程信息
	 * @param context
	 */
	public static DeliveryInfoParam getOrderItinerary(Context context){
		// The itinerary is one JSON string in user_info, with null as the fallback.
		String itineraryString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_ORDER_ITINERARY, null);
		DeliveryInfoParam deliveryInfoParam = JSON.parseObject(itineraryString,	DeliveryInfoParam.class);
		return deliveryInfoParam;
	}

	/**
	 * 存储订单详情的旅程信息
	 * @param context
	 * @param deliveryInfo
	 */
	public static synchronized void setOrderItinerary(Context context,
			DeliveryInfoParam deliveryInfo) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		// The whole object is serialized and replaces any earlier itinerary; nothing is merged.
		String itineraryString=JSON.toJSONString(deliveryInfo);
		LogUtils.e(TAG, "setOrderItinerary="+itineraryString);
		spUtils.setValue(LOCAL_ORDER_ITINERARY, itineraryString);
	}
	
	/**
	 * Each key below names one JSON string stored in user_info.
	 */
	public static final String LOCAL_ORDER_ITINERARY = "localItineraryInfos";
	public static final String LOCAL_ORDER_INFOS = "localOrderInfos";
	
	public static ArrayList<OrderBaseInfoParam> getLocalOrderList(Context context){
		ArrayList<OrderBaseInfoParam> orders;
		// Falls back to "" when nothing is saved; the text is turned into objects by
		// OrderBaseInfoParam.parseOrderInfo.
		String orderString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_ORDER_INFOS, "");
		orders = OrderBaseInfoParam.parseOrderInfo(orderString);
		return orders;
	}
	
	public static ArrayList<String> getLocalOrderIDList(Context context){
		String orderString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_ORDER_INFOS, "");
		ArrayList<String> orderIDS = new ArrayList<String>();
		// IDs are collected in stored order, and duplicate orders give duplicate IDs.
		ArrayList<OrderBaseInfoParam> orders = OrderBaseInfoParam.parseOrderInfo(orderString);
		for (OrderBaseInfoParam orderBaseInfoParam : orders) {
			orderIDS.add(orderBaseInfoParam.id);
		}
		return orderIDS;
	}
	
	public static synchronized void addLocalOrderList(Context context,
			OrderBaseInfoParam order){
		// A null order is ignored and nothing is written.
		if(order != null){
			// Read, append and write all happen inside this synchronized method, so concurrent
			// adds through this method cannot drop each other's entry.
			ArrayList<OrderBaseInfoParam> orders = getLocalOrderList(context);
			
			// A null result from parsing is replaced by an empty list so the append can proceed.
			if(orders == null) orders = new ArrayList<OrderBaseInfoParam>();
			// No duplicate check: adding the same order twice stores it twice.
			orders.add(order);
			// Calls the list overload; the class lock is reentrant, so the nested synchronized
			// call does not block.
			addLocalOrderList(context, orders);
		}
	}
	
	public static synchronized void addLocalOrderList(Context context,
			ArrayList<OrderBaseInfoParam> orders) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		String orderString = "";
		// A null or empty list is stored as "" rather than "[]".
		if(orders != null && orders.size() != 0){
			orderString=JSON.toJSONString(orders);
		}
		LogUtils.e(TAG, "addLocalOrderList orderString="+orderString);
		spUtils.setValue(LOCAL_ORDER_INFOS, orderString);
	}
	
	public static synchronized void clearLocalOrderList(Context context) {
		// Clearing writes null under the key, unlike an empty list, which stores "".
		new SPUtils(context, FILE_NAME_USER_INFO).setValue(LOCAL_ORDER_INFOS, null);
	}
	

	
	public static final String LOCAL_CONTACT_INFO = "LocalContactInfo";
	
	/**
	 * 获取本地联系人
	 * @param context
	 */
	public static ArrayList<Contacts> getLocalContactList(Context context){
		ArrayList<Contacts> contacts;
		String contactString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_CONTACT_INFO, "");
		
		// Contacts.parseContactInfo turns the stored text, "" when absent, into a list.
		contacts = Contacts.parseContactInfo(contactString);
		
		return contacts;
	}
	
	public static synchronized void addLocalContactList(Context context,
			Contacts contact){
		
		if(contact != null){
			// Same read, append and write pattern as the order list, with no duplicate check.
			ArrayList<Contacts> contacts = getLocalContactList(context);
			
			if(contacts == null) contacts = new ArrayList<Contacts>();
			contacts.add(contact);
			addLocalContactList(context, contacts);
		}
	}
	
	/**
	 * Private, so the single-contact add is the only path in this class that writes the contact
	 * list.
	 */
	private static synchronized void addLocalContactList(Context context,
			ArrayList<Contacts> contacts) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		String contactString = "";
		// An empty or null list is saved as "".
		if(contacts != null && contacts.size() != 0){
			contactString=JSON.toJSONString(contacts);
		}
		LogUtils.e(TAG, "contactString="+contactString);
		spUtils.setValue(LOCAL_CONTACT_INFO, contactString);
	}
	
	/**联系人*/
	public static final String LOCAL_ORDER_CONTACT = "localContactInfos";
	
	/**
	 * 获取联系人信息
	 * @param context
	 */
	public static BaseContactsParam getOrderContactInfo(Context context){
		
		// Null when no contact has been saved; fastjson parses the stored text into a
		// BaseContactsParam.
		String contactString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_ORDER_CONTACT, null);
		BaseContactsParam contact = JSON.parseObject(contactString,	BaseContactsParam.class);
		return contact;
	}
	

	/**
	 * 存储联系人信息
	 * @param context
	 * @param contact
	 */
	public static synchronized void setOrderContactInfo(Context context,
			BaseContactsParam contact) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		// The whole contact object replaces the previous one.
		String contactString=JSON.toJSONString(contact);
		LogUtils.e(TAG, "setOrderContactInfo="+contactString);
		spUtils.setValue(LOCAL_ORDER_CONTACT, contactString);
	}
	
	/**乘机人xinxi*/
	public static final String LOCAL_ORDER_PASSGENR = "localPassgenrInfos";
	
	/**
	 * 获取乘机人信息
	 * @param context
	 */
	public static ArrayList<Passenger> getOrderPassgenrList(Context context){
		
		String passgenrString = new SPUtils(context, FILE_NAME_USER_INFO).getValue(LOCAL_ORDER_PASSGENR, null);
		// fastjson parses the stored text into Passenger objects, and the result is cast to
		// ArrayList.
		ArrayList<Passenger> passgenrs = (ArrayList<Passenger>) JSON.parseArray(passgenrString, Passenger.class);
		return passgenrs;
	}
	

	/**
	 * 存储乘机人信息
	 * @param context
	 * @param passgenrs
	 */
	public static synchronized void setOrderPassgenrList(Context context,
			ArrayList<Passenger> passgenrs) {
		SPUtils spUtils = new SPUtils(context, FILE_NAME_USER_INFO);
		// The full list replaces what was saved; it does not append to it.
		String passgenrString=JSON.toJSONString(passgenrs);
		LogUtils.e(TAG, "setOrderPassgenrList="+passgenrString);
		spUtils.setValue(LOCAL_ORDER_PASSGENR, passgenrString);
	}
	
	
	/**共享订单信息集合*/
	public static final String LOCAL_SHARE_INFOS = "localShareInfos";
	
}
