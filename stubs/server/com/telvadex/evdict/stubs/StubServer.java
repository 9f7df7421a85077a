/*
 * Stand-in for the outside services the app calls, which can't be reached here: Google's
 * handwriting recognition, translation and speech services and the maker's word-of-day server.
 * One small local HTTP server; the app reaches it through BaseNetSupport's evdict.server setting,
 * which keeps each URL's path and query and swaps its scheme and host for this server's.
 */
package com.telvadex.evdict.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/**
	 * Handwriting candidates by number of strokes (1, 2, 3, 4 or more); wide ink puts the second
	 * half first.
	 */
	static final String[][] CANDIDATES = { { "l", "i", "o", "c" }, { "t", "x", "an", "at" },
			{ "h", "k", "the", "and" }, { "m", "w", "good", "word" } };

	final HttpServer http;
	final Map<String, String> enVi = new LinkedHashMap<>(), viEn = new LinkedHashMap<>();
	final List<String[]> wordsOfDay = new ArrayList<>();
	/**
	 * Path and query of every request received, oldest first.
	 */
	public final List<String> requests = new ArrayList<>();

	StubServer(int port) throws IOException {
		for (String line : data("glossary.txt")) {
			String[] p = line.split("\\|", 2);
			enVi.put(p[0], p[1]);
			viEn.put(p[1], p[0]);
		}
		for (String line : data("wordofday.txt"))
			wordsOfDay.add(line.split("\\|", 2));
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println("stand-in server on http://localhost:" + start(Integer.parseInt(args[0])).port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	static List<String> data(String name) throws IOException {
		List<String> out = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs", name), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				out.add(line.trim());
		return out;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		synchronized (requests) {
			requests.add(ex.getRequestURI().toString());
		}
		byte[] body = readAll(ex.getRequestBody());
		try {
			if (path.equals("/request"))
				send(ex, 200, "application/json", handwriting(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			else if (path.equals("/translate_a/single"))
				send(ex, 200, "application/json", translate(q.get("sl"), q.get("q")).getBytes(StandardCharsets.UTF_8));
			else if (path.equals("/translate_tts"))
				send(ex, 200, "audio/wav", wav(q.getOrDefault("q", "")));
			else if (path.equals("/evdict/wordofday"))
				send(ex, 200, "application/json", wordOfDay(LocalDate.now()).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 404, "text/plain", "no such service".getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
			}
		return q;
	}

	/**
	 * The candidates for the ink of the request's first item: [[xs, ys, times], ...] per stroke.
	 */
	static String handwriting(String request) {
		Matcher ink = Pattern.compile("\"ink\"\\s*:\\s*(\\[.*\\])\\s*[,}]").matcher(request);
		if (!ink.find())
			throw new IllegalArgumentException("no ink");
		String strokesJson = ink.group(1);
		int strokes = 0, depth = 0;
		for (char c : strokesJson.toCharArray()) {
			if (c == '[' && ++depth == 2)
				strokes++;
			if (c == ']')
				depth--;
		}
		List<Integer> xs = new ArrayList<>(), ys = new ArrayList<>();
		Matcher arr = Pattern.compile("\\[\\[([-0-9.,\\s]*)\\],\\s*\\[([-0-9.,\\s]*)\\]").matcher(strokesJson);
		while (arr.find()) {
			for (String x : arr.group(1).split(","))
				if (!x.trim().isEmpty())
					xs.add((int) Double.parseDouble(x.trim()));
			for (String y : arr.group(2).split(","))
				if (!y.trim().isEmpty())
					ys.add((int) Double.parseDouble(y.trim()));
		}
		if (strokes == 0 || xs.isEmpty())
			throw new IllegalArgumentException("empty ink");
		boolean wide = max(xs) - min(xs) > max(ys) - min(ys);
		String[] c = CANDIDATES[Math.min(strokes, 4) - 1];
		String[] order = wide ? new String[] { c[2], c[3], c[0], c[1] } : c;
		StringBuilder sb = new StringBuilder("[\"SUCCESS\",[[\"stub\",[");
		for (int i = 0; i < order.length; i++)
			sb.append(i > 0 ? "," : "").append('"').append(order[i]).append('"');
		return sb.append("],[],{}]]]").toString();
	}

	static int max(List<Integer> l) {
		return l.stream().mapToInt(Integer::intValue).max().getAsInt();
	}

	static int min(List<Integer> l) {
		return l.stream().mapToInt(Integer::intValue).min().getAsInt();
	}

	/**
	 * Word by word through the glossary, the longest phrase first; unknown words stay as they are.
	 * The reply has Google's shape: [[[translation, source, null, null, 1]], null, sl].
	 */
	String translate(String sl, String text) {
		Map<String, String> g = "vi".equals(sl) ? viEn : enVi;
		String[] w = text.trim().toLowerCase().split("\\s+");
		List<String> out = new ArrayList<>();
		for (int i = 0; i < w.length;) {
			int n = Math.min(3, w.length - i);
			for (; n > 1; n--)
				if (g.containsKey(String.join(" ", java.util.Arrays.copyOfRange(w, i, i + n))))
					break;
			String k = String.join(" ", java.util.Arrays.copyOfRange(w, i, i + n));
			out.add(g.getOrDefault(k, k));
			i += n;
		}
		return "[[[" + json(String.join(" ", out)) + "," + json(text) + ",null,null,1]],null," + json(sl) + "]";
	}

	static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/**
	 * A tone of 8 kHz, 8-bit mono WAV: a tenth of a second per character, at least two tenths.
	 */
	static byte[] wav(String text) {
		int samples = 800 * Math.max(2, text.length());
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int[] header = { 0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001,
				0x61746164, samples };
		for (int h : header)
			for (int i = 0; i < 4; i++)
				b.write(h >>> (8 * i));
		for (int i = 0; i < samples; i++)
			b.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
		return b.toByteArray();
	}

	/**
	 * The entries dated back from today, oldest first, and the last one dated tomorrow.
	 */
	String wordOfDay(LocalDate today) {
		StringBuilder sb = new StringBuilder("[");
		int n = wordsOfDay.size();
		for (int i = 0; i < n; i++) {
			LocalDate d = i == n - 1 ? today.plusDays(1) : today.minusDays(n - 2 - i);
			sb.append(i > 0 ? "," : "").append("{\"word\":").append(json(wordsOfDay.get(i)[0])).append(",\"date\":\"")
					.append(d).append("\",\"content\":").append(json(wordsOfDay.get(i)[1])).append('}');
		}
		return sb.append(']').toString();
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}
}
