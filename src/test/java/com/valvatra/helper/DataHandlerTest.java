/*
 * Checks how DataHandler stores and reads back news, about, publication, history and favorite
 * records on Robolectric's application context. The tests pin down three rules: a repeated id or
 * link replaces the earlier record, lists come newest first, and a lookup that matches nothing
 * returns an empty record rather than null.
 */
package com.valvatra.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvatra.model.News;
import com.valvatra.model.RssItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataHandlerTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own DataHandler.
     */
    private final DataHandler dh = new DataHandler(RuntimeEnvironment.getApplication());

    @Test
    public void newsIsReplacedByIdCountedAndListedNewestFirst() {
        dh.addNews("5", "Five", "b5", "d5");
        dh.addNews("7", "Seven", "b7", "d7");
        dh.addNews("6", "Six", "b6", "d6");
        // A second "5" replaces the first instead of adding a row, so the count stays 3. The order
        // expected below is by id descending (7, 6, 5), not by insertion, since "Five again" was
        // added last yet is listed last.
        dh.addNews("5", "Five again", "b5", "d5");
        assertEquals(3, dh.newsTableCount());
        ArrayList<News> list = dh.indexNews();
        assertEquals("Seven", list.get(0).getTitle());
        assertEquals("Six", list.get(1).getTitle());
        assertEquals("Five again", list.get(2).getTitle());
        assertEquals(3, dh.indexNewsIdList().size());
        assertEquals("d6", dh.newsSingleRecord("6").getCreated());
        // An unknown id still gives a record object, whose fields are null.
        assertNull(dh.newsSingleRecord("9").getTitle());
    }

    @Test
    public void singleRecordsTakeTheHighestIdOrTheAskedOne() {
        // An empty table likewise gives a record with null fields.
        assertNull(dh.aboutSingleRecord().getTitle());
        dh.addAbout("8", "Eight", "b");
        dh.addAbout("7", "Seven", "b");
        // "Eight" was added first, yet it is returned: with no id asked for, the highest id wins.
        assertEquals("Eight", dh.aboutSingleRecord().getTitle());
        dh.addPublication("3", "Three", "b");
        dh.addPublication("3", "Three again", "b");
        assertEquals("Three again", dh.publicationSingleRecord().getTitle());
        dh.addHistory("25", "Twenty-five", "b");
        dh.addHistory("26", "Twenty-six", "b");
        // An id that is asked for wins over the higher 26.
        assertEquals("Twenty-five", dh.historySingleRecord("25").getTitle());
    }

    @Test
    public void favoritesAreReplacedByLinkListedNewestFirstAndCleared() {
        dh.addFavorite("A", "http://203.0.113.10/a");
        dh.addFavorite("B", "http://203.0.113.10/b");
        // The same link replaces the earlier favorite, and that replacement counts as newest, so
        // it moves ahead of B.
        dh.addFavorite("A again", "http://203.0.113.10/a");
        ArrayList<RssItem> list = dh.indexFavorites();
        assertEquals(2, list.size());
        assertEquals("A again", list.get(0).getTitle());
        assertEquals("http://203.0.113.10/b", list.get(1).getLink());
        dh.clearFavorites();
        assertEquals(0, dh.indexFavorites().size());
    }
}
