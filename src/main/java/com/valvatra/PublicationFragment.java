/*
 * Shows the newest stored publication and refreshes it from a JSON web service. onCreateView first
 * fills the title and body from the local publications table, then starts an AsyncJsonReader in
 * the same call. The reader downloads the list on a background thread and writes up to five
 * entries into that table. Back on the UI thread, it re-reads the newest row, rebinds the same
 * views and swaps the progress holder for the content layout. The fragment field pDialog is shared
 * between the two: onPreExecute sets it and onPostExecute reads it.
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
import com.valvatra.model.Publication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicationFragment extends PreferenceFragment {

	Intent intent;
	RelativeLayout pDialog;
	/**
	 * Source read in doInBackground; the response must be an object holding a "Publication" array
	 * whose elements each wrap a "publication" object with id, title and body.
	 */
	private static String url = "http://203.0.113.10/site/?q=zg/json-publication";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_publication,
				container, false);
		final DataHandler dh = new DataHandler(rootView.getContext());
		// Started before the local read below, so the screen first shows whatever an earlier run
		// stored, and onPostExecute later overwrites the same views with the fresh data.
		new AsyncJsonReader(getActivity(), rootView).execute();

		// Returns the row with the highest id; on an empty table it is a Publication whose fields
		// were never set.
		Publication publication = dh.publicationSingleRecord();
		dh.close();
		TextView textViewTitle = (TextView) rootView
				.findViewById(R.id.textViewPublicationTitle);
		textViewTitle.setText(publication.getTitle());

		TextView textViewBody = (TextView) rootView
				.findViewById(R.id.textViewPublicationBody);
		textViewBody.setText(publication.getBody());

		Button btnReadMore = (Button) rootView
				.findViewById(R.id.buttonReadMore);
		btnReadMore.setVisibility(View.VISIBLE);
		// Opens the publications page in a browser; here the button is shown even before anything
		// has been stored.
		btnReadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri
						.parse("http://203.0.113.10/site/?q=zg/publications"));
				startActivity(intent);

			}
		});

		// The font is loaded from the app's assets and applied to both text views; onPostExecute
		// loads it again for the refreshed text.
		Typeface tf = Typeface.createFromAsset(rootView.getContext()
				.getAssets(), "SmartZawgyi.ttf");
		textViewTitle.setTypeface(tf);
		textViewBody.setTypeface(tf);

		return rootView;
	}

	/**
	 * Fetch, store and redraw cycle; it holds its own DataHandler, built from the fragment's
	 * activity when the task is created, and closes it only at the end of onPostExecute.
	 */
	public class AsyncJsonReader extends AsyncTask<Void, Void, Void> {

		DataHandler dh = new DataHandler(getActivity());
		private Context mContext;
		private View rootView;
		JSONArray publications = null;

		public AsyncJsonReader(Context context, View v) {
			mContext = context;
			rootView = v;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the thread that called execute, before the background work, so pDialog is
			// set by the time onPostExecute checks its visibility.
			pDialog = (RelativeLayout) rootView
					.findViewById(R.id.progressBarHolder);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, 1);
			Log.d("Response: ", "> " + jsonStr);
			// A null response skips parsing and storing; onPostExecute still runs and shows
			// whatever the table already holds.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					publications = jsonObj.getJSONArray("Publication");
					// Only the first five entries are stored
					for (int i = 0; i < 5; i++) {
						// With fewer than five elements, getJSONObject throws JSONException at the
						// first missing index and the catch below ends the loop. Rows written
						// before that stay stored. Example: three elements store indices 0 to 2
						// and stop at 3.
						JSONObject c = publications.getJSONObject(i);
						JSONObject item = c.getJSONObject("publication");
						// The numeric id becomes the row's primary key, so addPublication
						// overwrites a row with the same id instead of adding another.
						String publicationId = "" + item.getInt("id");
						String publicationBody = item.getString("body");
						String publicationTitle = item.getString("title");
						dh.addPublication(publicationId, publicationTitle,
								publicationBody);
					}
				} catch (JSONException e) {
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

			// Runs on the UI thread after doInBackground, so this read sees the rows just written
			// and picks the one with the highest id.
			Publication publication = dh.publicationSingleRecord();

			if (publication != null) {
				TextView textViewTitle = (TextView) rootView
						.findViewById(R.id.textViewPublicationTitle);
				textViewTitle.setText(publication.getTitle());

				TextView textViewBody = (TextView) rootView
						.findViewById(R.id.textViewPublicationBody);
				textViewBody.setText(publication.getBody());

				Button btnReadMore = (Button) rootView
						.findViewById(R.id.buttonReadMore);

				if (publication.getBody() != null) {
					btnReadMore.setVisibility(View.VISIBLE);
					btnReadMore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(Uri
									.parse("http://203.0.113.10/site/?q=zg/publications"));
							startActivity(intent);
						}
					});
				}

				Typeface tf = Typeface.createFromAsset(rootView.getContext()
						.getAssets(), "SmartZawgyi.ttf");
				textViewTitle.setTypeface(tf);
				textViewBody.setTypeface(tf);

				LinearLayout layout = (LinearLayout) rootView
						.findViewById(R.id.llContent);
				// The holder is hidden and the content layout shown only while the holder is still
				// visible.
				if (pDialog.getVisibility() == View.VISIBLE) {
					pDialog.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
				}

			}
			// Closing comes after the last read; the background writes and this read share this
			// one helper instance.
			dh.close();
		}
	}

}
