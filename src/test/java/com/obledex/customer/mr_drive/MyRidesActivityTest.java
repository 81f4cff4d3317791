package com.obledex.customer.mr_drive;

import static com.obledex.customer.mr_drive.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRidesActivityTest {
    private static final String RIDE = "{\"ride_start_time\":\"2026-12-18 09:00\",\"taxi_name\":\"Ravi\",\"number\":\"98450\","
            + "\"pick_up\":\"MG Road\",\"drop_off\":\"Airport\",\"types\":\"Sedan\",\"cost\":\"450\",\"total_kms\":\"32\",\"ride_status\":";

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, child.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, child.getTop() + 5, 0));
    }

    @Test
    public void listsTheUsersRidesTapsThemAndShowsTheEmptyView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("mr_drive_customer", 0).edit().putString("oauth_token", "t1").commit();
        TestServer.answer("my_currentrides", body -> "t1".equals(TestServer.field(body, "oauth_token"))
                ? "{\"status\":true,\"message\":\"ok\",\"data\":[" + RIDE + "\"Onride\"}," + RIDE + "\"Accepted\"}]}"
                : "{\"status\":false,\"message\":\"Unknown user\"}");
        TestServer.answer("my_pastrides", body -> "{\"status\":false,\"message\":\"No rides\"}");
        MyRidesActivity host = Robolectric.buildActivity(MyRidesActivity.class).setup().get();
        View current = ((Fragment) host.getSupportFragmentManager().getFragments().get(0)).getView();
        View past = ((Fragment) host.getSupportFragmentManager().getFragments().get(1)).getView();
        RecyclerView rides = current.findViewById(R.id.recycler_view);
        waitFor(() -> rides.getChildCount() == 2 && past.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, past.findViewById(R.id.recycler_view).getVisibility());

        tap(rides, 0);
        assertEquals(RideTracking.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(rides, 1);
        assertEquals("This ride is Completed", ShadowToast.getTextOfLatestToast());

        ((ViewPager) host.findViewById(R.id.ride_pager)).setCurrentItem(1);
        assertNotNull(current.findViewById(R.id.fragment_container).getAnimation());
        assertNotNull(past.findViewById(R.id.fragment_container).getAnimation());
    }
}
