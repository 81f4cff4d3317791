/*
 * Binds CountryList entries to countrylist_desc rows: name and phone code as text, and the image
 * reference loaded into the thumbnail by Glide. The list is kept as passed, so its owner changes
 * it and calls notifyDataSetChanged, as CountryList_Selection does with albumList; the row count
 * is the list size.
 */
package com.obledex.customer.mr_drive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CountrylistAdapter extends RecyclerView.Adapter<CountrylistAdapter.MyViewHolder> {

    private Context mContext;
    private List<CountryList> albumList;

    /**
     * Finds the three views once per inflated row so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, code;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.countryid);
            code = view.findViewById(R.id.contrycode);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }


    public CountrylistAdapter(Context mContext, List<CountryList> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.countrylist_desc, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CountryList album = albumList.get(position);
        holder.title.setText(album.getName());
        holder.code.setText(album.getCode());

        // loading album cover using Glide library
        String imgurl=album.getImg();
        // Glide loads the image asynchronously, and a new request on the same ImageView replaces
        // the earlier one when a row is recycled.
        Glide.with(mContext).load(imgurl).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

}
