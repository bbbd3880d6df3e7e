/*
 * Sends one signed, encoded request to the configured server over a shared HttpClient and returns
 * the decoded response text. The static initializer builds that client once: HTTP/1.1, UTF-8, a
 * fixed user agent, timeouts, no retries, a pooled connection manager, plain http on port 80 and
 * https on port 443 through SslSocketFactoryWrapper. send parses the parameter JSON and signs it
 * with MD5 over the data, NetworkManager's uuid and an app key. It wraps the result in an envelope
 * with device, token and user fields, encodes it with ByteCipher and posts it. On a 200 reply it
 * reverses the Base64 and ByteCipher steps.
 */
package com.na517.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.na517.Na517App;
import com.na517.util.AppPackageUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils2;
import com.na517.util.StringUtils2;
import com.na517.util.config.Appconfig;
import com.na517.util.crypto.Base64Codec;
import com.na517.util.crypto.ByteCipher;
import com.na517.util.crypto.Md5Utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于客户端和服务端交互逻辑
 */
@SuppressLint("NewApi")
public final class NetworkClient {

	/**
	 * 用户ID
	 */
	public static String userId;

	/**
	 * 扩展参数
	 */
	public static String extraParam;

	/**
	 * 超时时间 单位毫秒
	 */
	public static int connectTimeout = 90000;
	/**
	 * Both timeout values are copied into the client parameters when the class initializes.
	 */
	public static int socketTimeout = 90000;

	/**
	 * 服务器环境，决定读取config.txt中的哪一段配置
	 */
	public static int serverType = 3;

	/**
	 * 接口协议默认参数
	 */
	public static String defaultParam = "";

	/**
	 * 网络连接客户端
	 */
	private static HttpClient httpClient;
	
