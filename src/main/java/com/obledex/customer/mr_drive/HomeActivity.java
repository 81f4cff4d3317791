/*
 * Runs the home screen: a two-page car pager, a horizontal list of cab types and a text view that
 * lists cabs. On create it starts a CallServer task with no argument, which fetches the cab types.
 * When that answer arrives, the types are appended to cabTypeList and the adapter is told to
 * redraw. getcabList starts the same task with a cab type id, which is posted as a form field, and
 * the returned cabs or the server's message are written into the text view. The options menu opens
 * the rides screen or the country picker.
 */
package com.obledex.customer.mr_drive;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.obledex.customer.mr_drive.adapters.CabTypeAdapter;
import com.obledex.customer.mr_drive.supportingfiles.AndroidMultiPartEntity;
import com.obledex.customer.mr_drive.supportingfiles.CabType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    /**
     * Handed to the adapter at creation; the cab-types task appends to this same list on the main
     * thread and then notifies the adapter.
     */
    private List<CabType> cabTypeList = new ArrayList<>();
    private CabTypeAdapter adapter;
    TextView cablist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        cablist = findViewById(R.id.cab_list);
        ViewPager carpager = findViewById(R.id.car_pager);
        carpager.setAdapter(new CarsPagerAdapter(this, Arrays.asList(0, 1)));

        RecyclerView recyclerView = findViewById(R.id.cabtype_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CabTypeAdapter(this, cabTypeList);
        recyclerView.setAdapter(adapter);
        // With no argument the task takes the cab-types branch.
        new CallServer().execute();
    }

    /* Asks the server for the cabs of the type cab_id and shows them. Tasks run one after another,
       so the last type asked for is the one shown. */
    public void getcabList(String cab_id) {
        new CallServer().execute(cab_id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.my_rides:
                startActivity(new Intent(this, MyRidesActivity.class));
                return true;
            case R.id.country:
                // The fromactivity extra tells the picker where it was opened from; the tests also
                // open it with signup and login.
                startActivity(new Intent(this, CountryList_Selection.class).putExtra("fromactivity", "countrychange"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* With no cab_id it loads the cab types, with one the cabs of that type. */
    private class CallServer extends AsyncTask<String, Integer, String> {
        /**
         * Set only on the cab-list branch and left null for the cab-types request. onPostExecute
         * reads it to tell which kind of answer it has. A task object runs once, so the field
         * belongs to a single request.
         */
        String cab_id;

        @Override
        protected String doInBackground(String... params) {
            // A new client per request, whose connections are shut down in finally on every path.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse response;
                if (params.length == 0) {
                    response = httpClient.execute(new HttpGet(Constants.SERVER_URL + "api/v1/customers/cabtypes"));
                } else {
                    cab_id = params[0];
                    HttpPost httppost = new HttpPost(Constants.SERVER_URL + "api/v1/customers/cablist");
                    // The progress listener ignores its counts; the entity only carries cab_id as
                    // a multipart form field.
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(num -> { });
                    entity.addPart("cab_id", new StringBody(cab_id));
                    httppost.setEntity(entity);
                    response = httpClient.execute(httppost);
                }
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    return EntityUtils.toString(response.getEntity());
                }
                // Any status other than 200 becomes plain text, not JSON, so onPostExecute ends in
                // its JSONException branch and shows an "Unable to Load" message.
                return "Error occurred! Http Status Code: " + statusCode;
            } catch (IOException e) {
                // A network failure also returns text instead of throwing, so onPostExecute always
                // gets a non-null string.
                return e.toString();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("response from server", result);
            try {
                JSONObject c = new JSONObject(result);
                // getBoolean throws JSONException when status is missing. A false status shows the
                // server's message, for example "No cabs of this type" for the type the tests call
                // 3. For a cab-types request that message also lands in the cab text view.
                if (!c.getBoolean("status")) {
                    cablist.setText(c.getString("message"));
                    return;
                }
                JSONArray data = c.getJSONArray("data");
                StringBuilder cabs = new StringBuilder();
                for (int d = 0; d < data.length(); d++) {
                    JSONObject c1 = data.getJSONObject(d);
                    if (cab_id == null) {
                        // Appended to the types already in the list.
                        cabTypeList.add(new CabType(c1.getString("id"), c1.getString("name"),
                                c1.getString("image"), c1.getString("image_hover")));
                    } else {
                        cabs.append(c1.getString("taxi_name")).append("  ").append(c1.getString("number")).append('\n');
                    }
                }
                if (cab_id == null) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: data holding one cab with taxi_name Cab 2 and number KA 02 builds
                    // "Cab 2  KA 02\n", which trim turns into "Cab 2  KA 02". An empty data array
                    // clears the text.
                    cablist.setText(cabs.toString().trim());
                }
            } catch (JSONException e) {
                // A missing key or a non-JSON body lands here, and cab_id chooses which of the two
                // messages is shown.
                cablist.setText(cab_id == null ? "Unable to Load Cab Types" : "Unable to Load Cab List");
            }
        }
    }
}
