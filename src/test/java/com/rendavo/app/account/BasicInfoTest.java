/*
 * Drives the basic-info screen through Robolectric and checks each edit against the server store
 * that NativeHost exposes. The first test signs in, opens the screen from the user centre and
 * edits the name, education, city and an English level. It then answers the gallery and crop
 * requests with an image and reads user 1 back, checking every field and the uploaded avatar file.
 * The second test starts the city picker on its own with update set to false. It checks that the
 * picker's answer carries the city name and zip code while the stored city stays unchanged.
 */
package com.rendavo.app.account;

import static com.rendavo.app.account.Screens.click;
import static com.rendavo.app.account.Screens.pickFirst;
import static com.rendavo.app.account.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.BasicInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    @Test
    public void fieldsAndAvatarAreSavedThroughTheServerAndShownAgain() throws Exception {
        try (NativeHost host = new NativeHost()) {
            // Signing in before the main activity starts is what makes the basic-info row open
            // BasicInfoActivity; LoginTest taps the same row without a session and gets
            // LoginActivity.
            host.signIn(1);
            MainActivity main = host.start(MainActivity.class);
            Screens.userCentre(main);
            main.findViewById(R.id.cl_basinfo).performClick();
            BasicInfoActivity info = host.next(main, BasicInfoActivity.class);
            // The screen fills in the user's values after it appears, so the test polls until all
            // four fixture values are shown before touching any row.
            NativeHost.waitFor("the user's info", () -> texts(info).containsAll(List.of("张伟", "女", "北京", "13800000000")));

            // The name row puts an editor page on top of the info page. The wait for the save
            // label makes sure that editor is on top before its field is typed into.
            click(info, R.id.cl_name);
            NativeHost.waitFor("the editor", () -> texts(info).contains("保存"));
            ((EditText) Screens.top(info).findViewById(R.id.et_search_content)).setText("张伟明");
            click(info, R.id.tv_bar_operate);
            // Waiting for cl_name again means the editor has closed and the info page is back on
            // top, now showing the new name.
            NativeHost.waitFor("the saved name", () -> Screens.top(info).findViewById(R.id.cl_name) != null
                    && texts(info).contains("张伟明"));
            // pickFirst commits the wheel at its first entry; the final assertions show that entry
            // is stored as education 1.
            click(info, R.id.cl_education);
            pickFirst();
            // The city at list position 2 is chosen; its zip code is what currentZipCode must hold
            // at the end.
            Screens.pickCity(host, info, R.id.cl_city, 2);
            click(info, R.id.cl_english_level);
            NativeHost.waitFor("the English page", () -> texts(info).contains("听说能力"));
            click(info, R.id.cl_english_listen);
            pickFirst();
            // Back leaves the English page. The following wait checks all four changed values on
            // the info page at once.
            info.onBackPressed();
            NativeHost.waitFor("the info again", () -> Screens.top(info).findViewById(R.id.cl_name) != null && texts(info).containsAll(List.of("张伟明", "大专", "深圳", "一般")));

            // The head image opens a dialog whose first option starts a pick intent for result.
            // Answering it with a content Uri makes the activity start a crop intent. That one is
            // answered with a 32 by 32 bitmap under the data extra.
            click(info, R.id.iv_user_head);
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_content1).performClick();
            Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            JsonObject user = host.server.store().find("users", "id", 1);
            // The upload is done once the avatar path contains the files prefix with user id 1.
            NativeHost.waitFor("the upload", () -> user.get("avatar").getAsString().contains("/files/avatar_1_"));

            String avatar = user.get("avatar").getAsString();
            // The file name is the text after the last slash of the avatar path; it must map to a
            // non-empty byte array in the store's files.
            assertTrue(host.server.store().files.get(avatar.substring(avatar.lastIndexOf('/') + 1)).length > 0);
            assertEquals("张伟明", user.get("fullname").getAsString());
            assertEquals(1, user.get("education").getAsInt());
            assertEquals("440300", user.get("currentZipCode").getAsString());
            assertEquals(1, user.get("englishListenLevel").getAsInt());
        }
    }

    @Test
    public void theCityPickerReturnsNameAndZipCodeAndSavesOnlyWhenAskedTo() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            // update=false asks the picker only to return the choice, not to save it.
            Intent request = new Intent(RuntimeEnvironment.getApplication(), CityPickerActivity.class).putExtra("update", false);
            CityPickerActivity picker = host.start(CityPickerActivity.class, request);
            Intent answer = Screens.chooseCity(picker, 1);

            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("上海", answer.getStringExtra("CityName"));
            assertEquals("310100", answer.getStringExtra("ZipCode"));
            // The stored city is still the fixture's, so choosing a city with update=false saved
            // nothing.
            assertEquals("北京", host.server.store().find("users", "id", 1).get("currentCityName").getAsString());
        }
    }
}
