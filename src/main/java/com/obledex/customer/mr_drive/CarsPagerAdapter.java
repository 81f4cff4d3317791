/*
 * Builds ViewPager pages of car-type tiles from a list of integers: a 0 entry inflates a
 * micro/mini page, any other value a seedan/prime page. Tapping a tile swaps both images of its
 * pair so only the tapped one looks selected, stores a fixed id string in cab_id and, when the
 * context is a HomeActivity, passes that id to getcabList. instantiateItem adds each page to the
 * container and returns the page view itself, which isViewFromObject matches by identity.
 */
package com.obledex.customer.mr_drive;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class CarsPagerAdapter extends PagerAdapter {
    /**
     * Supplies the drawables for tile images and, when it is a HomeActivity, receives the chosen
     * id.
     */
    Context mContext;
    /**
     * Set by whichever tile was tapped last; one field serves every page this adapter builds.
     */
    String cab_id;
    /**
     * Its size is the page count, and each value picks the layout for its position.
     */
    List<Integer> dataList;

    /**
     * The list is kept as passed rather than copied into the adapter.
     */
    public CarsPagerAdapter( Context context,List<Integer> pages) {
         dataList=pages;
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup collection, int position) {
        View view;

        // Only the value 0 selects the first layout; e.g. pages [0, 1] give a micro/mini page then
        // a seedan/prime page, while [0, 0] gives two micro/mini pages.
        if(dataList.get(position)==0)
        {
            view = LayoutInflater.from(collection.getContext()).inflate(R.layout.carpager_adapter, collection, false);
            LinearLayout mini_layout=view.findViewById(R.id.mini_layout);
            final ImageView micro_img=view.findViewById(R.id.micro_img);
            final ImageView mini_img=view.findViewById(R.id.mini_img);
            // Micro starts out shown as selected, the same images its own click sets.
            mini_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mini));
            micro_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.micro_select));
            LinearLayout micro_layout=view.findViewById(R.id.micro_layout);

            micro_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click sets both images of the pair, so the previously selected tile is
                    // reset in the same step.
                    cab_id="2";
                    mini_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mini));
                    micro_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.micro_select));
                    if(mContext instanceof HomeActivity)
                    {
                        ((HomeActivity) mContext).getcabList(cab_id);

                    }
                }
            });


            mini_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cab_id="3";
                    mini_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mini_select));
                    micro_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.miro));
                    if(mContext instanceof HomeActivity)
                    {
                        ((HomeActivity) mContext).getcabList(cab_id);
                    }
                }
            });



        } else{
            // No starting images are set for this page, so both tiles show what the layout
            // declares until one is tapped.
            view = LayoutInflater.from(collection.getContext()).inflate(R.layout.carpager_adapter1, collection, false);
            final ImageView seedan_img=view.findViewById(R.id.seedan_img);
            final ImageView prime_image=view.findViewById(R.id.prime_image);
            LinearLayout seedan_layout=view.findViewById(R.id.seedan_layout);
            LinearLayout prime_layout=view.findViewById(R.id.prime_layout);


            seedan_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cab_id="1";
                    prime_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.prime));
                    seedan_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seedan_select));
                    if(mContext instanceof HomeActivity)
                    {
                        ((HomeActivity) mContext).getcabList(cab_id);

                    }
                }
            });


            prime_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cab_id="4";
                    prime_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.prime_select));
                    seedan_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seedan));
                    if(mContext instanceof HomeActivity)
                    {
                        ((HomeActivity) mContext).getcabList(cab_id);
                    }
                }
            });

        }
        // The page has to be in the container before it is returned; the returned view is the key
        // that isViewFromObject later compares.
        collection.addView(view);
        return view;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem uses the page view as its own key, so reference equality is enough.
        return view == object;
    }
}
