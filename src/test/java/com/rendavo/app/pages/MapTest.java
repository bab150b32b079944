/*
 * Robolectric test that opens a job's location map and checks the two markers MapActivity places:
 * the company's geocoded address and the device location. The device location comes from the
 * stub.location system property, which is set before the host starts and cleared after each test.
 * The markers are read from MapActivity's private fields by reflection.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;

import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.Marker;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.MapActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.util.IntentUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @After
    public void noLocation() {
        System.clearProperty("stub.location");
    }

    /**
     * A missing field or an access failure becomes an AssertionError, so the test fails with the
     * cause attached.
     */
    private static Marker marker(MapActivity map, String name) {
        try {
            java.lang.reflect.Field f = MapActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (Marker) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapMarksTheGeocodedCompanyAddressAndMyLocation() throws Exception {
        System.setProperty("stub.location", "39.9,116.4");
        // Turns off the map SDK's network use before the screens start.
        MapsInitializer.setNetworkEnable(false);
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToJobDetail(1, 1, "jobInfo");
            waitFor("job screen", () -> started(main) != null);
            AtyDetailMoreActivity job = host.next(main, AtyDetailMoreActivity.class);
            job.findViewById(R.id.ll_location).performClick();
            MapActivity map = host.next(job, MapActivity.class);
            // Each marker is set only after its geocoding or location result arrives, so the test
            // polls both fields until neither is null.
            waitFor("both markers", () -> marker(map, "companyMarker") != null && marker(map, "locationMarker") != null);
            Marker company = marker(map, "companyMarker");
            Marker me = marker(map, "locationMarker");
            assertEquals("云启科技", company.getTitle());
            // The company marker should sit at the geocoded latitude of 31.23, within 0.01. The
            // location marker's latitude of 39.9 is the first value of the stub property.
            assertEquals(31.23, company.getPosition().latitude, 0.01);
            assertEquals(39.9, me.getPosition().latitude, 0.01);
        }
    }
}
