/*
 * Hosts the app's main screen. It puts a bottom menu fragment into fl_menutab and swaps one of
 * four tab fragments into fl_content as the menu reports selections. On a fresh launch, and on
 * each new intent, it reads intent extras from a push notification or the splash screen and opens
 * the matching detail screen through IntentUtils. A bottom playback bar shows the item held by
 * VideoService, but only while tab 0 is current. It is refreshed on resume, on tab switches and on
 * a pause broadcast, and hidden on a cancel broadcast. onCreate must find the views and create the
 * menu before the first tab switch, because switchContentFragment uses both.
 */
package com.rendavo.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.service.VideoService;
import com.rendavo.app.ui.fragment.main.AtyFragment;
import com.rendavo.app.ui.fragment.main.MsgFragment;
import com.rendavo.app.ui.fragment.main.NewsFragment;
import com.rendavo.app.ui.fragment.main.UserCenterFragment;
import com.rendavo.app.ui.fragment.main.menu.MainMenuFragment;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements MainMenuFragment.MenuChangeListener {

    /**
     * This is created in initMenu. switchContentFragment calls it on every switch, so initMenu
     * must run before the first switch.
     */
    private MainMenuFragment mMainMenuFragment;
    //四个主页
    private AtyFragment mAtyFragment;
    private NewsFragment mNewsFragment;
    private MsgFragment mMsgFragment;
    private UserCenterFragment mUserCenterFragment;
    /**
     * This holds the index of the last tab passed to switchContentFragment. checkService shows the
     * playback bar only when it is 0.
     */
    private int currentPage;

    private LinearLayout ll_play_widget;
    private ImageView iv_aty_logo;
    private TextView tv_aty_title;
    private TextView tv_lecturer_content;
    private ImageView iv_aty_cancel;

    //videoFragment 控制面板
    private String ACTION_CANCEL_CLICK = "ACTION_CANCEL_CLICK";
    private String ACTION_PAUSE_CLICK = "ACTION_PAUSE_CLICK";
    private String VIDEO_PLAY_COMPLETED="VIDEO_PLAY_COMPLETED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //启用推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        mPushAgent.enable();
        // Launch routing runs only when the activity is newly created, not when it is recreated
        // from saved state, so a restore does not reopen the target screen.
        if (savedInstanceState == null) {
            //判断是否由推送启动
            dispatchNotification();
            //判断启动的期间是否有action
            dispatchSplash();
        }
        // The views must be found here before switchContentFragment(0) runs, because checkService
        // and the tab switch change ll_play_widget.
        ll_play_widget = (LinearLayout) findViewById(R.id.ll_play_widget);
        iv_aty_logo = (ImageView) findViewById(R.id.iv_aty_logo);
        tv_aty_title = (TextView) findViewById(R.id.tv_aty_title);
        tv_lecturer_content = (TextView) findViewById(R.id.tv_lecturer_content);
        iv_aty_cancel = (ImageView) findViewById(R.id.iv_aty_cancel);
        iv_aty_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // sendBroadcast reaches every receiver registered for this action, including
                // mReceiver, which hides the bar.
                Intent intent = new Intent(ACTION_CANCEL_CLICK);
                sendBroadcast(intent);
            }
        });
        ll_play_widget.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the bar opens the detail screen for the item the service currently
                // holds. Nothing happens if there is no service or no item.
                final VideoService service = BaseApplication.getApplication().getmService();
                if(service!=null) {
                    if(service.getmDatas()!=null) {
                        HeadInfo datas = service.getmDatas();
                        IntentUtils.ToAtyDetail(service.getmDatas().getId());
                    }
                }
            }
        });
        //注册广播接受者
        registerActionReceiver();
        // The menu must exist before the switch below, which calls
        // mMainMenuFragment.getUnReadInfo().
        initMenu(); //初始化菜单
        //默认显示首页
        switchContentFragment(0);
    }
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent){
        // setIntent makes getIntent return the new intent, so dispatchNotification reads the new
        // extras. Only notification routing runs here; splash handling does not.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchNotification();
    }

    /**
     * 启动时通知的处理
     */
    private void dispatchNotification() {
        Intent intent = getIntent();
        // "location" names the screen to open. A missing, empty or unmatched value opens nothing.
        String location = intent.getStringExtra("location");
        if (!StringUtils.isEmpty(location)) {
            switch (location) {
                case "InviteTalentDetailActivity":
                    // The ids arrive as strings. Both must be present, and companyType is
                    // converted to an int before the call.
                    String invite_id = intent.getStringExtra("id");
                    String companyType = intent.getStringExtra("companyType");
                    if (!StringUtils.isEmpty(invite_id) && !StringUtils.isEmpty(companyType)) {
                        IntentUtils.ToInviteJobDetail(invite_id, Integer.valueOf(companyType));
                    }
                    break;
                case "DeliveryDetailActivity":
                    String delivery_id = intent.getStringExtra("id");
                    String deliverycompanyType = intent.getStringExtra("companyType");
                    if (!StringUtils.isEmpty(delivery_id) && !StringUtils.isEmpty(deliverycompanyType)) {
                        IntentUtils.ToDeliverNoteDetail(delivery_id, Integer.valueOf(deliverycompanyType));
                    }
                    break;
                case "AtyDetailActivity":
                    String seminar_id = intent.getStringExtra("id");
                    if (!StringUtils.isEmpty(seminar_id)) {
                        IntentUtils.ToAtyDetail(Integer.valueOf(seminar_id));
                    }
                    break;
                case "MsgDetailActivity":
                    String index = intent.getStringExtra("index");
                    String group_id = intent.getStringExtra("group_id");
                    if (!StringUtils.isEmpty(index) && !StringUtils.isEmpty(group_id)) {
                        IntentUtils.ToMsgDetailActivity(index, group_id);
                    }
                    break;
                case "AtyTopicActivity":
                    String id = intent.getStringExtra("id");
                    if (!StringUtils.isEmpty(id)) {
                        IntentUtils.ToAtyTopic(Integer.valueOf(id));
                    }
                    break;
                // These three targets need no extra parameters.
                case "ResumeActivity":
                    IntentUtils.ToResumeComplete();
                    break;
                case "DeliveryNoteActivity":
                    IntentUtils.ToDeliveryNote();
                    break;
                case "InviteTalentNoteActivity":
                    IntentUtils.ToInviteTalentNote();
                    break;
            }
        }

    }
    /**
     * 启动闪屏页的通知处理
     */
    private void dispatchSplash() {
        //获取intent中的bundle,解析action参数
        Intent intent = getIntent();
        // These are the splash screen's extras. A missing "jump" key reads as false, and a missing
        // "adType" reads as 0, which matches no case.
        Bundle bundle = intent.getExtras();
        if(bundle!=null) {
            boolean jump = bundle.getBoolean("jump");
            if(jump){
                int adType = bundle.getInt("adType");
                switch (adType){
                    case 1://跳转到广告页
                        // The whole splash bundle is passed on, so WebViewActivity receives every
                        // extra the splash set.
                        Intent intentweb = new Intent(MainActivity.this, WebViewActivity.class);
                        intentweb.putExtras(bundle);
                        UIUtils.startActivity(intentweb);
                        break;
                    case 2://根据action跳转到对应页面
                        // The action name and its params are copied into a SeminarADInfo; params
                        // is JSON text that intentToActivity parses.
                        SeminarADInfo seminarADInfo = new SeminarADInfo();
                        seminarADInfo.setAction(bundle.getString("action"));
                        seminarADInfo.setParams(bundle.getString("params"));
                        intentToActivity(seminarADInfo);
                        break;
                    case 3:
                        UIUtils.showToastSafe("有新版本，请在设置中的版本更新中更新");
                        break;
                }
            }
        }
    }

    /**
     * 根据不同的action启动不同的界面
     * @param seminarADInfo
     */
    private void intentToActivity(SeminarADInfo seminarADInfo) {
        String action = seminarADInfo.getAction();
        // Each case parses params as a JSON object and reads the keys it needs. For example,
        // "seminarDetail" with {"id":"12"} calls ToAtyDetail(12). A missing key or a non-numeric
        // value throws inside the try, and the jump is then skipped.
        switch (action) {
            case "seminarDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String ADseminarId = jsonObject.getString("id");
                    IntentUtils.ToAtyDetail(Integer.valueOf(ADseminarId));
                } catch (Exception e) {

                }
                break;
            case "jobDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String ADjobId = jsonObject.getString("id");
                    String ADjobcompanyType = jsonObject.getString("companyType");
                    IntentUtils.ToJobDetail(Integer.valueOf(ADjobId),Integer.valueOf(ADjobcompanyType),"OperateMsgIntent");
                } catch (Exception e) {

                }

                break;
            case "companyDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String ADcompanyId = jsonObject.getString("companyId");
                    String ADcompanyType = jsonObject.getString("companyType");
                    // companyDetail needs three keys: companyId, companyType and seminarId.
                    String ADseminarId = jsonObject.getString("seminarId");
                    IntentUtils.ToCompanyDetail(Integer.valueOf(ADcompanyId), Integer.valueOf(ADcompanyType), Integer.valueOf(ADseminarId));
                } catch (Exception e) {

                }

                break;
            case "inviteDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String ADinviteId = jsonObject.getString("id");
                    String ADinviteCompanyType = jsonObject.getString("companyType");
                    IntentUtils.ToInviteJobDetail(ADinviteId, Integer.valueOf(ADinviteCompanyType));
                } catch (Exception e) {

                }

                break;
            case "deliverDetail":
                try {
                    String params = seminarADInfo.getParams();
                    JSONObject jsonObject = new JSONObject(params);
                    String ADdeliveryId = jsonObject.getString("id");
                    String ADdeliveryCompanyType = jsonObject.getString("companyType");
                    IntentUtils.ToDeliverNoteDetail(ADdeliveryId, Integer.valueOf(ADdeliveryCompanyType));
                } catch (Exception e) {

                }

                break;
            // This case does not read params.
            case "resumeComplete":
                IntentUtils.ToResumeComplete();
                break;
        }
    }

    /**
     * 注册广播
     */
    private void registerActionReceiver() {
        //注册广播
        IntentFilter localIntentFilter = new IntentFilter();
        // The filter covers pause and cancel; VIDEO_PLAY_COMPLETED is not added.
        localIntentFilter.addAction(ACTION_PAUSE_CLICK);
        localIntentFilter.addAction(ACTION_CANCEL_CLICK);
        // The receiver is registered once per onCreate and paired with unregisterReceiver in
        // onDestroy.
        MainActivity.this.registerReceiver(mReceiver, localIntentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The bar is refreshed each time the activity comes back to the foreground, for example
        // after returning from a detail screen.
        checkService();
        super.onResume();
    }

    /**
     * 查看服务中是否有可播放对象
     */
    private void checkService() {
        // If there is no service, the bar's visibility is left unchanged.
        VideoService service = BaseApplication.getApplication().getmService();
        if (service!=null) {
            final HeadInfo headInfo = service.getmDatas();
            if(headInfo==null){
                ll_play_widget.setVisibility(View.GONE);
            }else{
                // An item exists, but the bar shows only on tab 0; any other tab hides it.
                switch (currentPage){
                    case 0:
                        ll_play_widget.setVisibility(View.VISIBLE);
                        String logo = headInfo.getPreImgThumb();
                        if(logo!=null) {
                            // The Java literal "\\\\" is two backslash characters, so each doubled
                            // backslash in the URL becomes one before the image loads.
                            String newLogo = logo.replace("\\\\", "\\");
                            ImageUtils.displayAvatar(iv_aty_logo, newLogo);
                        }
                        tv_aty_title.setText(headInfo.getTitle());
                        tv_lecturer_content.setText("主讲人：" + headInfo.getLectureName());
                        break;
                    default:
                        ll_play_widget.setVisibility(View.GONE);
                        break;
                }

            }
        }
    }

    /**
     * A field initializer creates this before onCreate runs, so registerActionReceiver never
     * registers a null receiver.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if(action.equals(ACTION_PAUSE_CLICK)){
                // On pause, checkService runs again, which may show or hide the bar depending on
                // the service's current item and tab.
                checkService();
            }else if(action.equals(ACTION_CANCEL_CLICK)){
                ll_play_widget.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 初始化
     */
    private void initMenu() {
        // The menu fragment is placed into fl_menutab. The listener is set on the instance right
        // after commit, so selection callbacks reach MenuChangeListener.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        mMainMenuFragment = new MainMenuFragment();
        fragmentTransaction.replace(R.id.fl_menutab, mMainMenuFragment)
                .commit();
        // From here on, menu selections reach MenuChangeListener, which forwards them to
        // switchContentFragment.
        mMainMenuFragment.setOnMenuChangeListener(this);
    }

    public MainMenuFragment getMenu() {
        // This returns the same instance that initMenu created, so the caller sees the menu
        // currently on screen.
        return mMainMenuFragment;
    }

    @Override
    public void MenuChangeListener(final int currentTab, int SelectedId) {
        switchContentFragment(SelectedId);
    }

    public void switchContentFragment(int selectedId) {
        // currentPage is set before checkService in case 0 so that the check sees tab 0. An index
        // outside 0 to 3 still updates it, commits an empty transaction and leaves the bar as it
        // was.
        currentPage = selectedId;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (selectedId) {
            case 0:

                if(mAtyFragment==null){
                    mAtyFragment = new AtyFragment();
                }
                //判断是否要显示底部视屏播放条
                checkService();
                // replace swaps out whatever fragment fl_content held; the cached instance is put
                // back in.
                fragmentTransaction.replace(R.id.fl_content, mAtyFragment);

                break;
            case 1:
                if(mNewsFragment==null){
                    mNewsFragment = new NewsFragment();
                }
                // Tabs 1 to 3 always hide the playback bar.
                ll_play_widget.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_content, mNewsFragment);
                break;
            case 2:
                if(mMsgFragment==null){
                    mMsgFragment = new MsgFragment();
                }
                ll_play_widget.setVisibility(View.GONE);

                fragmentTransaction.replace(R.id.fl_content, mMsgFragment);
                break;

            case 3:
                if(mUserCenterFragment==null){
                    mUserCenterFragment = new UserCenterFragment();
                }
                ll_play_widget.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_content, mUserCenterFragment);
                break;
        }
        fragmentTransaction.commit();

        //每次切换页面更新一次未读标志
        mMainMenuFragment.getUnReadInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate and runs before the superclass
        // teardown.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


}
