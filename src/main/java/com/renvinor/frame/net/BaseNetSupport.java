package com.renvinor.frame.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls. The system property evdict.server (such as http://localhost:8765), when set,
 * replaces the scheme and host of every URL requested, so the app talks to a server on this
 * machine; unset, the URLs go out as written.
 */
public class BaseNetSupport {
	public static final String SERVER_SETTING = "evdict.server";

	public static String rewriteUrl(String url) {
		String server = System.getProperty(SERVER_SETTING);
		if (server == null || server.isEmpty())
			return url;
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		return server + (pathStart < 0 ? "/" : url.substring(pathStart));
	}

	public static String method_GET(String url) throws Exception {
		return new String(request(url, null), StandardCharsets.UTF_8);
	}

	public static byte[] getBytes(String url) throws Exception {
		return request(url, null);
	}

	/**
	 * The reply's text, or null when the request fails.
	 */
	public static String method_POST(String url, String body) {
		try {
			return new String(request(url, body), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] request(String url, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(rewriteUrl(url)).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(15000);
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new Exception("HTTP " + con.getResponseCode() + " for " + url);
		return readAll(con.getInputStream());
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n = in.read(buf); n != -1; n = in.read(buf))
			bos.write(buf, 0, n);
		in.close();
		return bos.toByteArray();
	}
}