	static {
		/* 设置连接参数 */
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(httpParams, false);
		HttpProtocolParams.setUserAgent(
				httpParams,
				"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
				+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		/* 连接超时 */
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		/* 请求超时 */
		HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		/* 从连接池中取连接的超时时间 */
		ConnManagerParams.setTimeout(httpParams, connectTimeout);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// The pooled, thread-safe manager lets the one static client serve send calls made from
		// several threads at once.
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		DefaultHttpClient defaultHttpCLient = new DefaultHttpClient(conMgr, httpParams);
		/* 不自动重试 */
		defaultHttpCLient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

		/* SSL */
		SslSocketFactoryWrapper sslFactoryWrapper = new SslSocketFactoryWrapper();
		// https is registered on the same registry the connection manager already holds, so both
		// schemes share one pool.
		defaultHttpCLient.getConnectionManager().getSchemeRegistry()
				.register(new Scheme("https", sslFactoryWrapper, 443));
		httpClient = defaultHttpCLient;
		
		// These resets run after the field initializers, so the static values always start as
		// empty strings and a server type of 3.
		extraParam = "";
		userId = "";
		serverType = 3;
		defaultParam = "";
	}
	
	/**
	 * Changes only the static field, whose value send logs before each post.
	 */
	public static void setConnectTimeout(int connectTimeout) {
		NetworkClient.connectTimeout = connectTimeout;
	}

	/**
	 * 客户端是否在线
	 * 
	 * @return true-- 在线/ false--离线
	 */
	public static boolean isOnline() {
		// NetworkManager uses this check to choose between sending a request and posting the
		// no-network message 1001.
		return PhoneUtils2.isNetworkAvailable();
	}

	/**
	 * 发送网络请求
	 * @param context Activity上下文
	 * @param param 请求参数内容
	 * @param action 请求接口类型
	 * @return 接口返回的字符串
	 */
	public static String send(Context context, String param, String action) throws IOException, JSONException {
		String result = null;
		/* 该接口超时时间改为2秒 */
		if ("GetBackMealRules".equalsIgnoreCase(action)) {
			// The match ignores case. The 2000 ms value stays in the static field for later calls
			// and shows up in the timeout log.
			connectTimeout = 2 * 1000;
		}
		HttpPost httpPost = null;

		try {
			ConfigUtils.judgeConfigObjStatus(context, serverType);

			/* 拼接执行的地址 */
			if (!StringUtils2.isBlank(Appconfig.ADDRESS)) {
				// A non-blank Appconfig.ADDRESS takes precedence over configInfo.urlPath. The
				// action is appended with no separator, so the base must end exactly where the
				// action name begins.
				httpPost = new HttpPost(Appconfig.ADDRESS + action);
			} else {
				httpPost = new HttpPost(Na517App.configInfo.urlPath + action);
			}

			LogUtils.i("NetworkUtils", httpPost.getURI().toString());

			/* 请求数据 */
			JSONObject dataObject = new JSONObject(param);

			/* 签名原文: 数据;UUID=uuid;APPKEY=应用签名信息 */
			String org = "";
			if (!com.na517.util.config.Appconfig.DEBUG) {
				// The signature source is the parameter JSON as reserialized by JSONObject, then
				// the uuid and an app key, joined by semicolons. Release builds take the key from
				// getMd5; debug builds use a fixed literal. A null uuid is written as the text
				// "null".
				org = dataObject.toString() + ";" + "UUID=" + NetworkManager.uuid + ";" + "APPKEY=" + getMd5(context);
			} else {
				org = dataObject.toString() + ";" + "UUID=" + NetworkManager.uuid + ";" + "APPKEY=" + "123456";
			}
			// The server receives only this uppercase digest, in field "s", and never the source
			// text.
			String sign = Md5Utils.md5(org).toUpperCase();
			
			if (Appconfig.DEBUG) {
				LogUtils.e("NetworkUtils", "org=" + org);
				LogUtils.e("NetworkUtils", "sign=" + sign);
			}

			/* 拼接客户端发送服务器的参数模型 */
			JSONObject clientJSONObj = new JSONObject();
			clientJSONObj.put("m", Na517App.getDeviceId());
			// The log-upload action goes out with an empty token. Every other action carries the
			// token ConfigUtils keeps for the application.
			if (action.equals("UPostLog") || action == "UPostLog") {
				clientJSONObj.put("t", "");
			} else {
				clientJSONObj.put("t", ConfigUtils.getToken(Na517App.getApplication()));
			}
			clientJSONObj.put("a", action);
			clientJSONObj.put("s", sign);
			clientJSONObj.put("v", Appconfig.APP_VERSION + "");
			clientJSONObj.put("at", 1);
			clientJSONObj.put("d", dataObject);/* data信息 */
			clientJSONObj.put("p", extraParam);
			clientJSONObj.put("u", userId);
			
			LogUtils.e("NetworkUtils", "timeout:" + connectTimeout);
			if (Appconfig.DEBUG) {
				LogUtils.e("NetworkUtils", "uuid:" + NetworkManager.uuid);
				LogUtils.i("NetworkUtils", "sign:" + sign);
				LogUtils.i("NetworkUtils", "param:" + clientJSONObj.toString());
			}

			// The whole envelope is serialized and turned into bytes with the platform default
			// charset. ByteCipher encodes those bytes and the result is rebuilt as a string, which
			// becomes the UTF-8 request body.
			String paramInfo = new String(ByteCipher.encode(clientJSONObj.toString().getBytes()));

			/* 设置调用的值 */
			StringEntity requestEntity = new StringEntity(paramInfo, HTTP.UTF_8);
			httpPost.setEntity(requestEntity);

			LogUtils.d("LOGTIME", action + "--请求网络开始时间： " + System.currentTimeMillis());

			// Blocks the calling thread until the server replies, a timeout fires or an
			// IOException ends the call.
			HttpResponse responseFromServer = httpClient.execute(httpPost);

			LogUtils.d("LOGTIME", action + "--请求网络结束时间： " + System.currentTimeMillis());

			/* 链接服务器成功 */
			if (HttpStatus.SC_OK == responseFromServer.getStatusLine().getStatusCode()) {
				HttpEntity resultEntity = responseFromServer.getEntity();
				if (resultEntity != null) {
					/* 当实体对象不为空时 */
					String responseInfo = EntityUtils.toString(resultEntity, HTTP.UTF_8);
					// The body is read as UTF-8 text and then turned back into bytes with
					// ISO-8859-1, which maps each char below 256 to one byte, before Base64
					// decoding.
					byte[] data = Base64Codec.decode(responseInfo.getBytes("ISO-8859-1"));
					if (data != null) {
						// ISO-8859-1 turns the decoded bytes into a string with one char per byte,
						// so ByteCipher sees every byte value unchanged. Its output is then read
						// as UTF-8.
						result = new String(ByteCipher.decode(new String(data, "ISO-8859-1")), "UTF-8");
						LogUtils.d("LOGTIME", action + "--请求网络结束解析时间： " + System.currentTimeMillis());
						
						if (Appconfig.DEBUG) {
							LogUtils.i("NetworkUtils", "action: " + action+ "---result:" + result);
						}
					}
				}
			} else {
				/* 链接服务器失败时的返回 */
				httpPost.abort();
			}
		} catch (ParseException e) {
			/* 出错时中止请求 */
			if (httpPost != null) {
				httpPost.abort();
			}
			// The abort frees the pooled connection before the exception reaches the caller. A
			// JSONException, for example from a malformed param, is not caught here and leaves
			// without an abort.
			throw e;
		} catch (IOException e) {
			/* 出错时中止请求 */
			if (httpPost != null) {
				httpPost.abort();
			}
			throw e;
		}
		// Null when the status is not 200, the entity is missing or Base64 decoding gives null.
		return result;
	}

	/**
	 * 取得签名信息的MD5
	 * @return
	 */
	private static String getMd5(Context context) {
		String md5 = "";
		String packageName = AppPackageUtils.getPackageName();
		if(!StringUtils2.isBlank(packageName)) {
			String[] signature = PhoneUtils2.getSignatures(context, packageName);
			// Returns the first signature entry as it is. The result is an empty string when the
			// package name is blank or no signature comes back.
			if (signature.length > 0) {
				md5 = signature[0];
			}
		}
		return md5;
	}
}
