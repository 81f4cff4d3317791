/*
 * Drives MyRidesActivity against TestServer's current and past ride lists. The server answers with
 * rides only when the posted oauth_token is t1, so each test stores a token before building the
 * activity. The tests check that tapping a current ride opens tracking or shows a toast, that
 * switching to the past page animates both pages and scrolls the past list back to the top, and
 * that an unknown token shows the empty view.
 */
package com.obledex.customer.mr_drive;

import static com.obledex.customer.mr_drive.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRidesActivityTest {
    /**
     * The JSON of a ride up to ride_status, left open so each use appends the status value and the
     * closing brace.
     */
    private static final String RIDE = "{\"ride_start_time\":\"2026-12-18 09:00\",\"taxi_name\":\"Ravi\",\"number\":\"98450\","
            + "\"pick_up\":\"MG Road\",\"drop_off\":\"Airport\",\"types\":\"Sedan\",\"cost\":\"450\",\"total_kms\":\"32\",\"ride_status\":";
    private Application app = RuntimeEnvironment.getApplication();
    private MyRidesActivity host;

    private static String ridesOf(String body, String rides) {
        // field returns null when the token is missing, and putting the constant first keeps
        // equals from throwing in that case.
        return "t1".equals(TestServer.field(body, "oauth_token"))
                ? "{\"status\":true,\"message\":\"ok\",\"data\":[" + rides + "]}"
                : "{\"status\":false,\"message\":\"Unknown user\"}";
    }

    @Before
    public void answers() throws Exception {
        TestServer.answer("my_currentrides", body -> ridesOf(body, RIDE + "\"Onride\"}," + RIDE + "\"Accepted\"}"));
        // Twelve copies, so that scrolling to the last one moves the first visible row off 0.
        TestServer.answer("my_pastrides", body -> ridesOf(body, String.join(",", Collections.nCopies(12, RIDE + "\"Completed\"}"))));
    }

    private View page(String token, int position) {
        // Stored before buildActivity so the pages' requests carry this token.
        app.getSharedPreferences("mr_drive_customer", 0).edit().putString("oauth_token", token).commit();
        host = Robolectric.buildActivity(MyRidesActivity.class).setup().get();
        // Both fragments exist after setup, because the pager also keeps the page next to the
        // shown one.
        return ((Fragment) host.getSupportFragmentManager().getFragments().get(position)).getView();
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // A down and an up at the same point, 5 px into the row, read as a single tap to a
        // GestureDetector.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, child.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, child.getTop() + 5, 0));
    }

    @Test
    public void listsTheRidesAndATapOpensTrackingOrSaysCompleted() throws Exception {
        RecyclerView rides = page("t1", 0).findViewById(R.id.recycler_view);
        // The two current rides, with status Onride and then Accepted.
        waitFor(() -> rides.getChildCount() == 2);
        tap(rides, 0);
        assertEquals(RideTracking.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(rides, 1);
        // Row 1, status Accepted, gives a toast instead of opening a screen.
        assertEquals("This ride is Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showingThePastPageFadesThePagesAndScrollsItBackToTheTop() throws Exception {
        View past = page("t1", 1);
        RecyclerView rides = past.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) rides.getLayoutManager();
        // Waits on the adapter's count, not on child views, because only rows on screen become
        // children.
        waitFor(() -> rides.getAdapter().getItemCount() == 12);
        rides.scrollToPosition(11);
        waitFor(() -> layout.findFirstVisibleItemPosition() > 0);
        ((ViewPager) host.findViewById(R.id.ride_pager)).setCurrentItem(1);
        assertNotNull(past.findViewById(R.id.fragment_container).getAnimation());
        assertNotNull(((Fragment) host.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.fragment_container).getAnimation());
        // The scroll back to row 0 happens only after the looper runs.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void anUnknownTokenShowsTheEmptyView() throws Exception {
        View current = page("nobody", 0);
        // For the unknown token the server answers status false, and the page shows empty_view and
        // hides the list.
        waitFor(() -> current.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, current.findViewById(R.id.recycler_view).getVisibility());
    }
}
