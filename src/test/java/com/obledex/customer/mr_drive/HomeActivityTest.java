/*
 * Runs HomeActivity from its launch intent against TestServer. Before each test the server gets
 * two cab types and a cab list that echoes the requested cab_id, except id 3, which answers with
 * status false. Setup then waits until the first cab list is shown. The tests check the
 * application's socket and launcher target, tapping a cab type, the car pager's tap targets and
 * both menu entries.
 */
package com.obledex.customer.mr_drive;

import static com.obledex.customer.mr_drive.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app = RuntimeEnvironment.getApplication();
    /**
     * The launch intent comes from the manifest, so the first test also checks that HomeActivity
     * is the screen it starts.
     */
    private Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    private HomeActivity home;
    private TextView cabs;

    @Before
    public void startHome() throws Exception {
        TestServer.answer("cabtypes", body -> "{\"status\":true,\"message\":\"ok\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"Sedan\",\"image\":\"\",\"image_hover\":\"\"},"
                + "{\"id\":\"2\",\"name\":\"Micro\",\"image\":\"\",\"image_hover\":\"\"}]}");
        TestServer.answer("cablist", body -> {
            String id = TestServer.field(body, "cab_id");
            // Example: cab_id 2 gives one cab named Cab 2 with number KA 02, which the activity
            // shows as "Cab 2  KA 02".
            return id.equals("3") ? "{\"status\":false,\"message\":\"No cabs of this type\"}"
                    : "{\"status\":true,\"message\":\"ok\",\"data\":[{\"taxi_name\":\"Cab " + id + "\",\"number\":\"KA 0" + id + "\"}]}";
        });
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        cabs = home.findViewById(R.id.cab_list);
        // The list for type 1 appears without any tap, so every test starts after that text is
        // shown.
        waitFor(() -> cabs.getText().toString().equals("Cab 1  KA 01"));
    }

    @Test
    public void appStartsTheLauncherScreenWithItsSocket() {
        assertNotNull(((CabApplication) app).getSocket());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void cabTypesAskForTheFirstThenForTheTappedOne() throws Exception {
        RecyclerView types = home.findViewById(R.id.cabtype_list);
        // One child per type in the canned answer.
        assertEquals(2, types.getChildCount());
        assertEquals("Micro", ((TextView) types.getChildAt(1).findViewById(R.id.cab_name)).getText().toString());
        types.getChildAt(1).findViewById(R.id.cab_image).performClick();
        waitFor(() -> cabs.getText().toString().equals("Cab 2  KA 02"));
    }

    @Test
    public void carPagerTapsSwitchTheImageAndAskForTheirType() throws Exception {
        // In these tests mini_layout asks for type 3, whose status-false answer puts the server's
        // message into the text view; prime_layout later asks for type 4.
        home.findViewById(R.id.mini_layout).performClick();
        waitFor(() -> cabs.getText().toString().equals("No cabs of this type"));
        ImageView mini = home.findViewById(R.id.mini_img);
        // Checks that the tap switched the mini image to its selected drawable.
        assertEquals(R.drawable.mini_select, shadowOf(mini.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.prime_layout).performClick();
        waitFor(() -> cabs.getText().toString().equals("Cab 4  KA 04"));
    }

    @Test
    public void menuOpensMyRidesAndTheCountryPicker() {
        shadowOf(home).clickMenuItem(R.id.my_rides);
        // getNextStartedActivity removes the intent it returns, so the next call sees the country
        // picker's intent.
        assertEquals(MyRidesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.country);
        assertEquals("countrychange", shadowOf(app).getNextStartedActivity().getStringExtra("fromactivity"));
    }
}
