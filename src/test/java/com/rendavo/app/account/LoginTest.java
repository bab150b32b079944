/*
 * Exercises LoginActivity against the server store the host exposes. The tests cover mail login
 * with a wrong and then a right password, and phone sign-up with an SMS code for a student and,
 * through a social account, for a worker. Other tests cover the choice offered when a phone number
 * belongs to a mail account, password recovery by mail, local field checks, the missing-WeChat
 * message and sign-out on an unknown token. SMS codes are read from the store's smsCodes object,
 * keyed by mobile, and the signed-in state is checked through the user id and jwt preferences. All
 * taps and typing go to whichever page the login host shows on top, through Screens.
 */
package com.rendavo.app.account;

import static com.rendavo.app.account.Screens.click;
import static com.rendavo.app.account.Screens.pickFirst;
import static com.rendavo.app.account.Screens.texts;
import static com.rendavo.app.account.Screens.type;
import static com.rendavo.app.account.Screens.waitForUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.usercenter.BasicInfoActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void mailLoginFromTheUserCentreLetsTheUserThrough() throws Exception {
        // No signIn here, so the basic-info row of the user centre leads to LoginActivity.
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.start(MainActivity.class);
            Screens.userCentre(main);
            main.findViewById(R.id.cl_basinfo).performClick();
            LoginActivity login = host.next(main, LoginActivity.class);

            click(login, R.id.rl_login_by_mail);
            type(login, R.id.lcl_mail, "demo@example.com");
            type(login, R.id.lcl_secret, "654321");
            click(login, R.id.login_bt);
            // A wrong password gets the server's error toast. hasLogin stays false, so a failed
            // attempt leaves no session behind.
            NativeHost.waitFor("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(UIUtils.hasLogin());
            type(login, R.id.lcl_secret, "123456");
            click(login, R.id.login_bt);
            // A successful login finishes LoginActivity, which is the sign the test waits for.
            NativeHost.waitFor("the login", login::isFinishing);

            // The stored user id preference is the fixture user's id as a string.
            assertEquals("1", pref(R.string.apf_user_id));
            // Login also registers a push device token; exactly one entry in deviceTokens shows it
            // was sent once.
            NativeHost.waitFor("the push registration", () -> host.server.store().list("deviceTokens").size() == 1);
            main.findViewById(R.id.cl_myresume).performClick();
            // With a session, the resume row starts ResumeActivity directly instead of the login
            // screen.
            assertEquals(ResumeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            main.findViewById(R.id.cl_basinfo).performClick();
            BasicInfoActivity info = host.next(main, BasicInfoActivity.class);
            NativeHost.waitFor("the user's info", () -> texts(info).contains("张伟"));
        }
    }

    @Test
    public void aNewNumberRegistersAndAStudentCompletesBaseAndSchoolInfo() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = host.start(LoginActivity.class);
            type(login, R.id.lcl_phone, "13900000001");
            // Tapping the code button makes the server put a code into smsCodes under this mobile;
            // smsCode waits for that code and returns it.
            click(login, R.id.tv_verificate);
            type(login, R.id.lcl_verification_code, smsCode(host, "13900000001"));
            click(login, R.id.login_bt);
            // For a number the store does not know, the login does not finish but shows the
            // identity choice.
            NativeHost.waitFor("the identity page", () -> login.findViewById(R.id.tv_new_student) != null);

            click(login, R.id.tv_new_student);
            NativeHost.waitFor("the base info page", () -> texts(login).contains("毕业年份"));
            // waitForUser polls the top page's tUser field by reflection, so the form is filled
            // only after the page has loaded its user.
            waitForUser(login);
            type(login, R.id.cl_name, "周杰");
            click(login, R.id.cl_gender);
            pickFirst();
            click(login, R.id.cl_graduate_year);
            pickFirst();
            type(login, R.id.cl_school, "复旦大学");
            type(login, R.id.cl_major, "数学");
            click(login, R.id.cl_cur_education);
            pickFirst();
            // Committing base info moves on to the school page inside the same activity.
            click(login, R.id.bt_commit);
            NativeHost.waitFor("the school page", () -> texts(login).contains("就业方向"));
            Screens.pickCity(host, login, R.id.cl_city, 1);
            click(login, R.id.cl_employment_direction);
            pickFirst();
            // The page texts are the failure message, so a miss shows what the page displayed.
            assertTrue(texts(login).toString(), texts(login).containsAll(List.of("上海", "技术")));
            click(login, R.id.bt_commit);
            NativeHost.waitFor("the end of the sign-up", login::isFinishing);

            // A new user's id is not fixed, so it is taken from the stored preference.
            JsonObject user = host.server.store().find("users", "id", Long.parseLong(pref(R.string.apf_user_id)));
            assertEquals("13900000001", user.get("mobile").getAsString());
            assertEquals("周杰", user.get("fullname").getAsString());
            // Choosing tv_new_student gives groupType 1, while the worker path below gives 2.
            assertEquals(1, user.get("groupType").getAsInt());
            assertEquals("复旦大学", user.get("schoolName").getAsString());
            // The city chosen at position 1 ends up as expectZipcode inside the nested
            // schoolIntension object.
            assertEquals("310100", user.getAsJsonObject("schoolIntension").get("expectZipcode").getAsString());
        }
    }

    @Test
    public void weChatSignInBindsAPhoneAndAWorkerCompletesBaseInfo() throws Exception {
        // This property names the social account the WeChat sign-in yields; the test later expects
        // it in the form and as unionId. It is cleared in finally so the other tests run without
        // it, as weChatWithoutTheAppSaysSo does.
        System.setProperty("stub.social.user", "wx_zhou");
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = host.start(LoginActivity.class);
            click(login, R.id.iv_weixin);
            // The social sign-in first asks for a phone number to bind before any identity choice.
            NativeHost.waitFor("the bind page", () -> texts(login).contains("绑定手机"));

            type(login, R.id.lcl_phone, "13900000002");
            click(login, R.id.tv_verificate);
            type(login, R.id.lcl_verification_code, smsCode(host, "13900000002"));
            click(login, R.id.login_bt);
            NativeHost.waitFor("the identity page", () -> texts(login).contains("我是职场人"));
            click(login, R.id.tv_old_driver);
            NativeHost.waitFor("the base info page", () -> texts(login).contains("工作年限"));
            waitForUser(login);
            // The base form is already filled with the social account's name, so no name is typed.
            assertTrue(texts(login).contains("wx_zhou"));
            click(login, R.id.cl_gender);
            pickFirst();
            click(login, R.id.cl_education);
            pickFirst();
            click(login, R.id.cl_work_year);
            pickFirst();
            type(login, R.id.cl_company, "远帆航运");
            type(login, R.id.cl_title, "调度");
            Screens.pickCity(host, login, R.id.cl_city, 0);
            click(login, R.id.bt_commit);
            NativeHost.waitFor("the end of the sign-up", login::isFinishing);

            JsonObject user = host.server.store().find("users", "id", Long.parseLong(pref(R.string.apf_user_id)));
            assertEquals("wx_zhou", user.get("unionId").getAsString());
            assertEquals("13900000002", user.get("mobile").getAsString());
            assertEquals(2, user.get("groupType").getAsInt());
            assertEquals("远帆航运", user.get("currentCompany").getAsString());
            assertEquals("北京", user.get("currentCityName").getAsString());
        } finally {
            System.clearProperty("stub.social.user");
        }
    }

    @Test
    public void theNumberOfAMailAccountBindsToItWithItsPassword() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = loginWithTheNumberOfAMailAccount(host);
            // The right button accepts binding: the next page shows the mail account's address and
            // asks for its password.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_right).performClick();
            NativeHost.waitFor("the mail bind page", () -> texts(login).contains("绑定邮箱"));
            assertTrue(texts(login).contains("mail7@example.com"));
            type(login, R.id.lcl_secret, "123456");
            click(login, R.id.login_bt);
            NativeHost.waitFor("the login", login::isFinishing);

            // Binding signs in as account 7, and that record now carries the phone number.
            assertEquals("7", pref(R.string.apf_user_id));
            assertEquals("13800000007", host.server.store().find("users", "id", 7).get("mobile").getAsString());
        }
    }

    @Test
    public void theNumberOfAMailAccountMayRegisterAnewInstead() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = loginWithTheNumberOfAMailAccount(host);
            // The left button declines binding. A new user is created and the flow continues to
            // the identity page.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_left).performClick();
            NativeHost.waitFor("the identity page", () -> texts(login).contains("我是职场人"));

            JsonObject user = host.server.store().find("users", "id", Long.parseLong(pref(R.string.apf_user_id)));
            // An id above 7 shows a new record was made, and account 7 stays without a mobile.
            assertTrue(user.get("id").getAsLong() > 7);
            assertEquals("13800000007", user.get("mobile").getAsString());
            assertFalse(host.server.store().find("users", "id", 7).has("mobile"));
        }
    }

    /** Phone login with the number that mail account 7 gave; the app asks whether to bind that account. */
    private static LoginActivity loginWithTheNumberOfAMailAccount(NativeHost host) {
        LoginActivity login = host.start(LoginActivity.class);
        type(login, R.id.lcl_phone, "13800000007");
        click(login, R.id.tv_verificate);
        type(login, R.id.lcl_verification_code, smsCode(host, "13800000007"));
        click(login, R.id.login_bt);
        // The question dialog appears only after the server answers, so the wait checks both that
        // a dialog exists and that it shows the mail-account question.
        NativeHost.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null
                && Screens.dialogTexts().toString().contains("发现邮箱账号"));
        // The dialog names the mail account's owner. No session exists yet, so both callers start
        // from a signed-out state.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().toString().contains("赵敏"));
        assertFalse(UIUtils.hasLogin());
        return login;
    }

    @Test
    public void forgottenPasswordSendsAMail() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = host.start(LoginActivity.class);
            click(login, R.id.rl_login_by_mail);
            click(login, R.id.tv_forgetpass);
            NativeHost.waitFor("the page", () -> texts(login).contains("找回密码"));
            type(login, R.id.et_search_content, "user5@example.com");
            // bt sends the recovery request. The answer dialog must repeat the address, and the
            // store must record a mail to it.
            click(login, R.id.bt);
            NativeHost.waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null
                    && Screens.dialogTexts().toString().contains("请前往邮箱找回密码"));

            assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().toString().contains("user5@example.com"));
            assertEquals("user5@example.com", host.server.store().list("mails").get(0).getAsJsonObject().get("email").getAsString());
        }
    }

    @Test
    public void fieldChecksStopBadInput() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = host.start(LoginActivity.class);
            // Each step here fails a local check, so the toast is set at once and read without
            // waiting.
            click(login, R.id.tv_verificate);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            type(login, R.id.lcl_phone, "13900000003");
            click(login, R.id.login_bt);
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            click(login, R.id.rl_login_by_mail);
            type(login, R.id.lcl_mail, "demo@example");
            click(login, R.id.login_bt);
            assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
            type(login, R.id.lcl_mail, "demo@example.com");
            click(login, R.id.login_bt);
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

            // Both objects are empty, so none of the bad inputs sent a code request or got a
            // token.
            assertEquals(0, host.server.store().obj("smsCodes").size());
            assertEquals(0, host.server.store().obj("tokens").size());
        }
    }

    @Test
    public void weChatWithoutTheAppSaysSo() throws Exception {
        try (NativeHost host = new NativeHost()) {
            LoginActivity login = host.start(LoginActivity.class);
            click(login, R.id.iv_weixin);
            // The answer comes asynchronously, so the test waits for any toast before checking its
            // text.
            NativeHost.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnknownTokenSignsOutAndLeadsToLogin() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            // Emptying the tokens makes the signed-in token unknown to the server.
            host.server.store().obj("tokens").entrySet().clear();
            BasicInfoActivity info = host.start(BasicInfoActivity.class);
            // The screen's first request with the unknown token signs the app out. It then leads
            // to LoginActivity with the jwt preference emptied.
            NativeHost.waitFor("the sign-out", () -> !UIUtils.hasLogin());

            host.next(info, LoginActivity.class);
            assertEquals("", pref(R.string.apf_jwt));
        }
    }

    private static String smsCode(NativeHost host, String mobile) {
        // Polls until the server has stored a code for this mobile, then returns it as a string.
        NativeHost.waitFor("the code", () -> host.server.store().obj("smsCodes").has(mobile));
        return host.server.store().obj("smsCodes").get(mobile).getAsString();
    }

    private static String pref(int key) {
        // Reads a string preference whose key comes from a string resource, giving "" when it is
        // absent.
        return AppPreference.getString(UIUtils.getString(key), "");
    }
}
