package com.ma.route.activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP requests and hands back the response stream, or null when the request fails; the
 * failure's message is kept in _netError.
 */
public class HttpConnection {

	/**
	 * Static, shared by every instance and thread; holds the latest failure's message and is not
	 * cleared on success.
	 */
	public static String _netError = "";

	public InputStream getInputStream(String urlString) {
		return open(urlString, null, null);
	}

	public InputStream getImageStream(String urlString) {
		return open(urlString, null, null);
	}

	/**
	 * Posts the form body, e.g. "&appid=1&cat=POI", to the URL.
	 */
	public InputStream openHttpPostConnection(String urlString, String value) {
		return open(urlString, value, null);
	}

	/**
	 * Spaces in the URL are sent encoded, since callers put messages with spaces in it.
	 */
	InputStream open(String urlString, String postBody, String authorization) {
		try {
			// Only spaces are encoded; every other character of the URL goes as given.
			HttpURLConnection conn = (HttpURLConnection) new URL(urlString.replace(" ", "%20"))
					.openConnection();
			// 10 s to connect and 10 s for each read; a timeout lands in the IOException branch.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (authorization != null) {
				conn.setRequestProperty("Authorization", authorization);
			}
			if (postBody != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The body must be written before getResponseCode, which sends the request.
				OutputStream out = conn.getOutputStream();
				out.write(postBody.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 gives null, with the status and URL kept in _netError.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
			_netError = "HTTP " + conn.getResponseCode() + " from " + urlString;
		} catch (IOException e) {
			_netError = String.valueOf(e.getMessage());
		}
		return null;
	}
}
