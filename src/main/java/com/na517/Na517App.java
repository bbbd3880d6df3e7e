/*
 * Holds process-wide static state shared by the SDK start-up code and screens: the Application,
 * open activities, services to stop, SMS and insurance caches, the SMS thread with its last-read
 * time, and config flags. readDeviceIdFile needs setApplication to have run first when external
 * storage is not mounted. getDeviceId combines a stored config value, that file and PhoneUtils2 in
 * that order. None of the fields or methods is synchronized.
 */
package com.na517;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.os.Environment;

import com.na517.flight.FlightSearchActivity;
import com.na517.model.ConfigInfo;
import com.na517.model.Insurance;
import com.na517.model.SmsInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.PhoneUtils2;
import com.na517.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.util.EncodingUtils;

/**
 * 自定义全局类,很多地方都需要这几个数据，
 * 所以也可以说是个临时缓存类
 * 
 */ 
@SuppressLint("NewApi")
public class Na517App
{	
	/** 全局Application */
	private static Application application;
	

	// 已打开的Activity
	private static LinkedList<Activity> activities = new LinkedList<Activity>();
	/**
	 * Activities are never removed here; finishActivities is the only remover, so every added
	 * activity stays referenced until it runs.
	 */
	public static void addActivity(Activity activity)
	{
		activities.add(activity);
	}
	
	/**
	 * 获取全局Application
	 * @return
	 */
	public static Application getApplication()
	{
		return application;
	}
	/**
	 * 设置全局Application
	 * @param application
	 */
	public static void setApplication(Application application) {
		Na517App.application = application;
	}

	
	// 需要停止的后台服务
	private static LinkedList<Service> services = new LinkedList<Service>();
	public static void addService(Service service)
	{
		// Services stay listed after stopSelf, so each later stopServices call asks them again.
		services.add(service);
	}
	
	/**停止所有后台服务*/
	public static void stopServices()
	{
		for (Service service : services)
		{
			service.stopSelf();
		}
	}
	
	
	/** 设备ID文件路径 */
	public static String deviceIdPath;
	/** 短信读取是否完成 */
	public static boolean smsSyncDone = false;
	

	/**
	 * 读取设备ID文件
	 * @return 文件内容，不存在时为空串
	 */
	public static String readDeviceIdFile()
	{
		if ("mounted".equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().exists()) {
			// External storage is used when mounted; otherwise the app's files directory, which
			// needs application to be non-null.
			deviceIdPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/517na//DeviceId";
		} else {
			deviceIdPath = application.getFilesDir().getAbsolutePath()+"/517na//DeviceId";
		}
		File deviceIdFile = new File(deviceIdPath);
		String strDeviceId="";
		if(!deviceIdFile.getParentFile().exists()){
			// When the parent directory had to be created the file cannot exist yet, so the method
			// returns an empty string.
			deviceIdFile.getParentFile().mkdirs();
			deviceIdPath=deviceIdFile.getAbsolutePath();
		}
		if(deviceIdFile.exists()){
			try{
				FileInputStream fis = new FileInputStream(deviceIdFile);
				// available() sizes the buffer to the whole local file and one read fills it; any
				// error is printed and the empty result is returned.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				strDeviceId = EncodingUtils.getString(buffer,"UTF-8");
				fis.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return strDeviceId;
	}
	/**
	 * 获取设备ID
	 * @return
	 */
	public static String getDeviceId(){
		// Priority is config value, then file content, then a fresh PhoneUtils2 id, which is
		// returned but not saved here.
		String deviceId = ConfigUtils.getDeviceUniqueID(application);
		String strDeviceId=readDeviceIdFile();
		//先取配置中保存的设备ID，没有则取文件中的设备ID，还没有则重新获取
		if(StringUtils2.isBlank(deviceId))
		{
			//from file
			if(strDeviceId==null||strDeviceId.equals("")){
			    String deviceID = PhoneUtils2.getDeviceId(application);
			    return deviceID;
			}else{
				return strDeviceId;
			}
		}else{
			return deviceId;
		}
	}

	
	
	/**
	 * 结束除FlightSearchActivity外的所有Activity
	 */
	public static void finishActivities() {
		if (activities != null && activities.size() > 0) {
			// Walks backwards so remove(i) never shifts entries not yet visited;
			// FlightSearchActivity instances stay both open and listed.
			for (int i = activities.size() - 1; i >= 0; i--) {
				Activity activity = activities.get(i);
				if (activity instanceof FlightSearchActivity) {
					continue;
				}
				activity.finish();
				activities.remove(i);
			}
		}
	}
	
	
	/** 已读取的短信 */
	public static ArrayList<SmsInfo> smsList = new ArrayList<SmsInfo>();
	/** 保险列表 */
	public static ArrayList<Insurance> insuranceList = new ArrayList<Insurance>();
		
	/** 全局读取短信线程*/
	public static ReadSMSThread smsThread;
	/** 最后读取短信的时间 */
	public static long lastSmsTime;
	
	public static ConfigInfo configInfo=null;
	
	public  static  boolean   pendingFlag  =false;

}
