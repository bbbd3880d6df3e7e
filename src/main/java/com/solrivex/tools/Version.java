/*
 * Checks the server for the latest app version, compares it segment by segment with the installed
 * version name, and shows an update dialog when the server's version is higher. The success
 * callback in getVersionInfo fills the version, downloadurl, filesize and savePath fields that
 * showDownloadDialog then reads. Confirming either installs an APK already at savePath or hands a
 * DownloadItemBean to UpdateVersionService. A broadcast receiver registered with the dialog
 * relabels its confirm button when the service reports success or failure.
 */
package com.solrivex.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.solrivex.dialog.CheckVersionDialog;
import com.solrivex.entity.DownloadItemBean;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.net.YiLongAPIMannager;
import com.solrivex.service.UpdateVersionService;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 软件版本信息的查询 更新
 */
public class Version 
{
	/**
	 * Static, so every Version instance shares it; it is only set true here, when a newer version
	 * is found, and nothing in this class sets it back to false.
	 */
	public static  Boolean isNewVersion = false;
	String version="";
	String desc="";
	String downloadurl="";
	int filesize=0;
	String savePath="";
	private boolean isShowf = false;
	private Context context;
	private boolean isForced;
	private CheckVersionDialog tipdialog;
	private NotificationReceiver receiver;
	public Version(Context ctx,boolean isShow) {
		context=ctx;
		isShowf=isShow;
	}

