/*
 * Shows a row of cab types as a name and an image, highlights the chosen type with its hover
 * image, and reports that type's id to HomeActivity through getcabList. The only selection state
 * is the field previousselection, shared by every bound holder. While it is -1, nothing has been
 * tapped yet, so position 0 is drawn highlighted and reported whenever it is bound. A tap on
 * another item reloads the tapped image as highlighted and calls notifyItemChanged on the old
 * item, and the rebind of the old item restores its plain image.
 */
package com.obledex.customer.mr_drive.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obledex.customer.mr_drive.HomeActivity;
import com.obledex.customer.mr_drive.R;
import com.obledex.customer.mr_drive.supportingfiles.CabType;
import com.bumptech.glide.Glide;

import java.util.List;

public class CabTypeAdapter extends RecyclerView.Adapter<CabTypeAdapter.MyViewHolder> {
	private Context mContext;
	private List<CabType> cabTypeList;
	Boolean selected = false;
	/**
	 * Adapter position of the last tapped item; -1 until the first tap.
	 */
	int previousselection = -1;

	public class MyViewHolder extends RecyclerView.ViewHolder{
		public TextView cab_name;
		ImageView cab_image;

		public MyViewHolder(View view){
			super(view);
			cab_name = view.findViewById(R.id.cab_name);
			cab_image = view.findViewById(R.id.cab_image);
		}
	}

	public CabTypeAdapter(Context mContext, List<CabType> cabTypeList){
		this.mContext = mContext;
		this.cabTypeList = cabTypeList;
	}

	@Override
	public CabTypeAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.cabtypeadapter, parent, false);
		return new CabTypeAdapter.MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CabTypeAdapter.MyViewHolder holder, final int position){
		final CabType cabType = cabTypeList.get(position);
		holder.cab_name.setText(cabType.getCabname());
		Glide.with(mContext).load(cabType.getCabimage()).into(holder.cab_image);
		// Until the first tap, item 0 is the default choice: it gets its hover image and its id is
		// reported on each bind, not only the first one.
		if (previousselection == -1) {
			if (position == 0) {
				Glide.with(mContext).load(cabType.getCabimage_hover()).into(holder.cab_image);
				((HomeActivity) mContext).getcabList(cabType.getCabid());
			}
		}
		holder.cab_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first tap of any item other than 0, item 0 is rebound. That rebind runs
				// after previousselection has been set below, so the default branch is skipped and
				// item 0 shows its plain image.
				if (position != 0) {	//disable first cab type selection
					if (previousselection == -1) {
						toggleSelection(0);
					}
				}
				// A repeat tap on the current item skips the reload. Going from 2 to 4 highlights
				// 4 and rebinds 2, and that rebind loads the plain image.
				if (previousselection != position) {
					Glide.with(mContext).load(cabType.getCabimage_hover()).into(holder.cab_image);
					if (previousselection != -1) {
						toggleSelection(previousselection);
					}
				}
				// The id is reported on every tap, including a repeat tap on the item already
				// selected.
				previousselection = position;
				 if (mContext instanceof HomeActivity) {
					((HomeActivity) mContext).getcabList(cabType.getCabid());
				}
			}
		});
	}

	/**
	 * Rebinding the position is what resets its image to the plain one in onBindViewHolder.
	 */
	public void toggleSelection(int pos){
		notifyItemChanged(pos);
	}

	@Override
	public int getItemCount(){
		return cabTypeList.size();
	}

}
