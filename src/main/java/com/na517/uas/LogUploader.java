/*
 * Sends one log record to the "UPostLog" action and falls back to the local SQLite store whenever
 * delivery is not confirmed. A single lazily created instance keeps the Context from the first
 * getInstance call, and later calls ignore their argument. A reply counts as delivered only if it
 * is non-blank JSON with r equal to 1. Being offline, an empty or other reply, and any exception
 * all lead to saveLog.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.net.NetworkClient;
import com.na517.uas.db.LogStore;
import com.na517.uas.db.SqliteLogStore;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传器，上传客户端收集的日志。
 * <p/>
 * 因为使用了单例，使用前必须调用getInstance(Context)进行初始化。
 */
public class LogUploader {

    /**
     * 应用程序上下文
     */
    private Context context;
    private static LogUploader instance;

    /**
     * Replaced by a new SqliteLogStore on each save or clear, so it only refers to the store used
     * last.
     */
    private LogStore storage;

    private LogUploader() {

    }

    private LogUploader(Context context) {
        this.context = context;
    }

    /**
     * 设置日志上传器上下文并初始化
     *
     * @param context - 应用程序的上下文
     * @return The instance
     */
    public static LogUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存日志到SQLite中（类型3除外）
     *
     * @param log     - 日志类型
     * @param content - 日志内容
     */
    private void saveLog(int log, JSONObject content) {
        // Type 3 records are never written locally, so a type-3 record that fails to upload is not
        // kept.
        if (log != 3) {
            storage = new SqliteLogStore(context);
            storage.insert(log, content);
        }
    }

    /**
     * 日志上传处理，上传失败时保存到本地。
     *
     * @param log     - 日志类型
     * @param content - 日志内容
     */
    public final void uploadLog(int log, JSONObject content) {
        try {
            if (NetworkClient.isOnline()) {
                String logResult = NetworkClient.send(context, content.toString(), "UPostLog");

                boolean result = false;
                if (!StringUtils2.isBlank(logResult)) {
                    JSONObject jObject = new JSONObject(logResult);
                    // optInt gives 0 when r is missing, so a reply without r counts as a failure
                    // and the record is saved.
                    int number = jObject.optInt("r");
                    result = (number == 1);
                }

                if (result) {
                    LogUtils.d("NetworkUtils", "日志上传成功");
                    // A successful type-3 upload clears every stored row, whatever its type.
                    if (log == 3) {
                        storage = new SqliteLogStore(context);
                        storage.clear();
                    }
                } else {
                    LogUtils.d("NetworkUtils", "日志上传失败");
                    saveLog(log, content);
                }

            } else {
                LogUtils.d("NetworkUtils", "没有网络或者Token无效，日志上传失败");
                saveLog(log, content);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            saveLog(log, content);
        } catch (JSONException e) {
            e.printStackTrace();
            saveLog(log, content);
        } catch (IOException e) {
            e.printStackTrace();
            saveLog(log, content);
        } catch (Exception e) {
            e.printStackTrace();
            saveLog(log, content);
        }
    }
}
