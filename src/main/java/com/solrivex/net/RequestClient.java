/*
 * Wraps one shared AsyncHttpClient, created on first use, with a 20-second timeout. Each request
 * gets its own HTTP context. The methods pass calls through to that client, except that a GET
 * carrying a file is sent as POST. Requests can be cancelled for one Context or all at once.
 */
package com.solrivex.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 全局唯一的网络请求客户端
 */
public class RequestClient {
	private static RequestClient ins;
	private AsyncHttpClient client;

	private RequestClient() {
		client = new AsyncHttpClient() {
			// 每个请求用自己的 context（共享的作为父级），并发请求不会读到彼此已释放的连接
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
					Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
						contentType, responseHandler, context);
			}
		};
		// 20 * 1000 ms gives a 20-second timeout.
		client.setTimeout(20 * 1000);
	}

	/**
	 * synchronized keeps two threads from each making an instance on first use.
	 */
	public static synchronized RequestClient getIns() {
		if (ins == null) {
			ins = new RequestClient();
		}
		return ins;
	}

	/**
	 * GET 请求；参数中带有文件时（头像、评价图片）GET 带不了文件，改用 multipart POST 发送
	 */
	public RequestHandle get(Context context, String url, RequestParams params,
			ResponseHandlerInterface handler) {
		// A file is detected by finding "=FILE" in the text form of the params. Null params always
		// go as a GET.
		if (params != null && params.toString().contains("=FILE")) {
			return client.post(context, url, params, handler);
		}
		return client.get(context, url, params, handler);
	}

	public RequestHandle post(Context context, String url, RequestParams params,
			ResponseHandlerInterface handler) {
		return client.post(context, url, params, handler);
	}

	/**
	 * Cancels only the requests started with this same Context.
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}

	public void cancelAll() {
		client.cancelAllRequests(true);
	}
}
