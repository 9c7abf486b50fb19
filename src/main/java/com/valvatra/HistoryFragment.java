/*
 * Shows one history record by displaying the stored copy at once, then refreshing it from a JSON
 * feed. onCreateView starts AsyncJsonReader, reads the record with the fixed key "25", and wires
 * the read-more button to a fixed page. In the background the task downloads the feed, writes up
 * to five entries through DataHandler, and then closes that handler. onPostExecute opens a new
 * handler, reads the same key, fills the views and sets the font again, and hides the overlay that
 * onPreExecute stored in the shared pDialog field.
 */
package com.valvatra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatra.helper.DataHandler;
import com.valvatra.helper.ServiceHandler;
import com.valvatra.model.History;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends PreferenceFragment {
    Intent intent;
    RelativeLayout pDialog;
    // URL to get the history JSON
    private static String url = "http://203.0.113.10/portal/?q=zg/json-history";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        final DataHandler dh = new DataHandler(rootView.getContext());
        // execute() calls onPreExecute at once, so pDialog is set before the stored record is read
        // below.
        new AsyncJsonReader(getActivity(), rootView).execute();

        // The lookup uses the fixed key "25". The result is used below without a null check, so a
        // record for that key must already be stored.
        History history = dh.historySingleRecord("25");
        // Closed right after the one read; the task keeps its own handlers.
        dh.close();

        TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewHistoryTitle);
        textViewTitle.setText(history.getTitle());
        TextView textViewBody = (TextView) rootView.findViewById(R.id.textViewHistoryBody);
        textViewBody.setText(history.getBody());
        Button btnReadMore = (Button) rootView.findViewById(R.id.buttonReadMore);
        btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // ACTION_VIEW with CATEGORY_BROWSABLE hands the page to a browser-capable
                // activity.
                intent.setData(Uri.parse("http://203.0.113.10/portal/?q=zg/history"));
                startActivity(intent);
            }
        });

        // Load the custom font
        Typeface tf = Typeface.createFromAsset(rootView.getContext().getAssets(), "SmartZawgyi.ttf");
        // The font is read from assets once and shared by both text views; onPostExecute loads it
        // again for its own update.
        textViewTitle.setTypeface(tf);
        textViewBody.setTypeface(tf);

        return rootView;
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    public class AsyncJsonReader extends AsyncTask<Void, Void, Void> {
        /**
         * Opened when the task is constructed and closed at the end of doInBackground, so
         * onPostExecute must open a new one.
         */
        DataHandler dh = new DataHandler(getActivity());
        JSONArray histories = null;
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
            // field for onPostExecute.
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
                    histories = jsonObj.getJSONArray("History");

                    // looping through the first five entries
                    for (int i = 0; i < 5; i++) {
                        JSONObject c = histories.getJSONObject(i);

                        // The inner object is keyed "history" and its body key is lowercase
                        // "body", while the about feed uses "Body"; org.json keys are
                        // case-sensitive.
                        JSONObject history = c.getJSONObject("history");

                        // The int id is turned into a String; for example, 12 becomes "12".
                        String historyId = history.getInt("id") + "";
                        String historyBody = history.getString("body");
                        String historyTitle = history.getString("title");

                        dh.addHistory(historyId,historyTitle,historyBody);

                    }
                } catch (JSONException e) {
                    // Parse errors only print the trace. onPostExecute still runs and shows
                    // whatever is stored.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // Closed on the background thread after parsing ends or fails, and before
            // onPostExecute runs.
            dh.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This local handler hides the field of the same name, which doInBackground has
            // already closed.
            DataHandler dh = new DataHandler(rootView.getContext());
            // Uses the same key "25" as onCreateView. If nothing comes back, the views and the
            // overlay stay unchanged.
            History history = dh.historySingleRecord("25");

            if(history != null){
                TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewHistoryTitle);
                textViewTitle.setText(history.getTitle());
                TextView textViewBody = (TextView) rootView.findViewById(R.id.textViewHistoryBody);
                textViewBody.setText(history.getBody());
                Button btnReadMore = (Button) rootView.findViewById(R.id.buttonReadMore);
                // The button is shown and wired only when the record has body text.
                if(history.getBody()!= null){
                    btnReadMore.setVisibility(View.VISIBLE);
                    btnReadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("http://203.0.113.10/portal/?q=zg/history"));
                            startActivity(intent);
                        }
                    });
                }

                // Load the custom font
                Typeface tf = Typeface.createFromAsset(rootView.getContext().getAssets(), "SmartZawgyi.ttf");
                textViewTitle.setTypeface(tf);
                textViewBody.setTypeface(tf);

                LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.llContent);
                // The content is revealed only while the overlay is showing; if the overlay is
                // already gone, nothing changes here.
                if(pDialog.getVisibility() == View.VISIBLE) {
                    pDialog.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                }
            }
            // Closes the handler opened at the start of this method.
            dh.close();
        }

    }
}
