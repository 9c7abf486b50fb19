/*
 * Checks the About, History and Publications screens against feeds served through PortalRule.
 * assertScreen starts MainActivity, picks a drawer entry and compares the title and body text with
 * the expected strings. It then checks that Read more starts an ACTION_VIEW intent for the entry's
 * page. The last test stores a history record and serves nothing, so the screen must show the
 * stored copy.
 */
package com.valvatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.valvatra.helper.DataHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    @Rule
    public PortalRule portal = new PortalRule();

    @Before
    public void resetPicasso() throws Exception {
        // Picasso keeps one instance, with the first test's context, for the whole run.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Picks the entry, checks its title and body, and that "Read more" opens the page. */
    private MainActivity assertScreen(int entry, int title, int body, String text, String page) {
        MainActivity activity = Screens.start();
        Screens.pick(activity, entry);
        // Each served feed sets its title and body to the label followed by the words title and
        // body, which is what these two checks expect.
        assertEquals(text + " title", Screens.text(activity, title));
        assertEquals(text + " body", Screens.text(activity, body));
        activity.findViewById(R.id.buttonReadMore).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for the click, so no
        // browser is really opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
        return activity;
    }

    @Test
    public void aboutShowsTheFeedAndItsImage() throws Exception {
        // This feed spells its body key with a capital B, where the history feed uses a lowercase
        // one; both must reach the screen.
        portal.serve("portal/zg/json-about-ucsb", "{\"About\":[{\"about\":{\"id\":7,\"title\":\"About title\",\"Body\":\"About body\"}}]}");
        assertScreen(1, R.id.textViewAboutTitle, R.id.textViewAboutBody, "About", "http://203.0.113.10/portal/?q=zg/aboutpage");
        // Waits until the served portal has logged a request for the slider image, which shows the
        // image was asked for.
        Screens.settle(() -> portal.portal.requests.contains("http://203.0.113.10/portal/sites/default/files/aboutslider/1.jpg"));
    }

    @Test
    public void historyShowsRecord25() throws Exception {
        // The feed holds records 25 and 26, and the screen must show record 25.
        portal.serve("portal/zg/json-history", "{\"History\":[{\"history\":{\"id\":25,\"title\":\"History title\",\"body\":\"History body\"}},"
                + "{\"history\":{\"id\":26,\"title\":\"Other\",\"body\":\"Other\"}}]}");
        assertScreen(2, R.id.textViewHistoryTitle, R.id.textViewHistoryBody, "History", "http://203.0.113.10/portal/?q=zg/history");
    }

    @Test
    public void publicationsShowTheFeed() throws Exception {
        portal.serve("site/zg/json-publication", "{\"Publication\":[{\"publication\":{\"id\":3,\"title\":\"Publications title\",\"body\":\"Publications body\"}}]}");
        assertScreen(3, R.id.textViewPublicationTitle, R.id.textViewPublicationBody, "Publications", "http://203.0.113.10/site/?q=zg/publications");
    }

    @Test
    public void withNoAnswerTheScreenShowsWhatIsStored() {
        // The portal has no history feed: it answers 404.
        new DataHandler(org.robolectric.RuntimeEnvironment.getApplication()).addHistory("25", "Stored title", "Stored body");
        MainActivity activity = Screens.start();
        Screens.pick(activity, 2);
        assertEquals("Stored title", Screens.text(activity, R.id.textViewHistoryTitle));
        // llContent must also be visible, not just filled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContent).getVisibility());
    }
}
