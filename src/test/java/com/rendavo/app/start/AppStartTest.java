/*
 * Robolectric tests of the app's start and of MainActivity's shell. They cover the splash-to-main
 * chain, the bottom-bar unread badges, routing by push extras, the startup ad tap, and the mini
 * play bar fed by VideoService. Each test opens its own NativeHost in try-with-resources and polls
 * with waitFor, since screens fill asynchronously. The grant step runs first in every test, so
 * SplashActivity treats the guide as already seen.
 */
package com.rendavo.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.deliver.DeliverDetailInfo;
import com.rendavo.app.service.VideoService;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryDetailActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStartTest {

    /**
     * Before each test, three permissions are granted and the guide flag is set to true.
     * SplashRulesTest shows that SplashActivity opens GuideActivity when this flag is false.
     */
    @Before
    public void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
    }

    @Test
    public void splashChainOpensMainWithTheServersSeminarTypes() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = host.start(SplashActivity.class);
            // The splash finishes itself when its countdown ends, and only then is MainActivity
            // expected.
            NativeHost.waitFor("the countdown", splash::isFinishing);
            MainActivity main = host.next(splash, MainActivity.class);
            View root = main.getWindow().getDecorView();
            // the type tabs come from v1.0/seminars/type behind the app's own 推荐; the first page lists recommended seminars
            NativeHost.waitFor("the recommended seminars", () -> NativeHost.texts(root).contains("吴昊"));
            String texts = NativeHost.texts(root).toString();
            // List.toString joins the texts with ", ", so the tab labels must appear next to each
            // other in exactly this order.
            assertTrue(texts, texts.contains("推荐, 宣讲会, 产品, 观点分享, 培训机构, 校园招聘"));
        }
    }

    @Test
    public void tabSwitchShowsTheServersDataAndTheUnreadBadges() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = host.start(MainActivity.class);
            View root = main.getWindow().getDecorView();
            // ll_menuitem3 switches to the messages tab, where the conversation "客服小蓝" shows once
            // loaded.
            main.findViewById(R.id.ll_menuitem3).performClick();
            NativeHost.waitFor("the conversations", () -> NativeHost.texts(root).contains("客服小蓝"));
            // badges: unread messages (2 + 4 + 5 + 7 in the seed) on 消息, open invitations on 我的
            View menu = main.findViewById(R.id.fl_menutab);
            // Each badge count comes just before its tab label. 18 sits before 消息 and 6 before 我的,
            // while 活动 and 资讯 show no badge.
            NativeHost.waitFor("the unread badges", () -> NativeHost.texts(menu).toString().equals("[活动, 资讯, 18, 消息, 6, 我的]"));
        }
    }

    @Test
    public void pushLocationOpensTheNamedScreen() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            // The push names the target screen in "location", and passes id and companyType as
            // strings.
            Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("location", "DeliveryDetailActivity").putExtra("id", "2").putExtra("companyType", "0");
            MainActivity main = host.start(MainActivity.class, push);
            NativeHost.waitFor("the delivery", () -> shadowOf(main).peekNextStartedActivity() != null);
            DeliveryDetailActivity detail = host.next(main, DeliveryDetailActivity.class);
            // MainActivity hands DeliveryDetailActivity a DeliverDetailInfo built from the push,
            // with deliverId "2".
            DeliverDetailInfo info = (DeliverDetailInfo) detail.getIntent().getSerializableExtra("deliverDetailInfo");
            assertEquals("2", info.getDeliverId());
        }
    }

    @Test
    public void startupAdTapOpensMainThatOpensTheAdsSeminar() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            SplashActivity splash = host.start(SplashActivity.class);
            View skip = splash.findViewById(R.id.tv_skip);
            // The skip label becomes visible when the startup ad is shown.
            NativeHost.waitFor("the ad", () -> skip.getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.iv_bg_ad).performClick();
            // Tapping the ad finishes the splash at once, with no waiting.
            assertTrue(splash.isFinishing());
            MainActivity main = host.next(splash, MainActivity.class);
            NativeHost.waitFor("the seminar", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(AtyDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The seminar tied to the ad reaches AtyDetailActivity as the serialized HeadInfo
            // extra.
            assertEquals("云启科技2027校招宣讲", ((HeadInfo) opened.getSerializableExtra("HeadInfo")).getTitle());
        }
    }

    @Test
    public void miniPlayBarShowsTheServicesSeminarAndHidesOnCancel() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Not signed in, and no service data yet, so the bar starts out GONE.
            MainActivity main = host.start(MainActivity.class);
            View bar = main.findViewById(R.id.ll_play_widget);
            assertEquals(View.GONE, bar.getVisibility());
            // the service a seminar screen left holding seminar 2 (a trailer), bound the way BaseApplication binds it
            Application app = RuntimeEnvironment.getApplication();
            VideoService service = Robolectric.buildService(VideoService.class).create().get();
            // The service's binder is handed to every connection the application has bound, as a
            // device would deliver it.
            for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
                c.onServiceConnected(new ComponentName(app, VideoService.class), service.onBind(null));
            }
            HeadInfo head = new HeadInfo();
            head.setId(2);
            head.setTitle("蓝海半导体芯片岗位宣讲");
            head.setLectureName("周敏");
            head.setSeminarStatus(2);
            head.setLiveStatus(2);
            head.setMediaType(2);
            service.setmDatas(head);

            // A pause and resume cycle is what makes MainActivity read the data now held by the
            // service.
            host.controller(main).pause().resume();
            assertEquals(View.VISIBLE, bar.getVisibility());
            // The bar shows the title, then the lecture name after the "主讲人：" prefix.
            assertEquals("[蓝海半导体芯片岗位宣讲, 主讲人：周敏]", NativeHost.texts(bar).toString());

            main.findViewById(R.id.iv_aty_cancel).performClick();
            NativeHost.waitFor("the bar to hide", () -> bar.getVisibility() == View.GONE);
            // Cancel both hides the bar and clears the service's seminar to null.
            assertEquals(null, service.getmDatas());
        }
    }
}
