/*
 * Fetches a URL through HttpConnection.open and reads the whole response into a UTF-8 string. A
 * null stream or a read failure gives "", and a read failure also stores its message in
 * HttpConnection._netError. The route helpers add the route id to a fixed service URL and go
 * through getData; getAuthorizedData sends a Basic Authorization header.
 */
package com.ma.route.activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body as text; any failure gives "", so the callers' JSON parsing takes their
 * error path.
 */
public class HttpConnectionJson {

	HttpConnection connection = new HttpConnection();

	public String getData(String url) {
		return read(connection.open(url, null, null));
	}

	public String getAuthorizedData(String url) {
		return read(connection.open(url, null, "Basic YOUR_PARTNER_API_KEY"));
	}

	public String getPicasaData(String routeId) {
		return getData("http://route-service.example/td/rest/picasa.json?appid=1&routeid=" + routeId);
	}

	public String getCrossGameData(String routeId) {
		return getData("http://route-service.example/td/rest/crossgame.json?appid=1&routeid=" + routeId);
	}

	private String read(InputStream in) {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Reads 4096-byte chunks until read returns -1, so a body of any length is gathered
			// whole before it is decoded.
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			HttpConnection._netError = String.valueOf(e.getMessage());
			return "";
		}
	}
}
