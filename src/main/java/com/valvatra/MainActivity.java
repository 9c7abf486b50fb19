/*
 * Builds the navigation drawer from Config.configuration and swaps the picked entry's fragment
 * into the container. A drawer tap and the first start both go through
 * onNavigationDrawerItemSelected. It makes a new fragment from the entry's class, gives it the
 * entry's data under FRAGMENT_DATA, sets the title and hides the drawer. The home button shows or
 * hides the drawer again.
 */
package com.valvatra;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Holds the drawer built from Config and shows the picked entry's fragment in the container.
 */
public class MainActivity extends FragmentActivity implements NavDrawerCallback {
    // Argument key under which a fragment gets its entry's URL.
    public static final String FRAGMENT_DATA = "transaction_data";
    ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // One list backs both the adapter and the click listener, so a tapped position always
        // indexes the entry that row shows.
        final List<NavItem> items = Config.configuration();
        mDrawerList = (ListView) findViewById(R.id.drawer);
        mDrawerList.setAdapter(new NavDrawerAdapter(this, items));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationDrawerItemSelected(position, items.get(position));
            }
        });

        // After a recreate the fragment manager restores the fragment that was shown, so entry 0
        // is opened only on a first start; this needs at least one configured entry.
        if (savedInstanceState == null) {
            onNavigationDrawerItemSelected(0, items.get(0));
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, NavItem navItem) {
        Fragment fragment;
        try {
            // The entry's class needs a public no-argument constructor; any failure to build it is
            // rethrown unchecked.
            fragment = (Fragment) navItem.getFragment().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // EXTRA entries hand on null.
        Bundle args = new Bundle();
        args.putString(FRAGMENT_DATA, navItem.getData());
        fragment.setArguments(args);
        // replace drops the previous fragment, so every pick, even of the entry already shown,
        // gets a fresh instance with no state from an earlier visit.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(navItem.getText());
        mDrawerList.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mDrawerList.setVisibility(mDrawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each entry's icon and label; a SECTION is a bold header that can't be picked.
     */
    static class NavDrawerAdapter extends ArrayAdapter<NavItem> {

        public NavDrawerAdapter(Context context, List<NavItem> items) {
            // The layout id is 0 because getView inflates drawer_item itself.
            super(context, 0, items);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).getType() != NavItem.SECTION;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.drawer_item, parent, false);
            }
            NavItem item = getItem(position);
            textView.setText(item.getText());
            // An icon of 0 sets no drawable, so headers made with the two-argument NavItem
            // constructor show none.
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            // Set on every bind, not just on inflation, because a recycled row may last have shown
            // a bold header.
            textView.setTypeface(null, item.getType() == NavItem.SECTION ? Typeface.BOLD : Typeface.NORMAL);
            return textView;
        }
    }
}
