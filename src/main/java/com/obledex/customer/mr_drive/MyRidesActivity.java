/*
 * Shows two ride fragments, made once when the activity object is built, in a pager titled Current
 * and Past. On each page change it tells the page being left that it will be hidden, tells the new
 * page it will be shown, and refreshes the new page. shown remembers the visible page so the next
 * change knows which one to hide.
 */
package com.obledex.customer.mr_drive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.obledex.customer.mr_drive.fragments.MyRideFragment;

/* Hosts the current (page 0) and past (page 1) rides. */
public class MyRidesActivity extends AppCompatActivity {
    private final MyRideFragment[] pages = {MyRideFragment.newInstance(0), MyRideFragment.newInstance(1)};
    /**
     * Starts at 0 because the pager opens on its first page. onPageSelected does not fire for that
     * first page, so page 0 gets no refresh call from here at start.
     */
    private int shown = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        ViewPager pager = findViewById(R.id.ride_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same two instances every time, the ones the page listener calls.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Current" : "Past";
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages[shown].willBeHidden();
                pages[position].willBeDisplayed();
                pages[position].refresh();
                shown = position;
            }
        });
    }
}
