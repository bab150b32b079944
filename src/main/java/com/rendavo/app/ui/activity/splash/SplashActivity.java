/*
 * Runs the launch screen. It first asks for storage, camera and coarse location permissions, then
 * chains three network loads, each started from the previous one's callback. The seminar-type load
 * fills lists on the application object and starts the startup-ad load. That callback starts the
 * version check before it examines any ad, and the version check either offers a forced update
 * download or starts a skip countdown. The countdown and the skip label both end in enterApp,
 * which does nothing once a tap on the ad has opened the main screen. A finished APK download is
 * caught by a broadcast receiver, checked against this app's package name and signatures, and
 * passed to the system installer.
 */
package com.rendavo.app.ui.activity.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.ad.ADStartupInfo;
import com.rendavo.app.bean.aty.DefaultPagesInfo;
import com.rendavo.app.bean.aty.MooreTypeInfo;
import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.update.VersionInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.ad.ADStartupProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsTypeProtocol;
import com.rendavo.app.http.protocol.update.VersionUpdateProtocol;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.GrowingIoUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.PackageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * downloadManager and requestId are set together in downLoadApk and read later by the
     * completion receiver to find that one download.
     */
    private DownloadManager downloadManager;
    private long requestId;
    /**
     * Stays null unless the ad response carried a non-empty big image; onClick ignores ad taps
     * while it is null.
     */
    private ADStartupInfo adStartupInfo;

    private ImageView iv_bg, iv_bg_ad;
    private TextView tv_skip;

    private String login_skiptimeleft;
    /**
     * Seconds counter for the skip label; refreshLeftTime decrements it before each display.
     */
    private int leftTime;
    /**
     * Set once the ad jump has started, so enterApp, which the countdown or skip may still call,
     * opens nothing more.
     */
    private boolean enterAdPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // The splash image is decoded by hand and wrapped in a BitmapDrawable so onDestroy can
        // cast the background back and recycle its bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_splash, options);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        iv_bg.setBackground(bd);
        iv_bg_ad = (ImageView) findViewById(R.id.iv_bg_ad);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);
        GrowingIoUtils.setCS("-");
        checkPermission();
    }

    private void checkPermission() {
        // Only permissions not yet granted are requested; if all three are held, no request is
        // made and the load chain starts at once.
        List<String> mPermissionList = new ArrayList<>();
        if (!hasWRITESTORAGEPermission()) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasCAMERAPermission()) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        if (!hasLOCATIONPermission()) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (mPermissionList.size() > 0) {
            String[] mPermissionArray = new String[mPermissionList.size()];
            for (int i = 0; i < mPermissionList.size(); i++) {
                mPermissionArray[i] = mPermissionList.get(i);
            }
            // Request code 0 is not checked in onRequestPermissionsResult, which proceeds whatever
            // the user answered.
            ActivityCompat.requestPermissions(this, mPermissionArray, 0);
        } else {
            doNext();
        }
    }

    private boolean hasWRITESTORAGEPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCAMERAPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasLOCATIONPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void enterNext() {
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        // A countdown tick still pending would open the next screen after the user has left.
        handler.removeCallbacks(runnable);
        // The cast holds only because onCreate set a BitmapDrawable background; clearing the
        // background and its callback first keeps the view from drawing a recycled bitmap.
        BitmapDrawable bd = (BitmapDrawable) iv_bg.getBackground();
        iv_bg.setBackgroundResource(0);
        bd.setCallback(null);
        bd.getBitmap().recycle();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues with the loads whether permissions were granted or denied, since grantResults
        // is not inspected.
        doNext();
    }

    private void doNext() {
        getSeminarType();
    }

    /**
     * 获取启动页广告
     */
    private void getStartUpAd() {
        ADStartupProtocol protocol = new ADStartupProtocol();
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // The version check starts before the ad result is examined, so it runs even when
                // the ad load fails.
                checkUpdate();

                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // The raw BaseInfo is assigned to a typed one; the payload type is taken
                        // from which protocol answered.
                        BaseInfo<ADStartupInfo> myBaseInfo = baseInfo;
                        ADStartupInfo info = myBaseInfo.getDataInfo().getInfo();
                        parseStartUpAd(info);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 解析广告数据
     */
    private void parseStartUpAd(ADStartupInfo info) {
        String bigImg = info.getBigImg();
        // Without a big image nothing changes here: the ad view gets no click listener and the
        // skip label is not made visible, though the countdown still runs once started.
        if (!StringUtils.isEmpty(bigImg)) {
            this.adStartupInfo = info;
            DisplayImageOptions options = new DisplayImageOptions
                    .Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            iv_bg_ad.setOnClickListener(this);
            ImageUtils.display(iv_bg_ad, bigImg, options);
            tv_skip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证版本更新
     */
    private void checkUpdate() {
        VersionUpdateProtocol protocol = new VersionUpdateProtocol();
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // A null response and any non-success state both fall back to the countdown, so a
                // failed check never blocks startup.
                if (baseInfo == null) {
                    enterNext();
                } else {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<VersionInfo> myBaseInfo = baseInfo;
                            VersionInfo info = myBaseInfo.getDataInfo().getInfo();
                            String appUrl = info.getAppUrl();
                            int version = info.getVersion();
                            int currentVersion = PackageUtils.getVersionCode();
                            // Integer version codes are compared: a server version of 12 against
                            // an installed 11 goes to the update prompt, while 11 or lower goes to
                            // the countdown.
                            if (version > currentVersion) {
                                downLoadToast(appUrl, info);
                            } else {
                                enterNext();
                            }
                            break;
                        default:
                            enterNext();
                            break;
                    }
                }
            }
        });
    }

    private void downLoadToast(final String appUrl, VersionInfo info) {
        String content = "";
        String lefttxt = "";
        String righttxt = "";
        // Only enforce equal to 1 shows the dialog; any other value goes straight to the
        // countdown, so a non-forced newer version is not offered here.
        if (info.getEnforce() == 1) {
            content = UIUtils.getString(R.string.ss_version_hasnew);
            lefttxt = UIUtils.getString(R.string.cacel);
            righttxt = UIUtils.getString(R.string.ss_version_downloadnow);
            AlertDialogUtils.alertBaseTwoBtOut(content, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
                @Override
                public void operateClickListener(AlertDialog dialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog dialog) {
                    // Cancel closes the splash screen without entering the app, as no countdown
                    // has started on this path.
                    finish();
                    dialog.cancel();
                }

                @Override
                public void content2ClickListener(AlertDialog dialog) {
                    dialog.cancel();
                    // Accepting starts the download but no countdown, so the splash screen stays
                    // until the receiver hands the APK to the installer.
                    downLoadApk(appUrl);
                }
            }).setCanceledOnTouchOutside(false);
        } else {
            enterNext();
        }
    }

    private void downLoadApk(String url) {
        // Any earlier file at this path is deleted so the new download lands under the same fixed
        // name that installAPK later checks.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/moore.apk");
        if (file.exists()) {
            file.delete();
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // 根据url的扩展名设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension; for a URL with no recognised extension the
        // lookup gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // 在通知栏显示下载中
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // 保存到sdcard的download目录下
        // (the same file as above: "/download/" is no standard public directory, which API 29+ refuses)
        request.setDestinationUri(Uri.fromFile(file));
        // 设置title
        request.setTitle(UIUtils.getString(R.string.appName));
        // The returned id is the only link between this request and the completion broadcast.
        requestId = downloadManager.enqueue(request);
        // 注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The system sends completion broadcasts for every download, so the handler filters by
     * requestId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus(context, intent);
        }
    };

    private void queryDownloadStatus(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(requestId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, such as after the download was removed, leads only to closing it.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending have no break, so they fall into the running case and log
                // each label below them before stopping there.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    // 正在下载，不做任何事情
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    Log.v("down", "下载完成");
                    // 查看下载的文件
                    openFile(intent, context);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("down", "STATUS_FAILED");
                    // 清除已下载的内容
                    downloadManager.remove(requestId);
                    break;
            }
        }
        c.close();
    }

    /**
     * 打开文件
     */
    private void openFile(Intent intent, Context context) {
        long myDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Second guard: the broadcast's own extra id must equal requestId; it defaults to -1 when
        // absent, so a missing extra never matches.
        if (requestId == myDownLoadId) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(myDownLoadId);
            installAPK(downloadFileUri, context);
        }
    }

    private void installAPK(Uri apk, Context context) {
        File apkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/moore.apk");
        // Installation proceeds only when the fixed file exists and passes the package name and
        // signature check; otherwise it returns silently.
        if (!apkFile.exists() || !isSignedLikeThisApp(apkFile, context)) {
            return;
        }
        // Below API 23 the content URI from DownloadManager is sent with the APK MIME type; from
        // API 23 on, the fixed file path is opened through openFile(File) instead.
        if (Build.VERSION.SDK_INT < 23) {
            Intent updateApk = new Intent(Intent.ACTION_VIEW);
            updateApk.setDataAndType(apk, "application/vnd.android.package-archive");
            updateApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(updateApk);
        } else {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/moore.apk");
            if (file.exists()) {
                openFile(file, context);
            }
        }
    }

    private boolean isSignedLikeThisApp(File apk, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A missing archive, unreadable signatures or a different package name all reject the file
        // before the installed package is read.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both arrays must hold the same signatures in the same order; requiring at least one
            // installed signature keeps two empty arrays from counting as a match.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // For this screen the file is always moore.apk, so the type looked up is the one for the
        // extension apk.
        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the viewer, not only a missing handler, ends here with a toast.
            UIUtils.showToastSafe("没有找到打开此类文件的程序");
        }
    }

    // 根据文件扩展名获取MIME类型
    public String getMIMEType(File file) {
        String fName = file.getName();
        // Takes the text after the last dot, lower-cased: "Moore.APK" gives "apk". With no dot,
        // lastIndexOf returns -1, so the whole name is used as the extension.
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    private void getSeminarType() {
        SeminarsTypeProtocol protocol = new SeminarsTypeProtocol();
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // The ad load is started first, so the chain continues even when the seminar types
                // fail to load; in that case the application lists are left unchanged.
                getStartUpAd();
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<MooreTypeInfo> myBaseInfo = baseInfo;
                        List<SeminarTypeInfo> info = myBaseInfo.getDataInfo().getInfo().getSeminarTypeInfo();
                        // A recommend entry with id 0 is put at index 0, ahead of the server's
                        // types, before the list is stored.
                        info.add(0, new SeminarTypeInfo(0, UIUtils.getString(R.string.mainTabNameRecommand)));
                        BaseApplication.getApplication().setSeminarTypeInfoList(info);
                        List<DefaultPagesInfo> defaultPages = myBaseInfo.getDataInfo().getInfo().getDefaultPages();
                        BaseApplication.getApplication().setDefaultPagesInfos(defaultPages);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_bg_ad:
                // Taps count only after parseStartUpAd has stored an ad; the extras carry its
                // type, action, params and url for MainActivity, with jump set to true.
                if (adStartupInfo != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("jump", true);
                    bundle.putInt("adType", adStartupInfo.getAdType());
                    bundle.putString("action", adStartupInfo.getAction());
                    bundle.putString("params", adStartupInfo.getParams());
                    bundle.putString("url", adStartupInfo.getUrl());
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                    // Set before finish, so a countdown tick that runs before onDestroy removes it
                    // finds enterAdPage true and opens no second screen.
                    enterAdPage = true;
                    finish();
                }
                break;
            case R.id.tv_skip:
                enterApp();
                // Removing the pending tick after entering keeps the countdown from calling
                // enterApp a second time.
                handler.removeCallbacks(runnable);
                break;
        }
    }

    /**
     * Called only after the version check allows entry. Trace: with a resource value of 4, the
     * label shows 3 at once, then 2 and 1 a second apart, and enterApp runs three seconds after
     * the start.
     */
    public void startCountDown() {
        login_skiptimeleft = UIUtils.getString(R.string.splash_skip);
        leftTime = getResources().getInteger(R.integer.splash_left_time);
        refreshLeftTime();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Created on the thread that builds the activity, so its callbacks run on the main thread
     * where the views may be touched.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Enters the app when the counter reaches 1, so the label never shows 0.
            if (leftTime > 1) {
                refreshLeftTime();
                handler.postDelayed(this, 1000);
            } else {
                enterApp();
            }
        }
    };

    private void refreshLeftTime() {
        leftTime--;
        // The label string is a format pattern with one slot for the integer.
        String str = String.format(login_skiptimeleft, leftTime);
        tv_skip.setText("" + str);
    }

    private void enterApp() {
        if (!enterAdPage) {
            // The guide flag from preferences decides between the main screen and the guide; a
            // missing flag counts as false and opens the guide.
            boolean isGuide = AppPreference.getBoolean(UIUtils.getString(R.string.apf_guide), false);
            if (isGuide) {
                UIUtils.startActivity(new Intent(this, MainActivity.class));
            } else {
                UIUtils.startActivity(new Intent(this, GuideActivity.class));
            }
            finish();
        }
    }
}
