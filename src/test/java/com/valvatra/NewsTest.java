/*
 * Checks the news list that entry 12 shows and the pager it opens. A news feed is served through
 * PortalRule, and the rows are expected newest first. The test then taps a row, starts
 * ItemPaginator from the recorded intent and checks the page it lands on.
 */
package com.valvatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatra.pager.ItemPaginator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public PortalRule portal = new PortalRule();

    private static String news(int id, String title) {
        // Each record's body is its title followed by the word body. Its post date ends in a day
        // of zero followed by the id, so only ids 1 to 9 give a two-digit day.
        return "{\"News\":{\"id\":" + id + ",\"title\":\"" + title + "\",\"Body\":\"" + title + " body\",\"Post date\":\"2026-12-0" + id + "\"}}";
    }

    @Test
    public void newsListsNewestFirstAndATapOpensThatPage() throws Exception {
        // Served in the order 5, 7, 6; ids and dates rise together, so the list must read Seven,
        // Six, Five.
        portal.serve("portal/zg/json-news", "{\"news\":[" + news(5, "Five") + "," + news(7, "Seven") + "," + news(6, "Six") + "]}");
        MainActivity activity = Screens.start();
        Screens.pick(activity, 12);
        ListView list = Screens.list(activity);
        assertEquals(3, list.getCount());
        assertEquals("Seven", Screens.row(list, 0, R.id.textViewRowTitle));
        assertEquals("Six", Screens.row(list, 1, R.id.textViewRowTitle));
        assertEquals("Five", Screens.row(list, 2, R.id.textViewRowTitle));

        // Tapping row 1, Six, must start ItemPaginator, and building the activity from that intent
        // hands it the position extra.
        Screens.tap(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemPaginator.class.getName(), intent.getComponent().getClassName());
        ItemPaginator paginator = Robolectric.buildActivity(ItemPaginator.class, intent).setup().get();
        Screens.settle(() -> true);
        ViewPager pager = (ViewPager) paginator.findViewById(R.id.pager);
        // Page 1 must be Six as well, so list order and pager order agree; the date view shows the
        // post date from the feed.
        assertEquals(1, pager.getCurrentItem());
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        TextView title = (TextView) adapter.getItem(1).getView().findViewById(R.id.textViewItemTitle);
        TextView date = (TextView) adapter.getItem(1).getView().findViewById(R.id.textViewItemDate);
        assertEquals("Six", title.getText().toString());
        assertEquals("2026-12-06", date.getText().toString());
    }

    @Test
    public void aSingleNewsItemIsListed() throws Exception {
        portal.serve("portal/zg/json-news", "{\"news\":[" + news(5, "Only") + "]}");
        MainActivity activity = Screens.start();
        Screens.pick(activity, 12);
        ListView list = Screens.list(activity);
        assertEquals(1, list.getCount());
        assertEquals("Only", Screens.row(list, 0, R.id.textViewRowTitle));
    }
}
