/*
 * Builds the fragment list once in onCreate, and the pager adapter hands out its items by index.
 * The page count therefore stays fixed for the activity's life, and the pager then jumps to the
 * page named by the string extra.
 */
package com.valvatra.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.valvatra.R;
import com.valvatra.helper.DataHandler;

import java.util.List;

/**
 * Pages through the stored news, newest first, opening at the "position" extra.
 */
public class ItemPaginator extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_paginator);
        DataHandler dh = new DataHandler(this);
        final List<Fragment> pages = dh.indexNewsIdList();
        dh.close();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The extra is a decimal string, so the page order must match the list the position came
        // from: in NewsTest a tap on row 1 opens page 1. The false skips the scroll animation.
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")), false);
    }
}
