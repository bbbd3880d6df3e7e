/*
 * Application class that stores itself in a static field when created, so other code can reach it
 * through getInstance(). At startup it also gets the connectivity service and sets up the image
 * loader. It serves as app-wide shared state. It holds static phone, password and logged-in user
 * data. It holds instance fields for the access token, stay start and finish dates, and day count.
 * It also has a single temobj slot that one screen fills and the next one reads. Login status
 * means only that userdata is non-null.
 */
package com.solrivex.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrivex.pojo.UserInfo;
import com.solrivex.tools.ImageLoaderUtils;

public class BaseApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance() returns null until the application has been created.
	 */
	private static BaseApplication INSTANCE;

	private ConnectivityManager connectivityManager;
	
	public   String AccessToken;
	
	private String start_date ="" ;   //   入住日期 
	private String finish_date ="" ;    //  离店时间
	private int total_day = 0 ;    // 总天数
	
	
	public static String getPhone() {
		return phone;
	}
	public static void setPhone(String phone) {
		BaseApplication.phone = phone;
	}
	public static String getPassword() {
		return password;
	}
	public static void setPassword(String password) {
		BaseApplication.password = password;
	}
	static String phone = null ;
	static String password = null ;

	
	public static UserInfo.Data getUserdata() {
		return userdata;
	}
	/**
	 * Returns a boxed Boolean that is true exactly when userdata has been set to a non-null value.
	 */
	public static  Boolean checkIsLogin(){
		if(null == userdata){
			return false ; 
		}else{
			return true ;
		}
	}
	
	public static void setUserdata(UserInfo.Data userdata) {
		BaseApplication.userdata = userdata;
	}

	public static  UserInfo.Data userdata = null ;

	@Override
	public void onCreate() {
		super.onCreate();

		INSTANCE = this;

		// isNetworkAvailable dereferences this field, so it must be set here before that method is
		// called.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Image loading is set up once at application start, before any screen can load images.
		ImageLoaderUtils.initImageLoader(this);
	}

	public static BaseApplication getInstance() {
		return INSTANCE;
	}

	/**
	 * With no active network the result is false. Otherwise it is the active network's isAvailable
	 * flag.
	 */
	public boolean isNetworkAvailable() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		boolean result = false;
		if (info != null) {
			result = info.isAvailable();
		}
		return result;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String access_token) {
		this.AccessToken = access_token;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getFinish_date() {
		return finish_date;
	}
	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}
	public int getTotal_day() {
		return total_day;
	}
	public void setTotal_day(int total_day) {
		this.total_day = total_day;
	}
	/**
	 * Holds one object at a time. Each set replaces the previous one, and readers must cast the
	 * Object themselves.
	 */
	private Object temobj ;  
	public Object getTemobj() {
		return temobj;
	}
	public void setTemobj(Object temobj) {
		this.temobj = temobj;
	}
	
}
