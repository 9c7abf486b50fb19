/*
 * Shows an RSS feed fetched from the URL in its FRAGMENT_DATA argument. onCreateView starts
 * AsyncRssReader, which fetches and parses the feed off the main thread. Back on the main thread,
 * the reader hides the progress holder, shows the list and wires two actions: a tap opens the
 * item's link, and a long press stores its title and link through DataHandler.
 */
package com.valvatra.rss.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvatra.MainActivity;
import com.valvatra.R;
import com.valvatra.helper.DataHandler;
import com.valvatra.helper.ServiceHandler;
import com.valvatra.model.RssItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Lists the items of the RSS feed at its argument URL. A tap opens the item's link, a long press
 * saves the item to the favourites.
 */
public class RssFragment extends Fragment {
    /**
     * Set only in onPostExecute, so it stays null until the feed has loaded.
     */
    ListView lv;
    RelativeLayout pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // Every new view starts a fresh fetch of the feed.
        new AsyncRssReader(rootView).execute(getArguments().getString(MainActivity.FRAGMENT_DATA));
        return rootView;
    }

    /**
     * Fetches and parses the feed in the background. With no answer the list stays empty.
     */
    public class AsyncRssReader extends AsyncTask<String, Void, ArrayList<RssItem>> {
        private View rootView;

        public AsyncRssReader(View rootView) {
            this.rootView = rootView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = (RelativeLayout) rootView.findViewById(R.id.progressBarHolder);
        }

        @Override
        protected ArrayList<RssItem> doInBackground(String... urls) {
            ArrayList<RssItem> items = new ArrayList<RssItem>();
            // A null body, from a non-200 status or an I/O error, yields the empty list rather
            // than an error.
            String xml = new ServiceHandler().makeServiceCall(urls[0], 1);
            if (xml == null) {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return items;
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                RssItem item = null;
                // Walks every event up to the end of the document; item is non-null only between
                // an item's start tag and its end tag.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    String name = parser.getName();
                    // The event type is tested before the name because getName is null for text
                    // events, and calling equals on it would throw.
                    if (event == XmlPullParser.START_TAG && name.equals("item")) {
                        item = new RssItem();
                    } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                        // An item is added only at its end tag, so an item cut off by a parse
                        // error is dropped.
                        items.add(item);
                        item = null;
                    } else if (event == XmlPullParser.START_TAG && item != null) {
                        if (name.equals("title")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, which the loop's next() then steps past.
                            item.setTitle(parser.nextText());
                        } else if (name.equals("link")) {
                            item.setLink(parser.nextText());
                        } else if (name.equals("pubDate")) {
                            item.setPubDate(parser.nextText());
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // On malformed XML the items completed so far are still returned: with two items
                // and an error inside the second, the list holds one.
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPostExecute(final ArrayList<RssItem> items) {
            super.onPostExecute(items);
            lv = (ListView) rootView.findViewById(R.id.listViewArticlesIndex);
            // The list and its listeners are set here on the main thread, only after parsing has
            // finished.
            pDialog.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            lv.setAdapter(new RssAdapter(getActivity(), items));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the same list handed to the adapter, so position maps to the row
                    // tapped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink())));
                }
            });
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    RssItem item = items.get(position);
                    DataHandler dh = new DataHandler(getActivity());
                    // Only title and link are stored; the publication date is not passed on.
                    dh.addFavorite(item.getTitle(), item.getLink());
                    dh.close();
                    Toast.makeText(getActivity(), R.string.saved_to_favorites, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }
}
