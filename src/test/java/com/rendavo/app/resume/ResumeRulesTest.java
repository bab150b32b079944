/*
 * Checks the résumé editing screens end to end under Robolectric. Each test signs a user into a
 * NativeHost, opens the résumé through ResumeScreens.open, and then drives the pages as a user
 * would. Results are read from the page text, the latest toast, the save button's clickability or
 * the host server's stored user record. Every helper call waits for its page or text, so the steps
 * run strictly in the order written. All tests except the school intention sign in as user 1 and
 * rely on entries already stored for that user, such as 北京理工大学 in education; the school intention
 * test uses user 4.
 */
package com.rendavo.app.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.usercenter.jobintent.JobIntentFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.ResumeFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddEduFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddHonorFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddProFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddPublicationFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddPublishFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddWorkFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.CustomerFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.SelfInductionFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeCompanyListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeEduListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeHonoristFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeProjectListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumePublicationListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumePublishListFragment;
import com.rendavo.app.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The rules the résumé jobs rest on: the editors' checks, new entries, unsaved changes, the intention's groups. */
@RunWith(RobolectricTestRunner.class)
public class ResumeRulesTest {

    @Test
    public void eachSectionListOpensItsEntryInItsEditor() throws Exception {
        // Each row holds five columns in this order: the section key passed to list(), its list
        // page, its editor page, the id of the editor field to check, and the text of user 1's
        // stored entry. That text must appear both in the list and in that editor field, so a new
        // section needs all five columns in this order.
        Object[][] sections = {
                {"edu", ResumeEduListFragment.class, AddEduFragment.class, R.id.cl_school, "北京理工大学"},
                {"project", ResumeProjectListFragment.class, AddProFragment.class, R.id.cl_pro_name, "直播客户端"},
                {"honor", ResumeHonoristFragment.class, AddHonorFragment.class, R.id.cl_title, "优秀员工"},
                {"publication", ResumePublicationListFragment.class, AddPublicationFragment.class, R.id.cl_title, "一种消息同步方法"},
                {"publish", ResumePublishListFragment.class, AddPublishFragment.class, R.id.cl_title, "移动端性能优化实践"}};
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            for (Object[] x : sections) {
                // These casts are unchecked, so a row with its columns out of order fails here
                // with a ClassCastException rather than with a clear message.
                s.list((String) x[0], (Class<? extends Fragment>) x[1]);
                s.waitText((String) x[4]);
                // findViewById returns the first ll_edit under the list, so this edits the first
                // row, and column five must be the text of the entry that row opens.
                s.root().findViewById(R.id.ll_edit).performClick();
                s.page((Class<? extends Fragment>) x[2]);
                // The field is polled rather than read once, because page() returns as soon as the
                // editor has a view, which can be before the field holds the entry.
                NativeHost.waitFor(x[4] + " in its editor", () -> x[4].equals(s.field((Integer) x[3]).getText().toString()));
                // The editor is left unchanged, so back returns to the list with no unsaved-change
                // dialog; a second back returns to the résumé.
                s.activity.onBackPressed();
                s.page((Class<? extends Fragment>) x[1]);
                s.activity.onBackPressed();
                s.page(ResumeFragment.class);
                // Waiting for the completion text before the next row matters: list() clicks rows
                // on the résumé page and would fail on a page that is still loading.
                s.waitText("完成度:");
            }
        }
    }

    @Test
    public void educationAddedFromItsListIsANewEntryOnceItsFieldsAreFilled() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.list("edu", ResumeEduListFragment.class);
            // On a list page, bt_commit opens an empty editor for a new entry rather than an
            // existing one.
            s.click(R.id.bt_commit);
            s.page(AddEduFragment.class);
            s.type(R.id.cl_school, "清源大学");
            s.type(R.id.cl_major, "软件工程");
            s.save();
            // School and major alone are not enough while the education level and graduation year
            // are empty. Save answers with the generic missing-information toast and stays on the
            // editor.
            assertEquals(UIUtils.getString(R.string.toast_info_lack), ResumeScreens.toast());
            s.pick(R.id.cl_education, "硕士");
            // Year and month go to the left and right wheels, and the stored finishYear joins them
            // as 2017.07 with the month zero-padded.
            s.pick(R.id.cl_graduationyear, "2017年", "7月");
            s.save();
            s.page(ResumeEduListFragment.class);
            s.waitText("清源大学");
            // Two entries means user 1's stored 北京理工大学 plus the new one, so the add appended
            // rather than replaced; assertOne then shows each appears exactly once.
            assertEquals(2, s.part("usereducation").size());
            ResumeScreens.assertOne(s.part("usereducation"), "finishYear", "2017.07");
            ResumeScreens.assertOne(s.part("usereducation"), "schoolName", "北京理工大学");
        }
    }

    @Test
    public void workNeedsItsFieldsAndAStartBeforeTheEndWhichMayBeNow() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.list("company", ResumeCompanyListFragment.class);
            s.click(R.id.bt_commit);
            s.page(AddWorkFragment.class);
            s.save();
            // A blank work editor must name the first missing field: the toast is 请填入 followed by
            // the company field's own hint, so changing that hint does not break the test.
            assertEquals("请填入" + s.field(R.id.cl_company).getHint(), ResumeScreens.toast());
            s.type(R.id.cl_company, "星河教育");
            s.type(R.id.cl_title, "讲师");
            s.pick(R.id.cl_starttime, "2016年", "6月");
            s.pick(R.id.cl_endtime, "2016年", "6月");
            s.save();
            // Start and end are both 2016.06 here, and an equal pair is refused with the
            // start-later-than-end toast, so the start must be strictly before the end.
            assertEquals(UIUtils.getString(R.string.toast_starttime_lateof_endtime), ResumeScreens.toast());
            // 至今 on the left wheel ends the job at the present. The month wheel is still set, but
            // the list shows only 2016.06-至今, as the next wait checks.
            s.pick(R.id.cl_endtime, "至今", "1月");
            s.save();
            s.page(ResumeCompanyListFragment.class);
            s.waitText("2016.06-至今");
            ResumeScreens.assertOne(s.part("usercompany"), "name", "星河教育");
        }
    }

    @Test
    public void publicationNeedsItsFieldsAndTakesAStatusAndADayOfTheChosenMonth() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.list("publication", ResumePublicationListFragment.class);
            s.click(R.id.bt_commit);
            s.page(AddPublicationFragment.class);
            s.type(R.id.cl_title, "一种缓存方法");
            s.type(R.id.cl_city, "中国");
            s.type(R.id.cl_authors, "张伟");
            s.save();
            // With title, country and authors filled, the remaining gap is the patent status,
            // which gets its own toast rather than the generic one.
            assertEquals("请选择专利状态", ResumeScreens.toast());
            s.pick(R.id.cl_status, "审核中");
            // Three items drive the left, middle and right wheels. 29日 can be chosen only if the
            // day wheel follows the chosen year and month: 2020 is a leap year, so February
            // reaches 29.
            s.pick(R.id.cl_publishtime, "2020年", "2月", "29日");
            s.save();
            s.page(ResumePublicationListFragment.class);
            s.waitText("2020.02.29");
            // Index 1 is the new entry, after user 1's one stored publication. The date is stored
            // as the list shows it, and 审核中 is stored as status 1.
            JsonObject added = s.part("userpublication").get(1).getAsJsonObject();
            assertEquals("2020.02.29", added.get("publishTime").getAsString());
            assertEquals(1, added.get("publishStatus").getAsInt());
        }
    }

    @Test
    public void leavingAChangedEditorAsksAndThenDropsTheChange() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.list("company", ResumeCompanyListFragment.class);
            s.waitText("云启科技/Android工程师");
            s.root().findViewById(R.id.ll_edit).performClick();
            s.page(AddWorkFragment.class);
            NativeHost.waitFor("entry", () -> "云启科技".equals(s.field(R.id.cl_company).getText().toString()));
            s.type(R.id.cl_title, "架构师");
            s.activity.onBackPressed();
            // Changing the title and pressing back must not leave the editor: it stays on top
            // while a confirmation dialog shows.
            assertTrue(s.top() instanceof AddWorkFragment);
            // Tapping the dialog's enter text leaves without saving. The list and the stored
            // jobTitle still hold Android工程师, and assertOne would fail had the change replaced it.
            ResumeScreens.tapInDialog(UIUtils.getString(R.string.enter));
            s.page(ResumeCompanyListFragment.class);
            s.waitText("云启科技/Android工程师");
            ResumeScreens.assertOne(s.part("usercompany"), "jobTitle", "Android工程师");
        }
    }

    @Test
    public void selfIntroductionSavesOnlyAChangeAndTheCustomModuleNeedsTitleAndContent() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.list("selfIntroduction", SelfInductionFragment.class);
            EditText intro = (EditText) s.root().findViewById(R.id.et_search_content);
            // The introduction loads after the page appears, so the test waits for text before
            // judging the save button.
            NativeHost.waitFor("introduction", () -> intro.getText().length() > 0);
            // Save stays disabled in all three states: as loaded, emptied, and set to the
            // following text. The test treats that text as the loaded introduction, so putting it
            // back counts as no change.
            assertFalse(s.canSave());
            intro.setText("");
            assertFalse(s.canSave());
            intro.setText("五年移动开发经验。");
            assertFalse(s.canSave());
            // Back from an unchanged introduction returns straight to the résumé.
            s.activity.onBackPressed();
            s.page(ResumeFragment.class);
            s.waitText("完成度:");

            s.click(R.id.rl_more);
            // The custom module's add row carries the tag custom and is reached after rl_more is
            // clicked.
            s.tagged(R.id.ll_add, "custom").performClick();
            s.page(CustomerFragment.class);
            EditText content = (EditText) s.root().findViewById(R.id.et_content);
            TextView counter = (TextView) s.root().findViewById(R.id.tv_txt_left);
            // the editor watches its fields only once the stored module has loaded
            NativeHost.waitFor("stored module", () -> {
                // Setting x and reading 1/1000 proves that the counter's watcher is attached; the
                // counter shows the typed length over 1000, and one character gives 1/1000.
                content.setText("x");
                return "1/1000".equals(counter.getText().toString());
            });
            content.setText("维护一个图片加载库。");
            // Content without a title keeps save disabled, and adding the title enables it, so
            // both fields are required.
            assertFalse(s.canSave());
            s.type(R.id.cl_title, "开源项目");
            assertTrue(s.canSave());
            // Nothing was saved, so user 1's stored record has no customModuleTitle; enabling save
            // alone writes nothing.
            assertFalse(s.user(1).has("customModuleTitle"));
        }
    }

    @Test
    public void schoolIntentionNeedsACityAndADirection() throws Exception {
        // User 4 is signed in here. The intention editor opened from its add row shows the school
        // form, which the test recognises by the industry-chain field being hidden.
        try (NativeHost host = new NativeHost().signIn(4)) {
            ResumeScreens s = ResumeScreens.open(host);
            s.tagged(R.id.ll_add, "intension").performClick();
            s.page(JobIntentFragment.class);
            NativeHost.waitFor("school form", () -> !s.root().findViewById(R.id.cl_industrychain).isShown());
            // The job direction field is not a combine layout, so pickOn takes the view itself; a
            // single item uses the main wheel.
            s.pickOn(s.root().findViewById(R.id.cl_job_direction), "产品");
            // A direction alone is not enough, and save stays disabled until a city is chosen.
            assertFalse(s.canSave());
            s.click(R.id.cl_city);
            ShadowActivity shadow = shadowOf(s.activity);
            // The city field starts the picker for a result, and that intent must ask for several
            // cities.
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertTrue(picker.getBooleanExtra("multiselect", false));
            // The picker's answer is faked here: two names and two zip codes, each comma-joined,
            // handed back as RESULT_OK.
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CityName", "北京,上海").putExtra("ZipCode", "110100,310100"));
            assertTrue(s.canSave());
            s.save();
            s.page(ResumeFragment.class);
            // user(4) reads the stored record directly. The direction is stored as oneFunctionId
            // 2, and the zip codes are stored exactly as received.
            JsonObject i = s.user(4).getAsJsonObject("schoolIntension");
            assertEquals(2, i.get("oneFunctionId").getAsInt());
            assertEquals("110100,310100", i.get("expectZipcode").getAsString());
        }
    }

    @Test
    public void societyIntentionIsNotSavedWithoutASalary() throws Exception {
        try (NativeHost host = new NativeHost().signIn(1)) {
            ResumeScreens s = ResumeScreens.open(host);
            // User 1 already has a society intention, so its edit row opens a filled form; the
            // wait for Android开发 ensures that it has loaded.
            s.tagged(R.id.ll_edit, "intension").performClick();
            s.page(JobIntentFragment.class);
            s.waitText("Android开发");
            EditText salary = (EditText) s.root().findViewById(R.id.cl_salary).findViewById(R.id.et_txt);
            // The salary is the et_txt inside cl_salary. A salary of 0 keeps save disabled, and 35
            // enables it.
            salary.setText("0");
            assertFalse(s.canSave());
            salary.setText("35");
            assertTrue(s.canSave());
        }
    }
}
