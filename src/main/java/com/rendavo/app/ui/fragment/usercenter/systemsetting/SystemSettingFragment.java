/*
 * Builds the system-settings screen, whose rows clear the cache, check for an app update, open the
 * feedback or about pages, show contact details and log out. A tap on a row runs through the
 * single click handler to the matching private routine. An update check asks the server for its
 * version code, offers a download when that code is newer, queues it with the system
 * DownloadManager and registers a completion receiver once. That receiver looks up the saved
 * request id and hands a finished file to the package installer. The fields for the request id,
 * the receiver flag and the contact phone carry state between these callbacks, and teardown
 * unregisters the receiver.
 */
package com.rendavo.app.ui.fragment.usercenter.systemsetting;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.update.VersionInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.update.VersionUpdateProtocol;
import com.rendavo.app.ui.activity.usercenter.SystemSettingActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.DataClearUtils;
import com.rendavo.app.util.PackageUtils;
import com.rendavo.app.util.UIUtils;

import java.io.File;

public class SystemSettingFragment extends BaseBarFragment implements View.OnClickListener {

	private View contentView;

	private CombineLayout cl_clearcach;
	private CombineLayout cl_checkupdate;
	private CombineLayout cl_feedback;
	private CombineLayout cl_about_us;
	private CombineLayout cl_contact_us;

	private BarHolder barHolder;
	private View mRootView;

	/**
	 * Set on the first download and reused by the completion receiver to query the status of the
	 * request.
	 */
	private DownloadManager downloadManager;
	/**
	 * Id of the most recently queued download; a new download overwrites it, so only the latest
	 * one is tracked.
	 */
	private long requestId;
	/**
	 * Ensures the completion receiver is registered at most once and only unregistered if it was
	 * registered.
	 */
	private boolean receiverRegistered;
	private String email;
	/**
	 * Kept as a field because the dial listener reads it after the dialog opens.
	 */
	private String phone;
	private alertBottomOutClick alertBottomOutClickListener;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base class builds the root that holds the bar; this screen's own layout is inflated
		// separately and attached through setContview.
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		barHolder = getBar();
		contentView = UIUtils.inflate(R.layout.fragment_uc_ss_main);
		cl_clearcach = (CombineLayout) contentView.findViewById(R.id.cl_clearcach);
		cl_checkupdate = (CombineLayout) contentView.findViewById(R.id.cl_checkupdate);
		cl_feedback = (CombineLayout) contentView.findViewById(R.id.cl_feedback);
		cl_about_us = (CombineLayout) contentView.findViewById(R.id.cl_about_us);
		cl_contact_us = (CombineLayout) contentView.findViewById(R.id.cl_contact_us);

		Button bt_logout = (Button) contentView.findViewById(R.id.bt_logout);

		cl_clearcach.setOnClickListener(this);
		cl_checkupdate.setOnClickListener(this);
		cl_feedback.setOnClickListener(this);
		cl_about_us.setOnClickListener(this);
		cl_contact_us.setOnClickListener(this);
		bt_logout.setOnClickListener(this);

		// Needs cl_clearcach already bound, so it must follow the view lookups.
		refreshCache();
		setContview(contentView);

		if (UIUtils.hasLogin()){
			bt_logout.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the button's space in the layout for users who are
			// not logged in.
			bt_logout.setVisibility(View.INVISIBLE);
		}

