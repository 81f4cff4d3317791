/*
 * Lets the user choose a country from a list fetched from the server, storing the choice in static
 * Config fields before going back. onCreate builds the RecyclerView and starts Populatelist, which
 * runs the GET on a pool thread and, back on the main thread, parses the reply into albumList and
 * refreshes the adapter. Typing in the action-bar SearchView rebuilds filterList by
 * case-insensitive name match and installs a new adapter on it, and the filtering flag tells the
 * click handler which list a position refers to. The fromactivity extra, kept across recreation,
 * decides which Config fields a click fills.
 */
package com.obledex.customer.mr_drive;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obledex.customer.mr_drive.supportingfiles.AndroidMultiPartEntity;
import com.obledex.customer.mr_drive.supportingfiles.Config;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryList_Selection extends AppCompatActivity implements SearchView.OnQueryTextListener{
    private List<CountryList> albumList;
    private RecyclerView recyclerView;
    /**
     * errormsg is the text of the failure dialogs, parameter tells the retry button which request
     * to repeat, and from is the caller tag from the fromactivity extra that picks which Config
     * fields a click sets.
     */
    String callurl1,errormsg,parameter,message,data,from;
    CountryList country;
    private List<CountryList> filterList;
    TextView emptyview;
    ProgressDialog progress;
    /**
     * status holds the reply's status flag; filtering turns true on the first query change and
     * from then on item clicks index filterList.
     */
    Boolean status,filtering;
    long totalSize=0l;
    /**
     * Both are cleared by callcountrylist before each fetch.
     */
    ArrayList<String> countryid=new ArrayList<>();
    ArrayList<String> countryname=new ArrayList<>();
    private CountrylistAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrylist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialize();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fetch starts before albumList and adapter exist, which works because onPostExecute
        // is posted to the main thread and so cannot run until onCreate has returned and both are
        // set.
        callcountrylist();
        filtering=false;

        albumList = new ArrayList<>();
        filterList=new ArrayList<>();
        from=getIntent().getStringExtra("fromactivity");
        adapter = new CountrylistAdapter(this, albumList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One column with 0 dp spacing, so dpToPx gives 0 and the decoration adds no offsets.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                CountryList album;
                // A position belongs to the list the current adapter shows, so the same flag that
                // chose that list chooses it here.
                if(filtering) {
                    album = filterList.get(position);
                }
                else{
                    album = albumList.get(position);
                }
                // Login and signup callers only get the phone code; countrychange sets the user's
                // location code and flag; any other caller sets id, code, flag and name.
                if(!from.equalsIgnoreCase("login") && !from.equalsIgnoreCase("signup") ) {
                    if(from.equalsIgnoreCase("countrychange")) {
                        Config.userlocationcode = album.getCode();
                        Config.userlocationflag = album.getImg();
                    }else {
                        Config.countryid = album.getId();
                        Config.countrycode = album.getCode();
                        Config.countryflag = album.getImg();
                        Config.countryname = album.getName();
                    }
                }
                else
                {
                    Config.logincountrycode=album.getCode();
                }
                // Closes the picker as soon as the choice is stored.
                onBackPressed();
            }
        });
    }



    private void initialize() {
        recyclerView=findViewById(R.id.recycler_view);
        emptyview=findViewById(R.id.empty_view);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving from lets onRestoreInstanceState put it back, so a click after recreation still
        // knows its caller.
        savedInstanceState.putString("from",from);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        from=savedInstanceState.getString("from");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate acts like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.countrysearch, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Query changes come back to this activity through onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        Log.e("searching query", query);
        filtering=true;
        filterList.clear();
        final int count = albumList.size();
        for (int i = 0; i < count; i++) {
             CountryList album = albumList.get(i);
            if (album.getName().toLowerCase().contains(query.toLowerCase())) {
                country = new CountryList(album.getId(), album.getName(),album.getCode(), album.getImg());


                filterList.add(country);
            }
        }
        adapter = new CountrylistAdapter(this, filterList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("submitted query", query);
        return false;
    }
    /**
     * Scales dp by the display density and rounds to whole pixels; 0 dp gives 0 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * parameter and errormsg are set before the task starts so the failure dialog can show the
     * message and repeat the same request.
     */
    private void callcountrylist(){

        parameter="country";

        errormsg="Unable to Load Country List";
        countryid.clear();
        countryname.clear();

        // The pool executor lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new CountryList_Selection.Populatelist().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * onPreExecute shows the loading dialog, doInBackground returns the raw reply text and
     * onPostExecute parses it on the main thread.
     */
    private class Populatelist extends AsyncTask<Void, Integer, String> {
        /**
         * Cleared by onCancelled.
         */
        private volatile boolean running = true;

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progress = new ProgressDialog(CountryList_Selection.this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setCancelable(false);
            progress.setMessage("Loading...");
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            running = false;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return getlist();

        }

        @SuppressWarnings("deprecation")
        private String getlist() {
            String responseString = null;
            // Creating HTTP client
            HttpClient httpClient = new DefaultHttpClient();
            // Creating HTTP Get
            HttpGet httpGet = new HttpGet(Constants.SERVER_URL + "api/v1/customers/countries");
            Log.i("Calling URL", Constants.SERVER_URL + "api/v1/customers/countries");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Making server call
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity r_entity = httpResponse.getEntity();

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // In finally, so the connection manager is shut down whether the call succeeded or
                // threw.
                httpClient.getConnectionManager().shutdown();
            }

            return responseString;


        }


        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("*********", "Response from server: " + result);

            // Dismissed before parsing so the dialog closes on success and on error alike.
            progress.dismiss();
            Log.i("response from server",result);
            // Wrapping the reply in brackets turns its single top-level object into a one-element
            // array, e.g. {"status":true,...} becomes [{"status":true,...}], so the loop sees
            // exactly one object.
            result = "[" + result + "]";
            try {
                JSONArray jsonarray = new JSONArray(result);
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(j);

                    // status, message and data are required keys: a missing one throws
                    // JSONException and shows the retry dialog. data is read as text and parsed
                    // again as an array below.
                    status = jsonobject.getBoolean("status");
                    message = jsonobject.getString("message");
                    data = jsonobject.getString("data");
                    Log.i("data",data);
                    if (status) {
                        if (jsonobject.has("data")) {
                                JSONArray countries = new JSONArray(data);
                                Log.i("inner blog length", String.valueOf(countries.length()));
                                // Each entry needs id, title, phonecode and flag; title becomes
                                // the shown name, phonecode the code and flag the image reference
                                // CountrylistAdapter hands to Glide.
                                for (int k = 0; k < countries.length(); k++) {
                                    JSONObject j1 = countries.getJSONObject(k);
                                    String countryid=j1.getString("id");
                                    String countryname=j1.getString("title");
                                    String countrycode=j1.getString("phonecode");
                                    String countryimage=j1.getString("flag");
                                    country = new CountryList(countryid, countryname, countrycode, countryimage);
                                        albumList.add(country);

                                }
                        // Rows were appended to albumList, the list the first adapter was built
                        // on, so notifying that adapter shows them.
                        adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply whose status is false shows the error and leaves the screen when
                        // OK is pressed.
                        new SweetAlertDialog(CountryList_Selection.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Failed..")
                                .setContentText(errormsg)
                                .setConfirmText("ok")
                                .showCancelButton(false)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        onBackPressed();
                                    }
                                })
                                .show();
                    }
                }

            } catch (JSONException e) {
                // A reply that is not the expected JSON, including the error text from getlist,
                // offers a retry instead of leaving.
                e.printStackTrace();
                new SweetAlertDialog(CountryList_Selection.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed..")
                        .setContentText(errormsg)
                        .setConfirmText("ok")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // parameter is only set to "country" in this class, so OK runs the
                                // country fetch again.
                                if (parameter.equalsIgnoreCase("country")) {
                                    callcountrylist();
                                }
                            }
                        })
                        .show();
            }
            super.onPostExecute(result);
        }
    }

    /*Let's add item decoration for the grid. It adds some spacing around grid items.*/
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is the number of columns and spacing the gap in pixels; includeEdge also pads
         * the outer edges.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // The spacing is split between neighbours so each gap totals spacing; e.g. with 3
                // columns and 30 px, columns get left/right 30/10, 20/20 and 10/30, so each inner
                // gap is 10+20 = 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top padding; every row gets bottom padding, which leaves
                // one spacing between rows.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // The outer edges get no padding; e.g. with 3 columns and 30 px, columns get
                // left/right 0/20, 10/10 and 20/0, so each inner gap is still 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets top padding, which spaces rows without a top edge.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
