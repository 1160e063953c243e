/*
 * Answers nearby searches from places.txt on a local port. Unlike the real service, it ignores the
 * key and rankby and returns HTTP 200 even for a malformed query.
 */
package places;

import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.nio.file.*;
import java.util.*;

/**
 * Stand-in for the Google Places nearby search, which can't be reached here: answers
 * ?location=LAT,LNG&types=A|B with the places in places.txt of any of those types, nearest first.
 */
public class PlacesServer {

	public static HttpServer start(int port) throws Exception {
		List<String[]> places = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/places/places.txt")))
			places.add(line.split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
			String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery() + "&", "UTF-8"), json = "", status = "INVALID_REQUEST";
			try {
				String[] here = query.replaceAll(".*location=([^&]*).*", "$1").split(",");
				double lat = Double.parseDouble(here[0]), lng = Double.parseDouble(here[1]);
				List<String> types = Arrays.asList(query.replaceAll(".*types=([^&]*).*", "$1").split("\\|"));
				List<String[]> found = new ArrayList<>();
				for (String[] place : places)
					if (!Collections.disjoint(types, Arrays.asList(place[4].split("\\|"))))
						found.add(place);
				// Ranks by flat distance in degrees, not by ground distance as the real service
				// does.
				found.sort(Comparator.comparingDouble(place -> Math.hypot(Double.parseDouble(place[2]) - lat, Double.parseDouble(place[3]) - lng)));
				for (String[] place : found)
					json += (json.isEmpty() ? "" : ",") + String.format("{\"name\":\"%s\",\"vicinity\":\"%s\","
							+ "\"geometry\":{\"location\":{\"lat\":%s,\"lng\":%s}}}", (Object[]) place);
				status = found.isEmpty() ? "ZERO_RESULTS" : "OK";
			} catch (RuntimeException e) {
			}
			byte[] body = ("{\"results\":[" + json + "],\"status\":\"" + status + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}
}
