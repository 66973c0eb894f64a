/*
 * Drives the update check at startup. checkForUpdate asks the server's apk endpoint whether a
 * newer build exists for this channel and version, and every outcome either shows the update
 * prompt or hands off to StartupRouter so the start sequence goes on. Choosing to update opens a
 * non-cancellable progress dialog and starts DownloadThread, which writes the file into the app's
 * external download directory and reaches the UI only through progressHandler messages.
 * updateMessage, downloadUrl and mustUpdate are filled by handleUpdateResponse and must be set
 * before the dialog or the thread reads them.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UpdateManagerBean;
import com.cynetia.current.config.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class AppUpdater {
	/**
	 * Message codes the download thread posts to progressHandler: progress update, install, and
	 * continue startup.
	 */
	private static final int PROGRESS_MSG = 0x01;
	private static final int INSTALL_MSG = 0x02;
	private static final int ROUTE_MSG = 0x04;
	/**
	 * Set by the download thread to the external files download directory; installDownloadedApk
	 * reads it back to find the same file.
	 */
	private String downloadDir;
	/**
	 * Percentage from 0 to 100, written on the download thread and read by the handler when it
	 * sets the progress bar.
	 */
	private int downloadProgress;
	private Dialog progressDialog;
	private ProgressBar progressBar;
	/**
	 * Checked after each chunk is written; when true the read loop ends and the partial file is
	 * closed.
	 */
	private boolean downloadCancelled = false;
	private Activity activity;
	HashMap<String, String> params;
	private int densityDpi;
	private int screenHeight;

	public AppUpdater(Activity activity, int densityDpi, int screenHeight) {
		this.activity = activity;
		this.densityDpi = densityDpi;
		this.screenHeight = screenHeight;
	}

	// 获取更新信息
	private void requestUpdateInfo() {
		DialogHelper.showProcessDialog();
		HashMap<String, String> params = new HashMap<>();
		// Sends the channel meta-data value and the integer version code as strings, so the server
		// decides needUpdate from them.
		params.put("channel", AppInfoUtil.getMetaData(activity, "UMENG_CHANNEL"));
		params.put("version", AppInfoUtil.getVersionCode(activity) + "");
		HttpUtil.sendGet(AppGlobals.baseUrl + "/param/apk", params,
				new HttpUtil.HttpCallback() {
					@Override
					public void onBefore(int requestCode) {
					}

					@Override
					public void onJsonResponse(JSONObject response,
							int requestCode) {
						DialogHelper.dismissProcessDialog();
						handleUpdateResponse(response);
					}

					@Override
					public void onResponse(okhttp3.Request response,
							int requestCode) {
					}

					@Override
					public void onError(Call call, Exception exception,
							int requestCode) {
						// A failed check still routes onward, so startup does not stall on the
						// network.
						DialogHelper.dismissProcessDialog();
						StartupRouter router = new StartupRouter(activity,
								densityDpi, screenHeight);
						router.route();
					}
				});
	}

	String mustUpdate = "";
	String updateMessage = "";
	String downloadUrl = "";
	String needUpdate = "";

	/**
	 * Routes onward for a non-"0" code, an empty download path, or any needUpdate other than "1";
	 * only needUpdate "1" together with a path shows the confirm dialog.
	 */
	protected void handleUpdateResponse(JSONObject response) {
		String code = response.optString("code");
		if (!code.equals("0")) {
			StartupRouter router = new StartupRouter(activity, densityDpi,
					screenHeight);
			router.route();
		} else {
			Gson gson = new Gson();
			UpdateManagerBean bean = gson.fromJson(response.toString(),
					UpdateManagerBean.class);
			if (!CommonUtils.isEmpty(bean.data.path)) {
				// These fields are kept for the dialog callbacks and DownloadThread, which run
				// later.
				needUpdate = bean.data.needUpdate;
				updateMessage = bean.data.msg;
				downloadUrl = bean.data.path;
				mustUpdate = bean.data.isMust;
				// 是否需要更新，1更新
				if (!needUpdate.equals("1")) {
					StartupRouter router = new StartupRouter(activity,
							densityDpi, screenHeight);
					router.route();
				} else {
					showUpdateConfirmDialog();
				}
			} else {
				// Nothing to download: the start goes on as when no update is needed.
				StartupRouter router = new StartupRouter(activity, densityDpi,
						screenHeight);
				router.route();
			}
		}
	}

	public void checkForUpdate() {
		requestUpdateInfo();
	}

	/**
	 * Returns 0 when the package manager cannot find this package.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Shown on whichever activity BaseAplication reports as current. The first listener starts the
	 * download. The second exits the process when mustUpdate is "1", so a forced update cannot be
	 * skipped; otherwise it routes onward.
	 */
	private void showUpdateConfirmDialog() {
		DialogHelper.showUpdateDialog(
				BaseAplication.getInstance().getCurrentActivity(),
				updateMessage, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressDialog();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mustUpdate.equals("1")) {
							System.exit(0);
						}
						StartupRouter router = new StartupRouter(activity,
								densityDpi, screenHeight);
						router.route();
					}
				}, "稍后更新", "更新");
	}

	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		progressDialog = builder.create();
		// Neither touch nor the back key can close it, so it goes away only when DownloadThread
		// finishes.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Start downloading the apk
		startDownload();
	}

	// This is the thread to download the apk
	private class DownloadThread extends Thread {

		@Override
		public void run() {
			try {
				// Without mounted external storage nothing is downloaded and no message is posted;
				// the dialog is only dismissed at the end.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = activity.getExternalFilesDir("/download")
							.getAbsolutePath();
					downloadDir = sdpath;
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(downloadDir);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(downloadDir, "TTLCCurrent");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						// For example, with a length of 2048, the first 1024-byte read makes count
						// 1024 and downloadProgress 50.
						downloadProgress = (int) (((float) count / length) * 100);
						// Update the progress bar
						progressHandler.sendEmptyMessage(PROGRESS_MSG);
						// End of stream is detected after the progress message, so the handler
						// gets one more progress update before INSTALL_MSG.
						if (numread <= 0) {
							// Download completed, launch package installer.
							progressHandler.sendEmptyMessage(INSTALL_MSG);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!downloadCancelled); // Loop until download done or
													// cancelled.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A bad URL also goes on with the start.
				progressHandler.sendEmptyMessage(ROUTE_MSG);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed download goes on with the start, as a failed update check does.
				progressHandler.sendEmptyMessage(ROUTE_MSG);
			}

			// Reached after success, failure or a skipped download alike, so the dialog is closed
			// in every case.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	private void startDownload() {
		new DownloadThread().start();
	}

	/**
	 * Install the package from SDCARD.
	 */
	private void installDownloadedApk() {
		// Uses the same directory and file name as DownloadThread; if the file is missing, nothing
		// happens.
		File apkFile = new File(downloadDir, "TTLCCurrent");
		if (apkFile.exists()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			progressHandler.sendEmptyMessage(3);
		}
	}

	private void launchPackage(String name) {
		Intent myIntent;
		myIntent = new Intent();
		try {
			myIntent = activity.getPackageManager().getLaunchIntentForPackage(
					name);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			activity.startActivity(myIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openApkFile(File f) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Handler that receives messages from the thread that is downloading the
	 * file.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A Handler built with no looper argument runs on the thread that constructed
			// AppUpdater, so the progress bar and the install intent are handled there rather than
			// on DownloadThread.
			switch (msg.what) {
			case PROGRESS_MSG:
				progressBar.setProgress(downloadProgress);
				break;
			case INSTALL_MSG:
				installDownloadedApk();
				break;
			case ROUTE_MSG:
				StartupRouter router = new StartupRouter(activity, densityDpi,
						screenHeight);
				router.route();
				break;
			default:
				break;
			}
		};
	};
}
