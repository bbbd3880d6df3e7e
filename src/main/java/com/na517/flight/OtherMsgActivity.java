package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.model.OtherMsg;
import com.na517.util.Na517Resource;

public class OtherMsgActivity extends BaseActivity {

	private WebView webView;
	private OtherMsg otherMsg;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_other_msg_wv"));
		setTitleRes(Na517Resource.getIdByName(this, "string", "msg_notification"));
		webView = (WebView)findViewById(Na517Resource.getIdByName(this, "id", "wv_content"));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are blocked, so remote images in the content are not fetched.
		settings.setBlockNetworkImage(true);
		webView.setWebViewClient(new WebViewClient());
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			otherMsg = (OtherMsg) bundle.getSerializable("notifyResult");
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE); 
			mNotificationManager.cancel(otherMsg.id);
		}
		// otherMsg is set only from the extras above, so this line relies on them being present.
		String msgContent = otherMsg.msgContent;
		if(msgContent.toLowerCase().startsWith("http://") || msgContent.toLowerCase().startsWith("https://")){
			webView.loadUrl(msgContent);
		}else{
			webView.loadDataWithBaseURL(null, msgContent, "text/html", "utf-8", null);
		}
		
	}
	
}
