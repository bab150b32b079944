package com.rendavo.app.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.usercenter.resume.ResumeFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddWorkFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeCompanyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the résumé (issue 15), each from the user centre against the stub server. */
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
            s.click(R.id.bt_commit);
            s.page(AddWorkFragment.class);
            s.type(R.id.cl_company, "星河教育");
            s.type(R.id.cl_title, "讲师");
            s.pick(R.id.cl_starttime, "2012年", "3月");
            s.pick(R.id.cl_endtime, "2016年", "6月");
            s.save();
            s.page(ResumeCompanyListFragment.class);
            s.waitText("2012.03-2016.06");
            ResumeScreens.assertOne(s.part("usercompany"), "name", "星河教育");

            long id = s.part("usercompany").get(1).getAsJsonObject().get("id").getAsLong();
            s.tagged(R.id.ll_edit, "" + id).performClick();
            s.page(AddWorkFragment.class);
            NativeHost.waitFor("entry", () -> "星河教育".equals(s.field(R.id.cl_company).getText().toString()));
            s.type(R.id.cl_title, "高级讲师");
            s.save();
            s.waitText("星河教育/高级讲师");

            s.tagged(R.id.ll_edit, "" + id).performClick();
            s.page(AddWorkFragment.class);
            NativeHost.waitFor("entry", () -> "星河教育".equals(s.field(R.id.cl_company).getText().toString()));
            s.click(R.id.bt_delete);
            s.page(ResumeCompanyListFragment.class);
            NativeHost.waitFor("removed", () -> !s.text().contains("星河教育"));
            assertEquals(1, s.part("usercompany").size());

            s.activity.onBackPressed();
            s.page(ResumeFragment.class);
            s.waitText("云启科技/Android工程师");
            assertFalse(s.text().contains("星河教育"));
        }
    }
}
