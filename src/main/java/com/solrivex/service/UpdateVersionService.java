/*
 * Downloads an update package in the background and mirrors its progress in one notification with
 * id 0. A start intent carries a serialized DownloadItemBean. startDownload shows the notification
 * and launches downloadRunable, which streams the file into a temp file and posts PROGRESS,
 * SUCCESS or FAILED messages to the main-thread handler. The handler redraws the notification,
 * hands the package to the installer or offers a retry, and announces the result by broadcast. The
 * static isDownloading flag keeps a second download from starting while one runs.
 */
package com.solrivex.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.solrivex.R;
import com.solrivex.entity.DownloadItemBean;
import com.solrivex.tools.FileUtils;
import com.solrivex.tools.SpocketHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so the static accessor returns null whenever the
     * service is not running.
     */
    private static UpdateVersionService service = null;
    private NotificationManager notificationManager;
    private Notification notification;
    private DownloadItemBean apkInfo;
    private NotificationReceiver notificationReceiver;
    /**
     * Zero-length array used only as the monitor object in onStartCommand.
     */
    private int[] lock = new int[0];
    public static final String UPDATE_STATUS_ACTION = "UpdateVersionService.UPDATE_STATUS_ACTION";

    private final int PROGRESS = 0;
    private final int SUCCESS = 1;
    private final int FAILED = 2;
    /**
     * Static and shared across threads: set by startDownload, cleared by the handler on SUCCESS or
     * FAILED, and read by onStartCommand and the receiver to refuse a second download.
     */
    public static boolean isDownloading = false;

    public static UpdateVersionService getUpdateVersionServiceInstance() {
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;
        notification.contentView = new RemoteViews(getPackageName(),
                R.layout.download_item);
        Log.i("onCreate Notification", "notification.flags"
                + notification.flags);

        notification.flags = 0x62;

        // Tapping the notification broadcasts UPDATE_STATUS_ACTION back to this service's own
        // receiver, which is how a failed download is retried; the success branch later replaces
        // this intent.
        Intent intent = new Intent(UPDATE_STATUS_ACTION);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerMessageReceiver();
    }

    @Override
    public void onDestroy() {
        service = null;
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(200);
        filter.addAction(UPDATE_STATUS_ACTION);
        this.registerReceiver(notificationReceiver, filter);
    }
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reuses the apkInfo from the last start command; if none was ever delivered,
            // startDownload only resets the flag.
            if (UPDATE_STATUS_ACTION.equals(action) && !isDownloading) {
                startDownload();
            }
        }
    }

    /**
     * Needs apkInfo already set by onStartCommand; otherwise nothing is shown and isDownloading is
     * forced false. The flag is raised before the worker thread starts, so overlapping starts are
     * rejected.
     */
    private void startDownload() {
        if (apkInfo != null) {
            isDownloading = true;

            notification.tickerText = "准备下载";
            notification.contentView.setTextViewText(R.id.download_title,
                    apkInfo.title);
            notification.contentView.setTextViewText(R.id.download_progress,
                    "准备下载");
            notification.contentView.setProgressBar(R.id.download_progressbar,
                    100, 0, false);
            notification.flags = 0x63;
            notification.defaults = Notification.DEFAULT_LIGHTS;
            notification.ledARGB = Color.BLUE;
            notification.ledOnMS = 5000;
            notification.when = System.currentTimeMillis();

            // Every notify call in this service uses id 0, so each one replaces the same
            // notification rather than adding another.
            notificationManager.notify(0, notification);

            new Thread(new downloadRunable()).start();
        } else {
            isDownloading = false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // arg1 carries a percentage from 1 upward, produced by downloadApkFile.
                    case PROGRESS:
                        notification.contentView.setProgressBar(
                                R.id.download_progressbar, 100, msg.arg1, false);
                        notification.contentView.setTextViewText(
                                R.id.download_progress, msg.arg1 + "%");
                        break;
                    case SUCCESS:
                        isDownloading = false;

                        notification.tickerText = "下载完成";
                        notification.contentView.setTextViewText(
                                R.id.download_progress, "点击安装");
                        // save_path is where downloadRunable renamed the finished temp file.
                        Uri uri = Uri
                                .fromFile(new File(apkInfo.save_path));
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(UpdateVersionService.this, 0, i, 0);
                        notification.flags = Notification.FLAG_FOREGROUND_SERVICE
                                | Notification.FLAG_NO_CLEAR
                                | Notification.FLAG_AUTO_CANCEL
                                | Notification.FLAG_ONGOING_EVENT
                                | Notification.FLAG_SHOW_LIGHTS;
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.ledARGB = Color.BLUE;
                        notification.ledOnMS = 5000;
                        // After success, a tap opens the installer instead of broadcasting a
                        // retry.
                        notification.contentIntent = pendingIntent;
                        notification.when = System.currentTimeMillis();

                        SpocketHelper.openApk(uri,UpdateVersionService.this);// 安装apk

                        Intent intent = new Intent();
                        intent.setAction("UpdateVersionService.UPDATE_SUCCESS_ACTION");
                        sendBroadcast(intent);

                        break;
                    case FAILED:
                        isDownloading = false;

                        notification.tickerText = "下载失败";
                        notification.when = System.currentTimeMillis();
                        notification.ledARGB = Color.BLUE;
                        notification.ledOnMS = 5000;
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.contentView.setTextViewText(
                                R.id.download_progress, "点击重试");

                        Intent failedintent = new Intent();
                        failedintent
                                .setAction("UpdateVersionService.UPDATE_FAIL_ACTION");
                        sendBroadcast(failedintent);
                        break;
                    default:
                        break;
                }

                notificationManager.notify(0, notification);
                // Stopping after success triggers onDestroy, which unregisters the receiver; after
                // a failure the service stays alive so the retry tap can still reach it.
                if (msg.what == SUCCESS) {
                    stopSelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            synchronized (lock) {
                if (!isDownloading) {
                    Log.i("onStartCommand", "download now");
                    // The extra named download must hold a DownloadItemBean; any exception here,
                    // such as from a null intent, is caught and only printed.
                    apkInfo = (DownloadItemBean) intent
                            .getSerializableExtra("download");
                    startDownload();
                } else {
                    Log.i("onStartCommand", "is downloading");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs on a worker thread and downloads into a temp file first, so a partial download is never
     * left at save_path.
     */
    private class downloadRunable implements Runnable {
        @Override
        public void run() {
            try {
                File save = new File(apkInfo.save_path);// 安装路径
                File temp = FileUtils.createTempFile("IS", ".tmp");
                // 创建临时文件

                long download_size = downloadApkFile(apkInfo.url, temp);

                // Success needs the received byte count to equal total_size exactly. Because
                // downloadApkFile swallows stream errors and returns the bytes read so far, a
                // cut-off transfer shows up here as a shorter length. Example: total_size 500000
                // with 320000 bytes received deletes the temp file and reports FAILED.
                if (apkInfo.total_size == download_size) {
                    // 重命名临时文件
                    if (!save.getParentFile().exists())
                        save.getParentFile().mkdirs();
                    // If the rename fails, control falls through to the FAILED message at the end.
                    if (temp.renameTo(save)) {
                        notification.contentView.setProgressBar(
                                R.id.download_progressbar, 100, 100, false);
                        handler.sendEmptyMessage(SUCCESS);
                        return;
                    }
                } else
                    temp.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(FAILED);
        }
    }

    /*
     * 从服务器下载APK
     */
    private long downloadApkFile(String path, File saveFile) throws Exception {
        // Counts the bytes actually written and is returned to the caller whether or not the loop
        // finished.
        long total_size = 0;

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int progress = 0;
        int total_value = 0;

        try {
            URL imageUrl = new URL(path);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");

            if (total_value > 0) {
                conn.setRequestProperty("RANGE", "bytes=" + total_value + "-");
            }
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // Length reported by the server, used only as the divisor for progress.
            int total_size_read = conn.getContentLength();
            Log.i("downloadApkFile", "apk total size:" + total_size_read);
            if (conn.getResponseCode() == 404)
                throw new Exception("fail!");
            is = conn.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte[] block = new byte[4096];
            int size = 0;
            while ((size = is.read(block)) > 0) {
                fos.write(block, 0, size);
                total_size += size;

                // The first block always reports 1. After that, progress rises by at most one per
                // read, and only while the real percentage minus one exceeds it. Example: with a
                // length of 200000, 60000 bytes written gives 30, and 29 > progress lets it step
                // up by one, so the shown value trails the real one.
                if (progress == 0 || (int) ((total_size * 100) / total_size_read) - 1 > progress) {
                    progress++;

                    Log.i("downloadApkFile", "downloadCount:" + progress);
                    Message msg = handler.obtainMessage();
                    msg.what = PROGRESS;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);

                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller judges success only by the returned
            // length.
            e.printStackTrace();
        } finally {
            // Cleanup runs even after an error; an exception thrown by close itself does reach the
            // caller.
            if (conn != null)
                conn.disconnect();
            if (is != null)
                is.close();
            if (fos != null)
                fos.close();
        }
        return total_size;
    }
}
