/*
 * Downloads a file from a URL into the app's download folder in the background and broadcasts
 * progress while it copies. Callers start it through startDownLoadService, which packs type, URL
 * and file name into the intent; onStartCommand unpacks them and hands them to an AsyncTask, whose
 * doInBackground streams the response to disk. Each chunk written triggers an "updateProgress"
 * broadcast with the percentage and the file's absolute path, and the service stops itself after a
 * complete copy. The file name is checked against the download folder before anything is deleted
 * or written.
 */
package com.fenvilor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenvilor.utils.FileManager;
import com.fenvilor.utils.UIUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * @description：下载补丁包
 */
public class DownloadApkService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }


    public static void startDownLoadService(Context context, int type, String url,String apkName) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        // The file name travels under the key "imageName", which onStartCommand reads back.
        intent.putExtra("imageName", apkName);
        context.startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so the start request is ended without downloading.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String appBaseUrl = intent.getStringExtra("url");
        String apkName = intent.getStringExtra("imageName");
        int type = intent.getIntExtra("type", 0);
        Log.e("downLoad","下载:"+appBaseUrl);
        // Argument order matters: doInBackground reads index 0 as type, 1 as URL and 2 as file
        // name.
        new MyAsync().execute(type + "", appBaseUrl, apkName);

        return super.onStartCommand(intent, flags, startId);
    }

    private class MyAsync extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            if (strings != null && strings.length > 0) {
                String url = strings[1];
                String apkName = strings[2];
                String type = strings[0];
                InputStream is = null;
                OutputStream os = null;
                try {
                    URL Url = new URL(url);
                    URLConnection conn = Url.openConnection();
                    conn.setDoInput(true);//允许输入流，既下载
                    is = conn.getInputStream();
                    int count = conn.getContentLength();// 获得文件大小
                    int length = 0;
                    int downloadLength = 0;
                    byte[] buf = new byte[1024 * 1024];

                    String path = FileManager.getDownloadPath(UIUtils.getContext());
                    File file = new File(path, apkName);
                    File dir = new File(path);
                    // Canonical paths resolve "..", so a name like "../x.apk" lands outside the
                    // folder and is rejected before any file is deleted.
                    if (!isInsideFolder(dir, file)) {
                        is.close();
                        throw new SecurityException("invalid file name: " + apkName);
                    }
                    // Removes any earlier download of the same name before writing the new one.
                    FileManager.deleteFile(file);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Log.e("downLoad","loca->:" + file+"\npatch->:"+path+"\nleng:->"+count);
                    os = new FileOutputStream(file);
                    while ((length = is.read(buf)) != -1) {
                        os.write(buf, 0, length);
                        downloadLength += length;
                        // Example: 524288 bytes read of a 2097152-byte file gives 0.25 * 100 = 25.
                        int percent = (int) (((float) downloadLength / (float) count) * 100); //获取进度百分比
                        Log.e("downLoad","length:"+percent+"\tcount:"+count);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("progressing", percent);
                        mIntent.putExtra("updateProgressPath",file.getAbsolutePath());
                        mIntent.setAction("updateProgress");
                        sendBroadcast(mIntent);
                    }
                    is.close();
                    os.flush();
                    os.close();

                    // Reached only after the whole stream is copied and the streams closed.
                    stopSelf();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("downLoad","异常报错->:");
                } finally {
                    // Runs on success and on error, so streams opened before a failure are still
                    // closed.
                    closeQuietly(is);
                    closeQuietly(os);
                }
            }
            return false;
        }
    }


    /**
     * Null-tolerant close that swallows IOException, used from the finally block.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void updateImage(String path, String appName) {

    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending a separator stops a sibling such as "/dl2/a.apk" from matching the base "/dl".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

}
