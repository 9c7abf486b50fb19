/*
 * Shows the favourites read from DataHandler in RssAdapter rows and opens a tapped item's link
 * with ACTION_VIEW.
 */
package com.valvatra.fav.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.valvatra.R;
import com.valvatra.helper.DataHandler;
import com.valvatra.model.RssItem;
import com.valvatra.rss.ui.RssAdapter;

/**
 * Lists the saved RSS items; a tap opens the item's link.
 */
public class FavFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown in place of the list when indexFavorites returns no items.
        setEmptyText(getString(R.string.no_favorites));
        DataHandler dh = new DataHandler(getActivity());
        // The list is read once per instance; favourites saved later appear because MainActivity
        // builds a new fragment on every pick.
        setListAdapter(new RssAdapter(getActivity(), dh.indexFavorites()));
        dh.close();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        RssItem item = (RssItem) l.getItemAtPosition(position);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
    }
}
