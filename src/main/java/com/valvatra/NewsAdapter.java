/*
 * Lists News records through one shared row builder, which RssAdapter also calls, so news rows and
 * feed rows look alike.
 */
package com.valvatra;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvatra.model.News;

import java.util.ArrayList;

/**
 * One row a news item: its title and date.
 */
public class NewsAdapter extends ArrayAdapter<News> {

    public NewsAdapter(Context context, ArrayList<News> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = getItem(position);
        return row(getContext(), convertView, parent, news.getTitle(), news.getCreated());
    }

    /**
     * Fills a news_row with a title and a date in the SmartZawgyi font; the RSS lists use it too.
     */
    public static View row(Context context, View convertView, ViewGroup parent, String title, String date) {
        // The font is loaded and applied only when a row is inflated, since a recycled convertView
        // already has it; title and date are set on every call, so a reused row never keeps its
        // old text.
        View row = convertView;
        if (row == null) {
            // news_row must contain textViewRowTitle and textViewRowDate as TextViews.
            row = LayoutInflater.from(context).inflate(R.layout.news_row, parent, false);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "SmartZawgyi.ttf");
            ((TextView) row.findViewById(R.id.textViewRowTitle)).setTypeface(tf);
            ((TextView) row.findViewById(R.id.textViewRowDate)).setTypeface(tf);
        }
        ((TextView) row.findViewById(R.id.textViewRowTitle)).setText(title);
        ((TextView) row.findViewById(R.id.textViewRowDate)).setText(date);
        return row;
    }
}
