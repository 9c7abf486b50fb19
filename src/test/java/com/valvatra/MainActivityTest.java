/*
 * Checks MainActivity against Config: each drawer row's label, enabled state and icon, and the
 * home entry shown on start. It also checks that the home button toggles the drawer and that
 * picking an entry puts its fragment, URL argument and label in place.
 */
package com.valvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatra.fav.ui.FavFragment;
import com.valvatra.rss.ui.RssFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsConfigInTheDrawerAndOpensHome() {
        MainActivity activity = Screens.start();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer);
        ListAdapter adapter = drawer.getAdapter();
        List<NavItem> config = Config.configuration();
        // One drawer row per configured entry, headers included.
        assertEquals(config.size(), adapter.getCount());
        for (int i = 0; i < config.size(); i++) {
            NavItem item = config.get(i);
            TextView row = (TextView) adapter.getView(i, null, drawer);
            assertEquals(item.getText(), row.getText().toString());
            // A row is enabled and has a left icon exactly when it is not a SECTION, so every
            // non-header entry needs a non-zero icon.
            assertEquals(item.getType() != NavItem.SECTION, adapter.isEnabled(i));
            assertEquals(item.getType() != NavItem.SECTION, row.getCompoundDrawables()[0] != null);
        }

        // support-v4 wraps each fragment's view in a frame.
        ViewGroup wrapper = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The first child of that frame is the WebView the home fragment created, and its last
        // loaded URL must be the portal root.
        WebView home = (WebView) wrapper.getChildAt(0);
        assertEquals("http://203.0.113.10/portal/", shadowOf(home).getLastLoadedUrl());
        assertEquals(config.get(0).getText(), activity.getTitle());
    }

    @Test
    public void pickingAnEntryShowsItsFragmentWithItsUrlAndLabel() {
        MainActivity activity = Screens.start();
        View drawer = activity.findViewById(R.id.drawer);
        // The start hides the drawer, so the first press shows it and the second hides it again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, drawer.getVisibility());

        // Entry 8 must be an RssFragment whose argument is its feed URL and whose label becomes
        // the title.
        Screens.pick(activity, 8);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof RssFragment);
        assertEquals("http://203.0.113.10/portal/?q=zg/rss-selection", fragment.getArguments().getString(MainActivity.FRAGMENT_DATA));
        assertEquals(Config.configuration().get(8).getText(), activity.getTitle());
        // A pick hides the drawer even when it was already hidden.
        assertEquals(View.GONE, drawer.getVisibility());

        Screens.pick(activity, 16);
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof FavFragment);
        // Entry 16 hands on null data, and its title is the literal Favorites label.
        assertNull(fragment.getArguments().getString(MainActivity.FRAGMENT_DATA));
        assertEquals("Favorites", activity.getTitle());
    }
}
