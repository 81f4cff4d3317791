/*
 * Lists the customer's rides for one tab, where the position argument selects current rides (0) or
 * past rides (any other value). When the view is created it sets up the list and starts
 * GetRideHistory. That task posts the stored oauth_token on a background thread, then on the UI
 * thread parses the reply into ride_list and notifies RideAdapter. If the reply reports failure or
 * cannot be parsed, the empty view is shown instead. Tapping a ride whose status is "Onride" opens
 * RideTracking, and any other ride shows a toast. The host can call refresh, willBeDisplayed and
 * willBeHidden to scroll the tab and fade it in or out.
 */
package com.obledex.customer.mr_drive.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obledex.customer.mr_drive.Constants;
import com.obledex.customer.mr_drive.R;
import com.obledex.customer.mr_drive.RecyclerItemClickListener;
import com.obledex.customer.mr_drive.RideAdapter;
import com.obledex.customer.mr_drive.RideTracking;
import com.obledex.customer.mr_drive.Rides;
import com.obledex.customer.mr_drive.supportingfiles.AndroidMultiPartEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRideFragment extends Fragment {

	private static final String ARG_POSITION = "position";
	private FrameLayout fragmentContainer;
	SharedPreferences mPrefs;
	private RideAdapter mAdapter;
	private RecyclerView recyclerView;
	/**
	 * Passed to RideAdapter in initTableList, so clearing and refilling it in onPostExecute
	 * changes what the adapter shows once it is notified.
	 */
	private ArrayList<Rides> ride_list = new ArrayList<Rides>();
	Rides rides;
	Boolean status;
	String message;
	private TextView emptyview;
	ProgressDialog progress;
	/**
	 * Byte length of the request body. It is set before the request runs so the progress callback
	 * has a divisor.
	 */
	long totalSize = 0;
	private int position;

	/**
	 * Stores the tab index in the arguments bundle, and onCreate and refresh read it back from
	 * there. The fragment therefore expects to be built through this method.
	 */
	public static MyRideFragment newInstance(int position) {
		MyRideFragment f = new MyRideFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myridefragment, container,
				false);

		initTableList(view);

		return view;
	}

	private void initTableList(View view) {
		fragmentContainer = view
				.findViewById(R.id.fragment_container);
		// The same preferences file that getlist reads the oauth_token from.
		mPrefs = getActivity().getSharedPreferences("mr_drive_customer", Context.MODE_PRIVATE);

		recyclerView = view.findViewById(R.id.recycler_view);
		emptyview = view.findViewById(R.id.empty_view);

		mAdapter = new RideAdapter(getActivity(), ride_list);

		recyclerView.setHasFixedSize(true);
		final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);

		// Runs on the shared thread pool, so the fetch doesn't queue behind other AsyncTasks on
		// the default serial executor.
		new GetRideHistory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override public void onItemClick(final View view, final int position) {
				// The status match ignores case, so "onride" and "ONRIDE" also open tracking.
				if(ride_list.get(position).getRide_status().equalsIgnoreCase("Onride")){
					Intent intent = new Intent(getActivity(),RideTracking.class);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(),"This ride is Completed",Toast.LENGTH_SHORT).show();
				}
			}
			@Override public void onLongItemClick(View view, int position) {
			}
		}));
	}


	public void refresh() {

		// Scrolls back to the top only for tabs with an index above 0; tab 0 keeps its scroll
		// position.
		int index = getArguments().getInt(ARG_POSITION, 0);

		if (index > 0 && recyclerView != null) {

			recyclerView.smoothScrollToPosition(0);
		}
	}

	public void willBeDisplayed() {
		if (fragmentContainer != null) {
			Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
			fragmentContainer.startAnimation(fadeIn);
		}
	}

	public void willBeHidden() {
		if (fragmentContainer != null) {
			Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
					R.anim.fade_out);
			fragmentContainer.startAnimation(fadeOut);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the non-cancelable loading dialog when the fragment pauses. The null check
		// covers a pause before any load has started.
		if (progress != null) {
			progress.dismiss();
		}
	}

	private class GetRideHistory extends AsyncTask<Void, Integer, String> {

		private volatile boolean running = true;

		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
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
		protected String doInBackground(Void... params) {


			return getlist();
		}

		private String getlist() {
			HttpClient httpClient = new DefaultHttpClient();
			String post_url;
			String responseString = null;
			// Position 0 posts to my_currentrides; any other value, for example 1, posts to
			// my_pastrides.
			if(position==0){
				post_url = Constants.SERVER_URL + "api/v1/customers/my_currentrides";
			}
			else{
				post_url = Constants.SERVER_URL + "api/v1/customers/my_pastrides";
			}
			HttpPost httppost = new HttpPost(post_url);
			Log.i("Calling URL",post_url);
			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
						new AndroidMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// Converts bytes sent into a percentage, for example 512 of 2048
								// bytes publishes 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});
				entity.addPart("oauth_token",
						new StringBody(mPrefs.getString("oauth_token", "")));

				// Taken after the token part is added, so the length covers the whole body.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpClient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				int statusCode = response.getStatusLine().getStatusCode();
				// A non-200 status or a caught exception returns a plain message rather than JSON.
				// Parsing that message in onPostExecute throws JSONException, which shows the
				// empty view.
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
				// A new client is built for each call, so its connection manager is shut down here
				// whether the request succeeded or failed.
				httpClient.getConnectionManager().shutdown();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("*********", "Response from server: " + result);
			progress.dismiss();

			Log.i("response from server",result);

			// The server replies with a single JSON object; wrapping it in brackets makes a
			// one-element array, so the loop below runs once for that object.
			String json = "[" + result + "]";
			try {
				// Cleared before parsing, so a repeat load replaces the earlier rows instead of
				// appending to them.
				ride_list.clear();
				JSONArray jArray = new JSONArray(json);
				Log.i("Json Lenngth", String.valueOf(jArray.length()));
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject c = jArray.getJSONObject(j);
					status = c.getBoolean("status");
					message = c.getString("message");
					// A false status hides the list and shows the empty view.
					if (!status) {
						recyclerView.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					} else if(c.has("data")) {
						String inner = c.getString("data");
						JSONArray jArray1 = new JSONArray(inner);
						Log.i("inner blog length", String.valueOf(jArray1.length()));
						for (int d = 0; d < jArray1.length(); d++) {
							JSONObject c1 = jArray1.getJSONObject(d);
							String ride_date = c1.getString("ride_start_time");
							String driver_name = c1.getString("taxi_name");
							String drive_mobile =c1.getString("number");
							String pickup = c1.getString("pick_up");
							String drop = c1.getString("drop_off");
							String cab_type = c1.getString("types");
							String ride_status = c1.getString("ride_status");
							String cost = c1.getString("cost");
							String km = c1.getString("total_kms");
							rides = new Rides(ride_date, driver_name, drive_mobile, pickup, drop, cab_type, ride_status, cost, km);
							ride_list.add(rides);
						}
						// Notified once, after every row in this reply has been added.
						mAdapter.notifyDataSetChanged();
					}

				}
			} catch (JSONException e) {
				// A malformed body or a missing key lands here, and the list is swapped for the
				// empty view.
				e.printStackTrace();
				recyclerView.setVisibility(View.GONE);
				emptyview.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

	}


}
