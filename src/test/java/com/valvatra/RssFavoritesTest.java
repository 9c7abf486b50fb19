/*
 * Checks the Contact feed screen and the favourites built from it. A two-item RSS feed is served
 * for entry 4, and one test checks the rows and the tap intent. Another checks the empty list when
 * the server is stopped. The last checks that a long press stores a favourite that entry 16 lists
 * and that entry 17's first row clears.
 */
package com.valvatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssFavoritesTest {
    @Rule
    public PortalRule portal = new PortalRule();

    /**
     * The channel has its own title before the items; the parser must skip it, so the list holds
     * only the two items.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Contact</title>"
            + "<item><title>First</title><link>http://203.0.113.10/a</link><pubDate>Tue, 01 Dec 2026 09:00:00 +0000</pubDate></item>"
            + "<item><title>Second</title><link>http://203.0.113.10/b</link><pubDate>Wed, 02 Dec 2026 09:00:00 +0000</pubDate></item>"
            + "</channel></rss>";

    /** Serves FEED and opens the Contact entry. */
    private MainActivity openContact() throws Exception {
        portal.serve("portal/zg/rss-contact-us", FEED);
        MainActivity activity = Screens.start();
        Screens.pick(activity, 4);
        return activity;
    }

    @Test
    public void contactListsTheFeedAndATapOpensTheLink() throws Exception {
        MainActivity activity = openContact();
        ListView list = Screens.list(activity);
        assertEquals(2, list.getCount());
        assertEquals("First", Screens.row(list, 0, R.id.textViewRowTitle));
        assertEquals("Tue, 01 Dec 2026 09:00:00 +0000", Screens.row(list, 0, R.id.textViewRowDate));
        assertEquals("Second", Screens.row(list, 1, R.id.textViewRowTitle));

        Screens.tap(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://203.0.113.10/b", intent.getDataString());
    }

    @Test
    public void withNoAnswerTheListIsEmpty() {
        // Stopping the server before the activity starts leaves the fetch without an answer, so
        // the list stays empty.
        portal.portal.stop();
        MainActivity activity = Screens.start();
        Screens.pick(activity, 4);
        assertEquals(0, Screens.list(activity).getCount());
    }

    @Test
    public void aLongPressSavesAFavoriteAndSettingsClearsThem() throws Exception {
        MainActivity activity = openContact();
        ListView list = Screens.list(activity);
        // Calls the long-click listener directly for row 1, Second.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);

        // Picking entry 16 makes a new FavFragment, which reads the one saved item.
        Screens.pick(activity, 16);
        list = Screens.list(activity);
        assertEquals(1, list.getCount());
        assertEquals("Second", Screens.row(list, 0, R.id.textViewRowTitle));
        Screens.tap(list, 0);
        assertEquals("http://203.0.113.10/b", shadowOf(activity).getNextStartedActivity().getDataString());

        // Tapping the first row of entry 17 must clear the favourites, as the empty list after
        // reopening entry 16 shows.
        Screens.pick(activity, 17);
        Screens.tap(Screens.list(activity), 0);
        Screens.pick(activity, 16);
        // Looked up by android.R.id.list, the list id that ListFragment uses.
        assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
    }
}
