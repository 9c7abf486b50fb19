/*
 * Shows an about page by first displaying the record already stored in the local database, then
 * refreshing it from a JSON feed. onCreateView starts AsyncJsonReader before it reads the
 * database, so the first display shows what earlier runs saved. The task downloads the feed in
 * doInBackground, writes up to five entries through DataHandler, and in onPostExecute reloads the
 * single record into the same views. The fragment field pDialog is shared state: onPreExecute
 * looks it up in the inflated view, and onPostExecute hides it and reveals the content once a
 * record exists. Both paths make the read-more button open a fixed page in a browser.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvatra.helper.DataHandler;
import com.valvatra.helper.ServiceHandler;
import com.valvatra.model.About;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends PreferenceFragment {
    Intent intent;
    /**
     * Progress overlay from the layout. It stays null until the task's onPreExecute assigns it,
     * and only onPostExecute reads it.
     */
    RelativeLayout pDialog;
    // URL to get the about JSON
    private static String url = "http://203.0.113.10/portal/?q=zg/json-about-ucsb";

    /**
     * Fills the views from the database before the fetch finishes. Title and body are read from
     * about directly, so this path needs aboutSingleRecord to return a record.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        final DataHandler dh = new DataHandler(rootView.getContext());
        // execute() runs onPreExecute at once on this thread, so pDialog is set before this method
        // goes on. The download and inserts then run in the background while the stored record is
        // read below.
        new AsyncJsonReader(getActivity(), rootView).execute();
        About about = dh.aboutSingleRecord();
        // This handler is only for the first read; the task opens its own DataHandler, which it
        // keeps until onPostExecute.
        dh.close();

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageViewAboutUs);
        // Picasso loads the image asynchronously into the view; onPostExecute repeats the same
        // load.
        Picasso.with(getActivity())
                .load("http://203.0.113.10/portal/sites/default/files/aboutslider/1.jpg")
                .into(imageView);

        TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewAboutTitle);
        textViewTitle.setText(about.getTitle());
        TextView textViewBody = (TextView) rootView.findViewById(R.id.textViewAboutBody);
        textViewBody.setText(about.getBody());

        Button btnReadMore = (Button) rootView.findViewById(R.id.buttonReadMore);
        btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_VIEW with CATEGORY_BROWSABLE lets the system pick a browser-capable
                // activity for the link; startActivity throws ActivityNotFoundException if none
                // can handle it.
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://203.0.113.10/portal/?q=zg/aboutpage"));
                startActivity(intent);
            }
        });

        // Load the custom font
        Typeface tf = Typeface.createFromAsset(rootView.getContext().getAssets(), "SmartZawgyi.ttf");
        // The font is read from the app assets once here, and both text views share the one
        // Typeface.
        textViewTitle.setTypeface(tf);
        textViewBody.setTypeface(tf);

        return rootView;
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    public class AsyncJsonReader extends AsyncTask<Void, Void, Void> {
        /**
         * Opened when the task object is built inside onCreateView, using the fragment's activity
         * at that moment. It stays open through doInBackground and is closed only at the end of
         * onPostExecute.
         */
        DataHandler dh = new DataHandler(getActivity());
        JSONArray abouts = null;
        private Context mContext;
        private  View rootView;
        public AsyncJsonReader(Context context, View rootView) {
            this.mContext = context;
            this.rootView = rootView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground and stores the overlay in the fragment's
            // field, so onPostExecute can hide it.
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
                    abouts = jsonObj.getJSONArray("About");

                    // looping through the first five entries
                    for (int i = 0; i < 5; i++) {
                        JSONObject c = abouts.getJSONObject(i);

                        // Each element wraps its fields in an inner object keyed "about". org.json
                        // keys are case-sensitive, so the body comes from "Body" and the title
                        // from "title".
                        JSONObject about = c.getJSONObject("about");

                        // The numeric id becomes a String for addAbout; for example, 7 becomes
                        // "7".
                        String aboutId = about.getInt("id") + "";
                        String aboutBody = about.getString("Body");
                        String aboutTitle = about.getString("title");

                        dh.addAbout(aboutId,aboutTitle,aboutBody);

                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key only prints the trace. onPostExecute still
                    // runs and shows whatever the database holds.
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

            // Re-reads the record after the inserts. A null result leaves the views and the
            // overlay as they were.
            About about = dh.aboutSingleRecord();

            if(about != null){
                ImageView imageView = (ImageView) rootView.findViewById(R.id.imageViewAboutUs);
                Picasso.with(getActivity())
                        .load("http://203.0.113.10/portal/sites/default/files/aboutslider/1.jpg")
                        .into(imageView);
                TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewAboutTitle);
                textViewTitle.setText(about.getTitle());

                TextView textViewBody = (TextView) rootView.findViewById(R.id.textViewAboutBody);
                textViewBody.setText(about.getBody());

                Button btnReadMore = (Button) rootView.findViewById(R.id.buttonReadMore);
                // The button is made visible and wired only when the record has body text.
                if( about.getBody()!= null){
                    btnReadMore.setVisibility(View.VISIBLE);
                    btnReadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("http://203.0.113.10/portal/?q=zg/aboutpage"));
                            startActivity(intent);
                        }
                    });
                }
                LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.llContent);
                // Content is revealed only while the overlay is showing; if it is already hidden,
                // the layout's visibility is not changed here.
                if(pDialog.getVisibility() == View.VISIBLE) {
                    pDialog.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                }
            }
            // Closes the handler that was opened when the task was constructed.
            dh.close();
        }

    }

}
