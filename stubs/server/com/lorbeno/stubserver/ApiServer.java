/*
 * Local stand-in of the app's API server (not the real service): the HTTP side. It listens on 127.0.0.1
 * only, answers the app's JSON calls (always HTTP 200, error_code in the body), the web pages and the
 * placeholder images /img/<rrggbb>[-<w>x<h>].png (solid PNGs made here). Backend does the work.
 * Start: java -cp <gson jar>:<classes> com.lorbeno.stubserver.ApiServer [port [seed file]]
 */
package com.lorbeno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public final class ApiServer {

	public static final String DEFAULT_SEED = "stubs/server/seed.json";

	private final HttpServer http;
	private final Backend backend;

	private ApiServer(HttpServer http, Backend backend) {
		this.http = http;
		this.backend = backend;
	}

	/**
	 * Starts a server on 127.0.0.1 (port 0 picks a free one), seeded from the given file; when the file is
	 * missing, seed.json is read from the class path. "{base}" in the seed becomes the server's URL.
	 */
	public static ApiServer start(int port, String seedFile) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		Path path = Paths.get(seedFile);
		String seed;
		if (Files.exists(path)) {
			seed = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		} else {
			try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
				if (in == null) {
					throw new IOException("No seed data at " + path.toAbsolutePath() + " nor seed.json on the class path");
				}
				seed = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			}
		}
		ApiServer server = new ApiServer(http, new Backend(seed.replace("{base}", base), base));
		http.createContext("/", server::handle);
		http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The link of the last mail (verification or password reset) sent to this address, or null. */
	public String lastMailLink(String email) {
		return backend.lastMailLink(email);
	}

	/** The push token (device_token) the user's device last sent with a profile update, or null. */
	public String deviceToken(String email) {
		return backend.deviceToken(email);
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_SEED);
		System.out.println("API server stand-in listening on " + server.url());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String method = ex.getRequestMethod().toUpperCase();
			String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			if (override != null && method.equals("POST")) {
				method = override.toUpperCase();
			}
			Map<String, String> params = new HashMap<>();
			// The app puts GET values into the query unencoded (an e-mail's "+" arrives as is), so "+" stays "+" there.
			String query = ex.getRequestURI().getRawQuery();
			parseForm(query == null ? null : query.replace("+", "%2B"), params);
			Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			String body = scanner.hasNext() ? scanner.next().trim() : "";
			if (body.startsWith("{")) { // the app sends POST, PUT and PATCH bodies as a JSON object of strings
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
					params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			} else {
				parseForm(body, params); // forms of the served pages
			}
			String email = ex.getRequestHeaders().getFirst("X-User-Email");
			String token = ex.getRequestHeaders().getFirst("X-User-Token");
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
				return;
			}
			JsonObject json = backend.call(method, path, params, email, token);
			if (json != null) {
				send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			String html = backend.page(method, path, params, email, token);
			if (html != null) {
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "application/json; charset=utf-8",
						("{\"error_code\":404,\"error_message\":\"No " + method + " " + path.replace("\"", "") + " here\"}").getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", "{\"error_code\":500,\"error_message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseForm(String raw, Map<String, String> params) throws UnsupportedEncodingException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** A solid PNG: name is "rrggbb" or "rrggbb-WxH" (default 64x64, at most 1024 a side). */
	private static byte[] png(String name) throws IOException {
		String[] part = name.split("[-x]");
		int width = part.length == 3 ? Math.min(1024, Integer.parseInt(part[1])) : 64;
		int height = part.length == 3 ? Math.min(1024, Integer.parseInt(part[2])) : 64;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, Integer.parseInt(part[0], 16));
		image.setRGB(0, 0, width, height, pixels, 0, width);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