		return mRootView;
	}


	@Override
	public void setBar() {
		barHolder.setBackButtonVisibility(View.VISIBLE);
		barHolder.setTitle(UIUtils.getString(R.string.ss_title));
		barHolder.setOperateVisibility(View.GONE);
		barHolder.setBackClickListener(new BarHolder.BackClickListener() {
			@Override
			public void BackClick() {
				finish();
			}
		});
	}

	private void finish() {
		getActivity().finish();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.cl_clearcach:
				clearCache();
				break;

			case R.id.cl_checkupdate:
				checkUpdate();
				break;

			case R.id.cl_feedback:
				((SystemSettingActivity) getActivity()).switchFragment(0);
				break;

			case R.id.cl_about_us:
				((SystemSettingActivity) getActivity()).switchFragment(1);
				break;

			case R.id.cl_contact_us:
				contactUs();
				break;
			case R.id.bt_logout:
				UIUtils.logOut();
				// Closes the whole settings activity after logout, not just this fragment.
				getActivity().finish();
				break;
			default:
				break;
		}
	}

	private void checkUpdate() {
		VersionUpdateProtocol protocol = new VersionUpdateProtocol();
		protocol.load(new BaseAsynProtocol.ResultCallBack() {
			@Override
			public void resultListener(BaseInfo baseInfo) {
				// Only a successful load is handled; every other result falls out of the switch
				// with no message to the user.
				int result = LoadResult.check(baseInfo);
				switch (result) {
					case LoadResult.STATE_SUCCEED:
						BaseInfo<VersionInfo> myBaseInfo = baseInfo;
						VersionInfo info = myBaseInfo.getDataInfo().getInfo();
						String appUrl = info.getAppUrl();
						int version = info.getVersion();
						int currentVersion = PackageUtils.getVersionCode();
						// Integer version codes are compared, e.g. server 12 against installed 11
						// offers the download, while 11 against 11 shows the up-to-date toast.
						if (version > currentVersion) {
							downLoadToast(appUrl);
						} else {
							UIUtils.showToastSafe(UIUtils.getString(R.string.ss_version_lasted));
						}
						break;
				}
			}
		});
	}

	private void downLoadToast(final String appUrl) {

		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the root view's window token before the dialog appears.
		imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);

		String title = UIUtils.getString(R.string.ss_version_hasnew);
		String lefttxt = UIUtils.getString(R.string.cacel);
		String righttxt = UIUtils.getString(R.string.ss_version_downloadnow);
		AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
			@Override
			public void operateClickListener(AlertDialog dialog) {

			}

			@Override
			public void content1ClickListener(AlertDialog dialog) {
				dialog.cancel();
			}

			@Override
			public void content2ClickListener(AlertDialog dialog) {
				// The right button closes the dialog before starting the download; the left button
				// only closes it.
				dialog.cancel();
				downLoadApk(appUrl);
			}
		});
	}

	private void downLoadApk(String url) {
		// A fixed path on external storage; installAPK reopens this same path on API 23 and above.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/moore.apk");

		if (file.exists()) {
			// Removing an earlier copy keeps a stale file from being the one that later gets
			// installed.
			file.delete();
		}

		downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);

		// Allows mobile data or Wi-Fi, but not while roaming.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the URL's extension and may be null when the URL has none the
		// map recognises.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// (the same file as above: "/download/" is no standard public directory, which API 29+ refuses)
		request.setDestinationUri(Uri.fromFile(file));
		//下载时候的标题
		request.setTitle(UIUtils.getString(R.string.appName));

		requestId = downloadManager.enqueue(request);

		if (!receiverRegistered) {
			// The receiver gets every download-complete broadcast, not only this app's, so
			// openFile filters by id.
			getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			receiverRegistered = true;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			queryDownloadStatus(context, intent);
		}
	};

	private void queryDownloadStatus(Context context, Intent intent) {

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(requestId);

		// Queries by the stored requestId, whichever download the broadcast was about.
		Cursor c = downloadManager.query(query);

		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
				// Paused and pending fall through to the running case, so a paused download logs
				// all three tags and does nothing else.
				case DownloadManager.STATUS_PAUSED:
					Log.v("down", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("down", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					//正在下载，不做任何事情
					Log.v("down", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					//完成
					Log.v("down", "下载完成");

					openFile(intent, context);
					break;
				case DownloadManager.STATUS_FAILED:
					//清除已下载的内容
					Log.v("down", "STATUS_FAILED");
					// Removes the failed request so DownloadManager drops its partial data.
					downloadManager.remove(requestId);
					break;
			}
		}
		c.close();
	}

	private void openFile(Intent intent, Context context) {
		// Defaults to -1 when the extra is missing, so the check below then fails and nothing is
		// installed.
		long myDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

		if (requestId == myDownLoadId) {
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri downloadFileUri = downloadManager.getUriForDownloadedFile(myDownLoadId);

			installAPK(downloadFileUri, context);
		}
	}

	private void installAPK(Uri apk, Context context) {
		// Below API 23 the content URI from DownloadManager is opened directly; on 23 and above
		// the file at the fixed path is opened instead, and nothing happens if it is missing.
		if (Build.VERSION.SDK_INT < 23) {
			Intent updateApk = new Intent(Intent.ACTION_VIEW);
			updateApk.setDataAndType(apk, "application/vnd.android.package-archive");
			// NEW_TASK is needed because the context passed in from the receiver may not be an
			// activity.
			updateApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(updateApk);
		} else {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/moore.apk");
			if (file.exists()) {
				openFile(file, context);
			}
		}
	}

	public void openFile(File file, Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			UIUtils.showToastSafe("没有找到打开此类文件的程序");
		}
	}

	public String getMIMEType(File file) {
		String fileName = file.getName();
		// Takes the text after the last dot, in lower case, e.g. "Setup.APK" gives "apk"; with no
		// dot, lastIndexOf gives -1, so the whole name is used.
		String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
	}

	private void clearCache() {
		// The size is read before clearing, so the success message reports the amount that was
		// freed.
		String cachesize = getCacheSize();
		DataClearUtils.clearAllCache(UIUtils.getContext());
		String cache_success_pre = UIUtils.getString(R.string.ss_clear_cache_success);
		String cache_success = String.format(cache_success_pre, cachesize);
		String cache_iknow = UIUtils.getString(R.string.ss_clear_cache_iknow);
		AlertDialogUtils.alertBaseOut(cache_success, cache_iknow, null);
		// Re-reads the size after clearing so the row shows what remains.
		refreshCache();

	}

	private void refreshCache() {
		cl_clearcach.setContentTxt(getCacheSize());
		cl_clearcach.setContentColor(UIUtils.getColor(R.color.colorUCContentTxtColor));
	}

	private String getCacheSize() {
		String totalCacheSize = "";
		try {
			// Any exception is swallowed and the initial empty string is returned unchanged.
			totalCacheSize = DataClearUtils.getTotalCacheSize(UIUtils.getContext());
		} catch (Exception e) {

		}

		return totalCacheSize;
	}

	private void contactUs() {
		String contactus_email = UIUtils.getString(R.string.ss_contactus_email);
		email = UIUtils.getString(R.string.customer_service_email);
		String content1 = String.format(contactus_email, email);
		String contactus_tel = UIUtils.getString(R.string.ss_contactus_tel);
		phone = UIUtils.getString(R.string.customer_service_phone);
		String content2 = String.format(contactus_tel, phone);

		alertBottomOutClickListener = new alertBottomOutClick();
		// The first line shows the email and the second the phone; only the second line and the
		// operate button act on a tap.
		AlertDialogUtils.alertBottomOut(content1, content2, alertBottomOutClickListener, 0);
	}

	@Override
	public void onDestroyView() {
		if (alertBottomOutClickListener != null) {
			alertBottomOutClickListener = null;
		}
		// Must run before super.onDestroyView while getActivity is still available to unregister
		// against.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
			receiverRegistered = false;
		}

		super.onDestroyView();
	}

	/**
	 * Inner class so it can read phone and call the fragment's startActivity.
	 */
	class alertBottomOutClick implements AlertDialogUtils.AlertDialogClickListener {

		@Override
		public void operateClickListener(AlertDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void content1ClickListener(AlertDialog dialog) {

		}

		@Override
		public void content2ClickListener(AlertDialog dialog) {

			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			startActivity(intent);
			dialog.cancel();
		}
	}

}
