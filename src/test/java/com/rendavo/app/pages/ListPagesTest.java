/*
 * Robolectric tests for paged lists: they add rows to the server's tables, open a list screen, and
 * wait until an added row from a later page shows up. addRows clones a seeded row to make the
 * extra entries. The seminar job list test loads the first page itself through
 * JobListSeminarsAsycProtocol and passes it to the screen inside the intent.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.texts;
import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.http.protocol.aty.JobListSeminarsAsycProtocol;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.company.CompanyActivity;
import com.rendavo.app.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    /**
     * Clones the row whose key equals from, gives clone i the key 100 + i and the text prefix + i
     * in field, and appends each clone to the table. For example, 8 clones of job 1 get jobIds 101
     * to 108 and titles 新增职位1 to 新增职位8. deepCopy leaves the seeded row unchanged.
     */
    private static void addRows(NativeHost host, String table, String key, int from, int n, String field, String prefix) {
        JsonObject model = host.server.store().find(table, key, from);
        for (int i = 1; i <= n; i++) {
            JsonObject o = model.deepCopy();
            o.addProperty(key, 100 + i);
            o.addProperty(field, prefix + i);
            host.server.store().list(table).add(o);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void seminarsJobListPagesOn() throws Exception {
        try (NativeHost host = new NativeHost()) {
            addRows(host, "jobs", "jobId", 1, 8, "jobTitle", "新增职位");
            MainActivity main = host.signIn(1).start(MainActivity.class);
            // what the seminar screen's detail tab hands on (AtyDetailActivity.tendToMore(3, ...)): its first page
            List<List<SimpleJobInfo>> first = new ArrayList<>();
            // The protocol asks seminar 1 for page 1 with 10 rows per page, passing both values as
            // strings.
            JobListSeminarsAsycProtocol protocol = new JobListSeminarsAsycProtocol();
            Map<String, Object> params = new HashMap<>();
            params.put("page", "1");
            params.put("per_page", "10");
            protocol.setParames(params);
            protocol.setId("1");
            // The callback fills a holder list and the test polls until that list is non-empty.
            // The cast from getInfo is unchecked, which is why the warning is suppressed.
            protocol.load(info -> first.add((List<SimpleJobInfo>) info.getDataInfo().getInfo()));
            waitFor("first page", () -> !first.isEmpty());
            Bundle extras = new Bundle();
            extras.putInt("index", 3);
            extras.putInt("seminar_id", 1);
            extras.putInt("companyId", 1);
            extras.putInt("companyType", 1);
            // The first page travels as a Serializable extra next to index 3 and the seminar and
            // company ids, the same extras as the hand-off named above.
            extras.putSerializable("simpleJobInfoList", (Serializable) first.get(0));
            main.startActivity(new Intent(main, AtyDetailMoreActivity.class).putExtras(extras));
            AtyDetailMoreActivity jobs = host.next(main, AtyDetailMoreActivity.class);
            AbsListView list = list(root(jobs));
            assertTrue(rows(list).contains("Android工程师"));
            // 新增职位8 is the last added job, so it shows only after the screen fetches a further
            // page while rows builds every row.
            waitFor("second page", () -> rows(list).contains("新增职位8"));
        }
    }

    @Test
    public void trainingCompanyPagesThroughItsSeminars() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Adds seminars 101 to 110, titled 星河新课1 to 星河新课10, copied from seminar 18.
            addRows(host, "seminars", "id", 18, 10, "title", "星河新课");
            MainActivity main = host.signIn(1).start(MainActivity.class);
            // The call starts the training company screen without an Activity argument, so the
            // test polls MainActivity for the started screen.
            IntentUtils.ToTrainCompanyDetail(9, 2);
            waitFor("company screen", () -> started(main) != null);
            CompanyActivity company = host.next(main, CompanyActivity.class);
            assertTrue(texts(root(company)).contains("星河教育"));
            AbsListView list = list(root(company));
            assertTrue(rows(list).contains("从程序员到技术管理者"));
            // 星河新课10 is the last added seminar and appears only after the list pages past its
            // first load.
            waitFor("second page", () -> rows(list).contains("星河新课10"));
        }
    }
}
