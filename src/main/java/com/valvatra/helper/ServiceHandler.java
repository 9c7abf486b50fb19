/*
 * Reads a whole HTTP response body into a string and returns null on any failure.
 */
package com.valvatra.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed over HTTP.
 */
public class ServiceHandler {

	/**
	 * Returns the response body, or null when there is no answer or the server answers with an
	 * error. Only GET (1) is used.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200, including 204 or 404, counts as no answer.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// Decoded as UTF-8 whatever charset the server names; a 200 with an empty body
				// gives an empty string, not null.
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
