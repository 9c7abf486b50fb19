/*
 * Lists news articles from the local database and refreshes them from a JSON feed. onCreateView
 * counts the stored rows, starts AsyncJsonReader, and binds the ListView at once if any rows
 * exist. The task downloads the feed in the background and inserts up to eight entries through
 * DataHandler. onPostExecute then re-reads the table, rebinds the list and hides the progress
 * overlay that onPreExecute saved in the shared pDialog field. In both paths, tapping a row opens
 * ItemPaginator with the row position as a String extra.
 */
package com.valvatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvatra.helper.DataHandler;
import com.valvatra.helper.ServiceHandler;
import com.valvatra.model.News;
import com.valvatra.pager.ItemPaginator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends PreferenceFragment {
    /**
     * Argument keys for the fragment parameters.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ListView lv;
    /**
     * Progress overlay. It is set by the task's onPreExecute and read by its onPostExecute.
     */
    RelativeLayout pDialog;

    // URL to get the news JSON
    private static String url = "http://203.0.113.10/portal/?q=zg/json-news";
    /**
     * Returns a new instance of this fragment with the given parameters.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        // setArguments keeps the values in a Bundle that is restored when the fragment is
        // re-created, so onCreate reads them from there.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework needs an empty public constructor to re-create the fragment.
     */
    public NewsFragment() {
    }
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; the two
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    private Activity mAct;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This handler serves only the count and the first list read, and is closed before
        // returning.
        DataHandler dh = new DataHandler(getActivity());
        // Counted before the task starts. The stored list is set up when any row exists, so with
        // no rows the view waits for onPostExecute.
        Integer rowCount = dh.newsTableCount();
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // execute() runs onPreExecute at once, so pDialog is assigned before the list is bound
        // below.
        new AsyncJsonReader(getActivity(),rootView).execute();

        if(rowCount > 0){
            ArrayList<News> list = dh.indexNews();
            ListView listView = (ListView) rootView.findViewById(R.id.listViewArticlesIndex);
            listView.setAdapter(new NewsAdapter(getActivity(), list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ItemPaginator.class);
                    // The position is sent as a String; for example, row 3 is sent as "3".
                    intent.putExtra("position", position+"");
                    startActivity(intent);
                }
            });

        }
        dh.close();

        return rootView;
    }
    /**
     * Async task class to get json by making HTTP call
     * */
    public class AsyncJsonReader extends AsyncTask<Void, Void, Void> {
        /**
         * Opened when the task is built. It stays open through doInBackground and onPostExecute,
         * and is closed at the end of onPostExecute.
         */
        DataHandler dh = new DataHandler(getActivity());
        JSONArray items = null;
        private Context mContext;
        private  View rootView;
        public AsyncJsonReader(Context context, View rootView) {
            this.mContext = context;
            this.rootView = rootView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download and stores the overlay in the fragment's
            // field.
            pDialog = (RelativeLayout) rootView.findViewById(R.id.progressBarHolder);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    items = jsonObj.getJSONArray("news");

                    // looping through the first eight entries
                    for (int i = 0; i < 8; i++) {
                        JSONObject c = items.getJSONObject(i);

                        // The outer array key is lowercase "news" and the inner object key is
                        // "News". The date key "Post date" contains a space, and all keys must
                        // match exactly.
                        JSONObject news = c.getJSONObject("News");

                        String newsId = news.getInt("id") + "";
                        String newsBody = news.getString("Body");
                        String newsTitle = news.getString("title");
                        String newsCreated = news.getString("Post date");

                        // The post date is stored as the raw string from the feed.
                        dh.addNews(newsId,newsTitle,newsBody,newsCreated);

                    }
                } catch (JSONException e) {
                    // Parse errors only print the trace. onPostExecute still rebinds from whatever
                    // the table holds.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both the list and the count are read after the inserts, on the UI thread.
            ArrayList<News> list = dh.indexNews();

            Integer rowCount = dh.newsTableCount();
            // Same threshold as onCreateView: with no rows, nothing below runs.
            if(rowCount > 0){
                lv = (ListView) rootView.findViewById(R.id.listViewArticlesIndex);
                // The overlay is hidden and the list shown only while the overlay is visible.
                if(pDialog.getVisibility() == View.VISIBLE) {
                    pDialog.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                // A new adapter replaces any set in onCreateView, so the list shows the refreshed
                // rows.
                lv.setAdapter(new NewsAdapter(getActivity(), list));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ItemPaginator.class);
                        intent.putExtra("position", position+"");
                        startActivity(intent);
                    }
                });
            }
            // Closes the task's handler after the last read.
            dh.close();
        }

    }

}