	/**
	 * 获取最新版本信息
	 */
	public void getVersionInfo()
	{
		RequestParams params=new RequestParams();
		String showMessage=null;
		if(isShowf){
			showMessage="版本查询中...";
		}
		// showMessage stays null unless isShowf was passed true, so a silent check hands the
		// handler null instead of the query text.
		RequestClient.getIns().get(context, YiLongAPIMannager.getappversion, params, new SimpleHttpHandler(context, showMessage)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response)
			{
				super.onSuccess(statusCode, headers, response);
				if(response!=null)
				{
					Log.i("version",response.toString());
					try {
						// Expects status.code and, on code 0, data.number, data.url and data.size.
						// A missing key or wrong type throws JSONException, and so does a
						// non-integer version segment in compareInfo (NumberFormatException); the
						// catch below takes both, and no dialog is shown.
						JSONObject status=response.getJSONObject("status");
						int code=status.getInt("code");
						if(code==0)//表示成功获取到了最新的版本信息
						{
							JSONObject resultJson= response.getJSONObject("data");
							version=resultJson.getString("number");
							boolean issync= compareInfo(version);
							if(issync)
							{
								isNewVersion= true;
								desc ="提示有新版本就行了";
								downloadurl =resultJson.getString("url");
								filesize=resultJson.getInt("size");
								
								// The file name carries the version, so "2.1.0" gives
								// .solrivex2.1.0.apk in the parent of the app's files directory;
								// showDownloadDialog finds an APK already downloaded for this
								// version, and a different version never reuses it.
								savePath=context.getApplicationContext().getFilesDir().getParent()+ "/.solrivex" + version +".apk";
								
								showDownloadDialog();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			};
		});
		
	}
	/**
	 * 
	 * 显示提示更新的对话框
	 *
	 */
	public  void showDownloadDialog() {
		 tipdialog=new CheckVersionDialog(context);
		 tipdialog.isForceUpdata(isForced);
		 tipdialog.setTitle("发现新版本: "+version);
		 tipdialog.setMsg(desc);
		
		 // file is created once, but onConfirm re-checks exists() at click time, so a download
		 // that finished while the dialog was open leads to install rather than a second download.
		 final File file = new File(savePath);
		 if (file.exists()) {
			 tipdialog.setConfirmButtonText("立即安装");
		 } else {
			 tipdialog.setConfirmButtonText("立即更新");
		 }
		 tipdialog.setClickCallback(new CheckVersionDialog.IClickCallback() {
			
			@Override
			public void onNeglect() {
				//隐藏不再提示
            	SharedPreferences sp = context.getSharedPreferences("version_info", Context.MODE_PRIVATE);
                sp.edit().putString("version_info", version).commit();
                tipdialog.setNeglectBackgound(true);
                tipdialog. dismiss();
			}
			
			@Override
			public void onConfirm() {
				 if (file.exists()) {//安装后dismiss
					 SpocketHelper.openApk(file,context);
					 tipdialog.dismiss();
				 }else{
					DownloadItemBean apk = new DownloadItemBean();
					apk.url = downloadurl;
					apk.save_path = savePath;
					apk.version = version;
					apk.title = "发现新版本: " + version;
					apk.total_size = filesize;
					context.startService(new Intent(context, UpdateVersionService.class).putExtra("download", apk));
					// With a forced update the dialog stays open while the download runs, so the
					// user cannot get past it.
					if (!isForced)
						tipdialog. dismiss();
				 }		
			}

			@Override
			public void onCancel() {
				//取消时候 dismiss提示框
				tipdialog.dismiss();		
			}
		});
	     // The receiver relabels through the tipdialog field, so it always acts on the dialog most
	     // recently created here, even when it was registered for an earlier one.
	     registerMessageReceiver();
	     tipdialog.show();
	}
	
	
	
	  /** 
     * 注册接收更新结果的广播
     */  
    public void registerMessageReceiver() {  
    	 // One receiver per Version: a later call keeps the one already registered.
    	 if (receiver != null) return;
    	 receiver = new NotificationReceiver(); 
        IntentFilter filter = new IntentFilter(); 
        filter.addAction("UpdateVersionService.UPDATE_SUCCESS_ACTION"); 
        filter.addAction("UpdateVersionService.UPDATE_FAIL_ACTION"); 
        context.registerReceiver(receiver, filter);  
    }  

    public class NotificationReceiver extends BroadcastReceiver  
    {  
        @Override  
        public void onReceive(Context context, Intent intent)
        {  
            String action = intent.getAction();
            if ("UpdateVersionService.UPDATE_SUCCESS_ACTION".equals(action)) 
            {  
               showInstallDialog(true);  
            }  
            if ("UpdateVersionService.UPDATE_FAIL_ACTION".equals(action)) {  
                showInstallDialog(false);        
            }  
              
        }
    }
    
	/**
	 * Relabels the dialog last shown by showDownloadDialog, which registers the receiver.
	 */
	private void showInstallDialog(boolean isOk) {
		// Only the label changes; onConfirm still decides by file.exists(), so after a failure
		// "重试" starts the download again, and after a success the button installs.
		if(isOk)   {
			tipdialog.setConfirmButtonText("立即安装");
		}else   {
			tipdialog.setConfirmButtonText("重试");
		}
		
	}
	 /**
     * 判断服务器版本是否大于 本地的版本
     */
	private boolean compareInfo(String version) 
	{
		boolean isupdate=false;
		String local_appversion=AppUtils.getVersionName(context);
		String receive_appversion=version;
		if(local_appversion.equals(receive_appversion))//版本相同
		{
			return isupdate;
		}
		// Splits on runs of non-alphanumeric characters: local 1.2 and server 1.2.1 give [1,2] and
		// [1,2,1]; the first two segments tie, the missing third local segment counts as 0, and 1
		// > 0 returns true.
		String[] localNum = local_appversion.split("[^a-zA-Z0-9]+");
        String[] recevieNum = receive_appversion.split("[^a-zA-Z0-9]+");
        // The loop runs over the server's segments only, so a longer local version with equal
        // leading segments, such as local 1.2.1 against server 1.2, ends as false.
        for(int i = 0;i < recevieNum.length;i ++) 
        {
        	// 本地版本段数较少时，缺少的段按 0 处理
        	int local_num= i < localNum.length ? Integer.parseInt(localNum[i].trim()) : 0;
        	int rece_num= Integer.parseInt(recevieNum[i].trim());
        	if (rece_num > local_num)//如果服务器版本大于本地版本，true
        	{
        		return true;
        	}else if(rece_num <local_num)//如果服务器版本小于本地版本，false
        	{ 
        		return false;
        	}
        }
		return isupdate;
		
	}
}
