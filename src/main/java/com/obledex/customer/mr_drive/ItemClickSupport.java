/*
 * Sets a click listener on each row view as the RecyclerView attaches it, and removes that
 * listener when the row detaches. A tap looks up the row's adapter position at click time and
 * passes it to the single listener given to setOnItemClickListener. That listener can be set or
 * replaced at any time after addTo, and taps made while it is null are dropped.
 */
package com.obledex.customer.mr_drive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/* Reports a tap on a row of a RecyclerView with the row's position. */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Because the position is read at the moment of the click, it follows
                            // rows that moved after binding. While the adapter's data is changing
                            // it can be RecyclerView.NO_POSITION, -1, and that value is passed on
                            // as it is.
                            int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
