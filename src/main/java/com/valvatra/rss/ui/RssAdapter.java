/*
 * Lists RssItem entries with NewsAdapter.row, so feed rows use the same layout and font as news
 * rows; RssFragment and FavFragment both use it.
 */
package com.valvatra.rss.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valvatra.NewsAdapter;
import com.valvatra.model.RssItem;

import java.util.List;

/**
 * One row an RSS item: its title and date.
 */
public class RssAdapter extends ArrayAdapter<RssItem> {

    public RssAdapter(Context context, List<RssItem> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RssItem item = getItem(position);
        // The publication date is shown exactly as the feed wrote it.
        return NewsAdapter.row(getContext(), convertView, parent, item.getTitle(), item.getPubDate());
    }
}
