/*
 * Adapts a list of Rides to single-TextView rows inflated from ride_row. Each bind joins nine
 * fields of the ride into four lines of text. The list given to the constructor is read on every
 * bind and count, so changes to it show up once the adapter is notified.
 */
package com.obledex.customer.mr_drive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RideAdapter extends RecyclerView.Adapter<RideAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Rides> rideList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ride_text;

        public MyViewHolder(TextView view) {
            super(view);
            ride_text = view;
        }
    }

    public RideAdapter(Context mContext, ArrayList<Rides> rideList) {
        this.mContext = mContext;
        this.rideList = rideList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of ride_row to be a TextView; any other root throws
        // ClassCastException when the first row is created.
        return new MyViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.ride_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Rides ride = rideList.get(position);
        // Builds four lines: date and status, pickup and drop joined by an arrow, cab type with
        // driver name and mobile, then km and cost. Example: pickup A and drop B give "A → B". A
        // null field prints as "null".
        holder.ride_text.setText(ride.getRide_date() + "  " + ride.getRide_status()
                + "\n" + ride.getPickup() + " \u2192 " + ride.getDrop()
                + "\n" + ride.getCab_type() + ", " + ride.getDriver_name() + " " + ride.getDrive_mobile()
                + "\n" + ride.getKm() + " km, " + ride.getCost());
    }

    @Override
    public int getItemCount() {
        return rideList.size();
    }
}
