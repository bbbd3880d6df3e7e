/*
 * Prepares the library for use: init checks its arguments, sets the debug flag, stores the
 * Application, and sets up paths, the device id, the config file, reporting and network fields. It
 * can also rebuild the local database from assets, in that order. It returns true only if every
 * step finishes without throwing; an exception skips the remaining steps and returns false. The
 * timeout and hotel user id setters only assign static NetworkClient fields.
 */
package com.na517;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.na517.flight.FlightCityListActivity;
import com.na517.log.Mob517NaAgent;
import com.na517.net.NetworkClient;
import com.na517.net.NetworkManager;
import com.na517.uas.LogSession;
import com.na517.util.ConfigUtils;
import com.na517.util.FileUtils2;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils2;
import com.na517.util.StringUtils2;
import com.na517.util.config.Appconfig;
import com.na517.util.db.AppDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 初始化SDK
 * 
 */
public class Na517Init
{
	public static boolean init(Application application,Context context,int serverType, String partnerId, String userId,String default2FillCityName) {
		
		boolean returnValue = false;
		try {
			LogUtils.e("TAG", "Na517Init init START");
			if (context == null || StringUtils2.isBlank(partnerId))
			{
				return returnValue;
			}else if(serverType == 1 || serverType == 2){
				Appconfig.DEBUG = true;
			}else{
				Appconfig.DEBUG = false;
			}
			LogUtils.d("TAG", "Na517Init init 1");
			
			//默认填充城市名
			if(!StringUtils2.isBlank(default2FillCityName))
				FlightCityListActivity.selectedCityName = default2FillCityName;
			
			// Must come before initDeviceIdData, whose file branch calls
			// Na517App.readDeviceIdFile, which uses this Application when external storage is
			// absent.
			Na517App.setApplication(application);
			
			Appconfig.UONLINE_IS_SUCCESS = 0;
			// 读取短信线程
			Na517App.smsThread = new ReadSMSThread();
			
			LogUtils.d("TAG", "Na517Init init 2");
			// Keeps the parent directory of the standard na517.db path plus a separator, so
			// callers append a file name directly.
			AppDbHelper.dbDirectory = context.getDatabasePath("na517.db").getParent() + File.separator;
			
			LogUtils.d("TAG", "Na517Init init 3");
			//初始化设备信息
			initDeviceIdData(context, PhoneUtils2.getDeviceId(context));
			
			LogUtils.d("TAG", "Na517Init init 4");
			// The asset config.txt overwrites the private copy whenever isFirstOpen returns 7 or
			// less, or when the copy is missing.
			if(ConfigUtils.isFirstOpen(context)<=7||!FileUtils2.fileExists(context, "config.txt")){
				LogUtils.d("TAG", "Na517Init init firstOpen <= Appconfig.FIRSTVERSION into");
				byte[] buffer = FileUtils2.readAssetAsString(context,"config.txt").getBytes();
			     FileOutputStream fos = context.openFileOutput("config.txt", Context.MODE_PRIVATE);
			     fos.write(buffer);
			     fos.flush();
			     fos.close();
			}
			
			LogUtils.d("TAG", "Na517Init init 5");
			//初始化后台统计系统
			initReport(context);
			
			LogUtils.d("TAG", "Na517Init init 6");
			LogSession.instance.flush();
			
			LogUtils.d("TAG", "Na517Init init 7");
			// 载入配置文件
			ConfigUtils.judgeConfigObjStatus(context,serverType);
			
			
			LogUtils.d("TAG", "Na517Init init 2");
			// Every init resets network state: uuid cleared, online set, pending requests dropped,
			// and partnerId, userId and serverType stored.
			NetworkManager.uuid = null;
			// 初始在线状态
			NetworkManager.online = true;
			NetworkManager.pendingRequests.clear();
			NetworkClient.extraParam = partnerId;
			NetworkClient.userId = userId;
			NetworkClient.serverType = serverType;
			
			LogUtils.d("TAG", "Na517Init init 3");
			//判断是否需要重建数据库
			if (ConfigUtils.getResultDeleteCount(context) <= 5)
			{
				
				LogUtils.d("TAG", "Na517Init init deleteCount");
				// Runs while the stored delete count is 5 or less; the old file is deleted and
				// replaced by a fresh copy from assets.
				String db = AppDbHelper.dbDirectory + "na517.db";
				File dbFile = new File(db);
				File dir = dbFile.getParentFile();
				if (!dir.exists())
				{
					// 如果目录不存在，创建目录
					dir.mkdirs();
					dir.createNewFile();
				}
				// 如果文件存在，删除文件
				if (dbFile.exists())
					dbFile.delete();
				// 创建文件
				dbFile.createNewFile();
				// 从assets重新复制数据库
				copyDataBase(context);
				// Writing 6 lifts the count above the threshold of 5, so later inits skip the
				// rebuild; it is written even after a failed copy, since copyDataBase catches its
				// own errors.
				ConfigUtils.setResultDeleteCount(context,6);
				
				
				LogUtils.d("TAG", "Na517Init init 4");
			}
			
			LogUtils.d("TAG", "Na517Init init 5");
			// Reached only if nothing threw; copy and reporting failures are caught inside their
			// helpers and still count as success.
			returnValue = true;
			
			LogUtils.d("TAG", "Na517Init init 6");
		}catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
		
		return returnValue;
	}
	
