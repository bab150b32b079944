/*
 * Covers the settings screen for a signed-in user and a signed-out one. The first test walks
 * through the version check, first up to date and then with the stored version raised, where
 * confirming starts a download of the store's appUrl. It then covers the cache dialog, the about
 * page, feedback stored as a chat message, and logout. Logout must end the session, empty the jwt
 * and keep the user's name off the user centre after the main activity restarts. The second test
 * checks that without a session there is no logout button and feedback goes to the feedbacks list.
 * dialogShows reads the texts of the latest dialog.
 */
package com.rendavo.app.account;

import static com.rendavo.app.account.Screens.click;
import static com.rendavo.app.account.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.usercenter.SystemSettingActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {

    @Test
    public void settingsCheckTheVersionClearTheCacheTakeFeedbackAndLogOut() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            // The chat SDK keeps its own session from the sign-in.
            EMClient.getInstance().login("u1", "hx123456", new EMCallBack() {
                // The callbacks do nothing and the test does not wait for them.
                public void onSuccess() {
                }

                public void onError(int code, String message) {
                }

                public void onProgress(int progress, String status) {
                }
            });
            MainActivity main = host.start(MainActivity.class);
            Screens.userCentre(main);
            main.findViewById(R.id.cl_systemsetting).performClick();
            SystemSettingActivity settings = host.next(main, SystemSettingActivity.class);

            click(settings, R.id.cl_checkupdate);
            NativeHost.waitFor("the version answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject version = host.server.store().root().getAsJsonObject("version");
            // Raising the version in the store makes the same check answer with the new-version
            // dialog.
            version.addProperty("version", 99);
            click(settings, R.id.cl_checkupdate);
            NativeHost.waitFor("the new version", () -> dialogShows("发现新版本"));
            // Confirming the update queues a download; the first request's URI must equal appUrl
            // from the store.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(version.get("appUrl").getAsString(), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

            click(settings, R.id.cl_clearcach);
            assertTrue(dialogShows("缓存"));
            // The cache dialog is dismissed without choosing an option.
            ShadowDialog.getLatestDialog().dismiss();
            click(settings, R.id.cl_about_us);
            NativeHost.waitFor("about", () -> texts(settings).contains("当前版本：1.0"));
            // About is a page added over the settings. Popping the back stack at once puts the
            // settings back on top, so the next click finds cl_feedback.
            settings.getSupportFragmentManager().popBackStackImmediate();

            click(settings, R.id.cl_feedback);
            NativeHost.waitFor("the feedback page", () -> texts(settings).contains("意见反馈"));
            ((EditText) Screens.top(settings).findViewById(R.id.et_search_content)).setText("希望增加夜间模式");
            click(settings, R.id.bt_commit);
            NativeHost.waitFor("the thanks", () -> dialogShows("感谢"));
            // A signed-in user's feedback is stored among chatMessages; the signed-out test below
            // finds it in feedbacks instead.
            assertTrue(host.server.store().list("chatMessages").toString().contains("希望增加夜间模式"));
            // rl_operate closes the thanks dialog. The wait then makes sure the settings page,
            // with its logout button, is on top again.
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_operate).performClick();

            NativeHost.waitFor("the settings", () -> texts(settings).contains("退出登录"));
            click(settings, R.id.bt_logout);
            // Logout finishes the settings at once and clears the session and jwt without any
            // wait.
            assertTrue(settings.isFinishing());
            assertFalse(UIUtils.hasLogin());
            assertEquals("", AppPreference.getString(UIUtils.getString(R.string.apf_jwt), ""));
            // Cycling the main activity through pause, stop, restart and resume makes it show the
            // user centre again. The user's name must then be gone.
            host.controller(main).pause().stop().restart().resume();
            assertFalse(NativeHost.texts(main.findViewById(R.id.fl_content)).contains("张伟"));
        }
    }

    @Test
    public void signedOutFeedbackGoesToTheFeedbackEndpoint() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SystemSettingActivity settings = host.start(SystemSettingActivity.class);
            // Without a session the logout button is not shown at all.
            assertFalse(texts(settings).contains("退出登录"));
            click(settings, R.id.cl_feedback);
            NativeHost.waitFor("the feedback page", () -> texts(settings).contains("意见反馈"));
            ((EditText) Screens.top(settings).findViewById(R.id.et_search_content)).setText("登录页打不开");
            click(settings, R.id.bt_commit);
            NativeHost.waitFor("the thanks", () -> dialogShows("感谢"));

            JsonObject feedback = host.server.store().list("feedbacks").get(0).getAsJsonObject();
            assertEquals("登录页打不开", feedback.get("feedback").getAsString());
        }
    }

    private static boolean dialogShows(String text) {
        // No dialog may exist yet while polling, so null is checked before reading its texts.
        return ShadowDialog.getLatestDialog() != null && Screens.dialogTexts().toString().contains(text);
    }
}
