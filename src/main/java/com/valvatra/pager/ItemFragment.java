/*
 * Shows one stored news record as a page of ItemPaginator. newInstance puts the record id in the
 * arguments. onCreateView reads that record from DataHandler, fills the title, date and body views
 * and sets the SmartZawgyi font on all three.
 */
package com.valvatra.pager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvatra.R;
import com.valvatra.helper.DataHandler;
import com.valvatra.model.News;

/**
 * One page of ItemPaginator: the stored news item with the given id.
 */
public class ItemFragment extends Fragment {
    private static final String ARG_ID = "id";

    /**
     * The id lives in the arguments rather than in a field, so it survives when the fragment
     * manager recreates the page.
     */
    public static ItemFragment newInstance(String id) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item, container, false);
        DataHandler dh = new DataHandler(getActivity());
        // The lookup runs on the main thread each time the view is built, and the handler is
        // closed before the record's fields are read.
        News news = dh.newsSingleRecord(getArguments().getString(ARG_ID));
        dh.close();
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewItemTitle);
        textViewTitle.setText(news.getTitle());
        TextView textViewDate = (TextView) rootView.findViewById(R.id.textViewItemDate);
        textViewDate.setText(news.getCreated());
        TextView textViewBody = (TextView) rootView.findViewById(R.id.textViewItemBody);
        textViewBody.setText(news.getBody());

        // Load the custom font
        Typeface tf = Typeface.createFromAsset(rootView.getContext().getAssets(), "SmartZawgyi.ttf");
        textViewTitle.setTypeface(tf);
        textViewDate.setTypeface(tf);
        textViewBody.setTypeface(tf);

        return rootView;
    }
}
