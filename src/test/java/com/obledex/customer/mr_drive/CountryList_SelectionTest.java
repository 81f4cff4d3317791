/*
 * Checks the country picker against a canned countries answer from TestServer. The first test
 * lists three countries, narrows them with the search box, taps the single match, and expects its
 * phone code in Config.userlocationcode and the picker to close. Opened for signup, a tap stores
 * the code in Config.logincountrycode instead. The second test makes the server answer with status
 * false and expects an alert titled "Failed.." whose button closes the picker.
 */
package com.obledex.customer.mr_drive;

import static com.obledex.customer.mr_drive.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.obledex.customer.mr_drive.supportingfiles.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CountryList_SelectionTest {

    private CountryList_Selection open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryList_Selection.class);
        // setup() creates, starts, resumes and shows the activity, so its request goes out before
        // this returns.
        return Robolectric.buildActivity(CountryList_Selection.class, intent.putExtra("fromactivity", from)).setup().get();
    }

    @Test
    public void listsSearchesAndStoresTheTappedCountry() throws Exception {
        TestServer.answer("countries", body -> "{\"status\":true,\"message\":\"ok\",\"data\":["
                + "{\"id\":\"91\",\"title\":\"India\",\"phonecode\":\"+91\",\"flag\":\"\"},"
                + "{\"id\":\"62\",\"title\":\"Indonesia\",\"phonecode\":\"+62\",\"flag\":\"\"},"
                + "{\"id\":\"254\",\"title\":\"Kenya\",\"phonecode\":\"+254\",\"flag\":\"\"}]}");
        CountryList_Selection picker = open("countrychange");
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The answer arrives on another thread, so the rows appear only after waitFor has let the
        // main looper run.
        waitFor(() -> list.getChildCount() == 3);
        ((SearchView) picker.findViewById(R.id.action_search)).setQuery("indo", false);
        // "indo" matches only Indonesia, because India contains "indi", not "indo".
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("+62", Config.userlocationcode);
        assertTrue(picker.isFinishing());

        picker = open("signup");
        RecyclerView full = picker.findViewById(R.id.recycler_view);
        waitFor(() -> full.getChildCount() == 3);
        // Row 2 is Kenya in the answer's order, hence +254.
        full.getChildAt(2).performClick();
        assertEquals("+254", Config.logincountrycode);
    }

    @Test
    public void statusFalseShowsTheFailedAlertWhoseButtonGoesBack() throws Exception {
        TestServer.answer("countries", body -> "{\"status\":false,\"message\":\"No countries\",\"data\":[]}");
        CountryList_Selection picker = open("login");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failed..", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor allows for the finish to happen on a later pass of the looper.
        waitFor(picker::isFinishing);
    }
}