	public static void setConnectionTimeOut(int timeout){
		// The value is stored without checks, so zero or negative numbers pass through unchanged.
		NetworkClient.connectTimeout = timeout;
	}
	
	public static void setReadTimeOut(int timeout){
		NetworkClient.socketTimeout = timeout;
	}
	
	
	


	/**
	 * 通过流复制数据库文件
	 * 
	 * @param context
	 */
	private static void copyDataBase(Context context)
	{
		try
		{
			InputStream is = context.getAssets().open("na517.db");
			// 存储路径
			String des = AppDbHelper.dbDirectory + "na517.db";
			LogUtils.e("copyDataBase=" + des);
			OutputStream os = new FileOutputStream(des);
			// Copies in 2048-byte chunks until read returns zero or less; exceptions are logged,
			// not rethrown, so init cannot tell the copy failed.
			byte[] buffer = new byte[2048];
			int length;
			// 开始复制
			while ((length = is.read(buffer)) > 0)
			{
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
			LogUtils.e("复制数据成功");
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
			LogUtils.e("复制数据失败");
		}
	}

	

	/**
	 * 初始化设备信息，保存deviceId
	 * @param deviceId
	 */
	private static void initDeviceIdData(Context context, String deviceId)
	{
		try
		{
			String deviceIdPath;
			//进行保存操作
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				deviceIdPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/517na//DeviceId";
			} else {
				deviceIdPath = context.getFilesDir().getAbsolutePath()+"/517na//DeviceId";
			}
			File deviceIdFile = new File(deviceIdPath);
			// Builds the same path as Na517App.readDeviceIdFile, so both read and write one file.
			if(!deviceIdFile.getParentFile().exists()){
				deviceIdFile.getParentFile().mkdirs();
				deviceIdPath=deviceIdFile.getAbsolutePath();
			}
			// A missing file is created with the given id and that id saved to config; an existing
			// non-empty file wins and its content is saved instead; an empty file is overwritten
			// with the given id.
			if(!deviceIdFile.exists()){
				//文件不存在，新建
				deviceIdFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(deviceIdFile);
				fos.write(deviceId.getBytes());
				fos.flush();
				fos.close();
				//保存到ConfigInfo中进行操作
				ConfigUtils.setDeviceUniqueID(context,deviceId);
			}else{
				//文件存在，优先使用文件里面的deviceid
				if(Na517App.readDeviceIdFile()!=null&&!Na517App.readDeviceIdFile().equals("")){
					//如果文件deviceid存在，保存到ConfigInfo中进行操作
					ConfigUtils.setDeviceUniqueID(context,Na517App.readDeviceIdFile());
				}else{
					FileOutputStream fos = new FileOutputStream(deviceIdFile);
					fos.write(deviceId.getBytes());
					fos.flush();
					fos.close();
					ConfigUtils.setDeviceUniqueID(context,deviceId);
				}
				
			}
			
		}
		catch (Throwable e)
		{
			// Throwable is caught, so even errors from file writes never reach init.
			e.printStackTrace();
		}
	}

	

	/**
	 * 初始化统计报告信息
	 * @param context
	 */
	private static void initReport(Context context)
	{
		// Each reporting setting that fails is printed and ignored without affecting init's
		// result.
		try{
			// 关闭调试模式
			Mob517NaAgent.setDebugMode(context, false);
	
			// 开启捕获程序未处理异常
			Mob517NaAgent.setCatchUncaughtException(context, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置热门酒店userId
	 * @param userId
	 * @return
	 */
	public static boolean setHotelsUserId(String userId){
		boolean returnValue = false;
		// A blank id returns false and leaves NetworkClient.defaultParam unchanged.
		if(StringUtils2.isBlank(userId)){
			returnValue = false;
		}else{
			NetworkClient.defaultParam = userId;
			returnValue = true;
		}
		return returnValue;
	}

}
