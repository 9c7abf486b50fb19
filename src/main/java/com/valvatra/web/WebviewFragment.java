/*
 * Shows a web page in a WebView built in code rather than inflated from a layout.
 */
package com.valvatra.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvatra.MainActivity;

/**
 * Loads the URL that its drawer entry hands on.
 */
public class WebviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made and the URL loaded each time the view is created, so every visit
        // loads the page again.
        WebView webView = new WebView(getActivity());
        webView.loadUrl(getArguments().getString(MainActivity.FRAGMENT_DATA));
        return webView;
    }
}
