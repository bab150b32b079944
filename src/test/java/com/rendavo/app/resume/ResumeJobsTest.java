/*
 * Exercises the résumé screens of user 1 against the stub server through the ResumeScreens helper,
 * which open starts at the résumé page. Each test reaches a section through a tagged edit or add
 * control and names the fragment it expects with page. It fills the form with type, pick or the
 * EditText fields and submits it with save. Each test ends by checking both the shown text and the
 * user's data in the store, reached through part and user. One test sets an invalid token to see a
 * server refusal and then signs in again.
 */
package com.rendavo.app.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.ui.fragment.usercenter.jobintent.JobIntentFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.ResumeFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddExpectFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddWorkFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.CustomerFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.EnglishInfoFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.ResumeBaseInfoEditFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.SelfInductionFragment;
import android.widget.EditText;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeCompanyListFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the résumé, each from the user centre against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    @Test
    public void resumeShowsTheSeedWithItsCompletenessAndOpensASection() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            String shown = s.text();
            assertTrue(shown, shown.contains("完成度:100%"));
            assertTrue(shown, shown.contains("2016.07-至今"));
            assertTrue(shown, shown.contains("云启科技/Android工程师"));
            assertTrue(shown, shown.contains("北京理工大学"));
            // The company edit control opens the work list, which shows the seeded entry.
            s.tagged(R.id.ll_edit, "company").performClick();
            s.page(ResumeCompanyListFragment.class);
            s.waitText("云启科技/Android工程师");
        }
    }

    @Test
    public void workIsAddedChangedAndDeletedFromItsList() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.tagged(R.id.ll_edit, "company").performClick();
            s.page(ResumeCompanyListFragment.class);
            // The list's commit button opens an empty work form.
            s.click(R.id.bt_commit);
            s.page(AddWorkFragment.class);
            s.type(R.id.cl_company, "星河教育");
            s.type(R.id.cl_title, "讲师");
            // Each pick selects a year and then a month, so March 2012 and June 2016 are shown as
            // 2012.03-2016.06.
            s.pick(R.id.cl_starttime, "2012年", "3月");
            s.pick(R.id.cl_endtime, "2016年", "6月");
            s.save();
            s.page(ResumeCompanyListFragment.class);
            s.waitText("2012.03-2016.06");
            // The store now holds exactly one entry with the added name, alongside the seeded one.
            ResumeScreens.assertOne(s.part("usercompany"), "name", "星河教育");

            // Index 1 is the added entry, after the seeded one at index 0. Its id is the tag of
            // its edit control in the list.
            long id = s.part("usercompany").get(1).getAsJsonObject().get("id").getAsLong();
            s.tagged(R.id.ll_edit, "" + id).performClick();
            s.page(AddWorkFragment.class);
            // Waits for the form to load the stored entry before typing, so the change is made on
            // top of the loaded values.
            NativeHost.waitFor("entry", () -> "星河教育".equals(s.field(R.id.cl_company).getText().toString()));
            s.type(R.id.cl_title, "高级讲师");
            s.save();
            s.waitText("星河教育/高级讲师");

            s.tagged(R.id.ll_edit, "" + id).performClick();
            s.page(AddWorkFragment.class);
            NativeHost.waitFor("entry", () -> "星河教育".equals(s.field(R.id.cl_company).getText().toString()));
            // Deleting from the form returns to the list and leaves only the seeded entry in the
            // store.
            s.click(R.id.bt_delete);
            s.page(ResumeCompanyListFragment.class);
            NativeHost.waitFor("removed", () -> !s.text().contains("星河教育"));
            assertEquals(1, s.part("usercompany").size());

            // Going back from the list returns to the résumé, which shows the seeded work but not
            // the deleted entry.
            s.activity.onBackPressed();
            s.page(ResumeFragment.class);
            s.waitText("云启科技/Android工程师");
            assertFalse(s.text().contains("星河教育"));
        }
    }

    @Test
    public void baseInfoWithEnglishLevelSelfIntroductionAndCustomModuleAreSaved() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.tagged(R.id.ll_edit, "basicinfo").performClick();
            s.page(ResumeBaseInfoEditFragment.class);
            NativeHost.waitFor("user", () -> "云启科技".equals(s.field(R.id.cl_company).getText().toString()));
            s.type(R.id.cl_job, "移动端负责人");
            // The first save is refused because no English level has been chosen yet.
            s.save();
            assertEquals("请选择英语水平", ResumeScreens.toast());

            s.field(R.id.cl_english_level).performClick();
            s.page(EnglishInfoFragment.class);
            // a level the server refuses (the session has expired) is not shown as chosen
            String shown = s.field(R.id.cl_english_listen).getText().toString();
            // Replacing the stored token makes the next server call be refused.
            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), "expired");
            s.pick(R.id.cl_english_listen, "良好");
            // Stops waiting when the app signs out or the field changes. The assertion below then
            // requires the field to still hold its earlier value.
            NativeHost.waitFor("the refusal", () -> !UIUtils.hasLogin() || !shown.equals(s.field(R.id.cl_english_listen).getText().toString()));
            assertEquals(shown, s.field(R.id.cl_english_listen).getText().toString());
            // Signs user 1 in again so that the later saves are accepted.
            host.signIn(1);

            s.pick(R.id.cl_english_listen, "良好");
            s.pick(R.id.cl_english_read, "精通");
            s.activity.onBackPressed();
            s.page(ResumeBaseInfoEditFragment.class);
            // The two chosen levels are shown joined by a comma on the base-info form, and the job
            // typed before leaving is kept.
            NativeHost.waitFor("the levels", () -> "良好,精通".equals(s.field(R.id.cl_english_level).getText().toString()));
            assertEquals("移动端负责人", s.field(R.id.cl_job).getText().toString());
            s.save();
            s.page(ResumeFragment.class);
            s.waitText("职        位：移动端负责人");
            assertTrue(s.text(), s.text().contains("英语水平：良好,精通"));

            // The introduction and the custom module sit in the part of the résumé that rl_more
            // expands.
            s.click(R.id.rl_more);
            s.tagged(R.id.ll_edit, "selfIntroduction").performClick();
            s.page(SelfInductionFragment.class);
            EditText intro = (EditText) s.root().findViewById(R.id.et_search_content);
            // Waits for the seeded introduction so that the new text replaces the loaded one.
            NativeHost.waitFor("introduction", () -> "五年移动开发经验。".equals(intro.getText().toString()));
            intro.setText("专注性能与架构。");
            s.save();
            s.page(ResumeFragment.class);
            // The completeness label marks the résumé page as loaded before it is expanded again.
            s.waitText("完成度:");
            s.click(R.id.rl_more);
            s.waitText("专注性能与架构。");

            s.tagged(R.id.ll_add, "custom").performClick();
            s.page(CustomerFragment.class);
            s.type(R.id.cl_title, "开源项目");
            ((EditText) s.root().findViewById(R.id.et_content)).setText("维护一个图片加载库。");
            s.save();
            s.page(ResumeFragment.class);
            s.waitText("完成度:");
            s.click(R.id.rl_more);
            s.waitText("维护一个图片加载库。");
            JsonObject u = s.user(1);
            assertEquals("开源项目", u.get("customModuleTitle").getAsString());
            // The levels picked by label are stored on the user as numbers.
            assertEquals(2, u.get("englishListenLevel").getAsInt());
            assertEquals(4, u.get("englishReadLevel").getAsInt());
        }
    }

    @Test
    public void societyJobIntentionIsChangedWithItsFunctionLevelAndSalary() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.tagged(R.id.ll_edit, "intension").performClick();
            s.page(JobIntentFragment.class);
            s.waitText("Android开发");
            // The seeded salary field shows 30 before the change.
            assertEquals("30", ((EditText) s.root().findViewById(R.id.cl_salary).findViewById(R.id.et_txt)).getText().toString());
            s.click(R.id.cl_function);
            // The function is chosen through three nested dialog levels and then confirmed.
            ResumeScreens.tapInDialog("技术");
            ResumeScreens.tapInDialog("软件开发");
            ResumeScreens.tapInDialog("后端开发");
            ResumeScreens.tapInDialog("确定");
            s.pickOn(s.root().findViewById(R.id.cl_function_level), "高级");
            ((EditText) s.root().findViewById(R.id.cl_salary).findViewById(R.id.et_txt)).setText("40");
            // With function, level and salary filled in, the save control in the bar is clickable.
            assertTrue(s.root().findViewById(R.id.tv_bar_operate).isClickable());
            s.save();
            s.page(ResumeFragment.class);
            // The résumé shows function, city and salary, with the salary of 40 formatted to one
            // decimal place.
            s.waitText("后端开发 / 北京 / 40.0万");
            assertTrue(s.text(), s.text().contains("高级"));
            JsonObject i = s.user(1).getAsJsonObject("intension");
            // The new function and level are stored on the intension object as ids.
            assertEquals(8, i.get("engineFunctionId").getAsInt());
            assertEquals(3, i.get("jobRank").getAsInt());
        }
    }

    @Test
    public void scanningThePcCodeCompletesTheResumeThere() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.click(R.id.ll_topc);
            ShadowActivity shadow = org.robolectric.Shadows.shadowOf(s.activity);
            // The scan button starts the SCAN action for a result.
            Intent scan = shadow.getNextStartedActivityForResult().intent;
            assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
            // Returns a successful scan to the résumé screen, as if the scanner had read a code.
            shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "rendavo-pc-login-1"));
            NativeHost.waitFor("scan success", () -> s.root().findViewById(R.id.fl_scan_success).getVisibility() == View.VISIBLE);
            // Success is shown on screen and recorded as a scanTime field on the stored user.
            assertTrue(s.user(1).has("scanTime"));
        }
    }

    /** The expected-work page is the résumé host's switchFragment(3); no button of the current résumé opens it. */
    @Test
    public void expectedWorkIsChanged() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.activity.switchFragment(3, null);
            s.page(AddExpectFragment.class);
            // Waits for the seeded title so that the typed one replaces the loaded value.
            NativeHost.waitFor("expected work", () -> "Android工程师".equals(s.field(R.id.cl_expect_title).getText().toString()));
            s.type(R.id.cl_expect_title, "移动端架构师");
            s.save();
            s.page(ResumeFragment.class);
            // Saving stores the new title in the user's expectjob object.
            assertEquals("移动端架构师", s.user(1).getAsJsonObject("expectjob").get("expectJobTitle").getAsString());
        }
    }
}
