/*
 * Network helpers: a connectivity check through the system ConnectivityManager, a cookie reset for
 * one URL through the WebView cookie store, and a blocking HTTP download that writes an APK to a
 * fixed path on external storage. Every method is static and keeps no state, and downloadApk does
 * its network and file I/O on the caller's thread.
 */
package com.cynetia.current.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cynetia.current.base.BaseAplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网络相关操作
 */
public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getName();

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager;

        // Uses the application instance as context, so the check works without any activity.
        connectivityManager = (ConnectivityManager) BaseAplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // No active network yields null, which is reported as not connected; otherwise the active
        // network's own connected state decides.
        if (activeNetInfo != null) {
            return activeNetInfo.isConnected();
        } else {
            return false;
        }
    }

    //清除Cookie
    public static void clearCookies(Context context, String url){
        // The sync manager must be created here before CookieSyncManager.getInstance is called at
        // the sync step below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //移除会话cookie
        cookieManager.removeSessionCookie();
        //将该url的cookie置空
        cookieManager.setCookie(url, "");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The downloaded file, or null when the download failed.
     */
    public static File downloadApk(String filePath){

        File cacheDir;
        File f;
        FileOutputStream fos;
        HttpURLConnection urlConnection;
        InputStream is;

        int fileSize;

        byte[] buffer;

        // 目标目录
        cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/tiantianlicai/");
        // mkdir creates only the last directory level and its result is not checked; if the folder
        // is missing, opening the file stream later throws and the method returns null.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // The file name is always the same, so each download overwrites the previous one.
        f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/tiantianlicai/sampleapp.apk");

        try {
            URL url = new URL(filePath);
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                is = urlConnection.getInputStream();

                // 获取下载文件的size
                fileSize = urlConnection.getContentLength();
                fos = new FileOutputStream(f);
                // 建立一个byte类型的buffer字节数组，用来存放每次读取到的字节数
                buffer = new byte[1024];
                // 返回码小于400时写入文件
                int resultCode;
                urlConnection.connect();
                resultCode = urlConnection.getResponseCode();
                if (resultCode < 400) {
                    int readCount; // 每次读取到的byte数

                    // Copies in chunks of up to 1024 bytes until read reports no more data. For a
                    // 2500-byte body the writes are 1024, 1024 and 452 bytes, and then read
                    // returns -1.
                    while (is != null) {
                        readCount = is.read(buffer);
                        if (readCount <= 0) {
                            break;
                        }
                        fos.write(buffer, 0, readCount); // 边读边写
                    }
                }
                urlConnection.disconnect();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure while connecting, reading or writing ends the method with null.
                return null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A filePath that is not a valid URL string returns null before any connection is
            // made.
            return null;
        }
        return f;
    }
}
