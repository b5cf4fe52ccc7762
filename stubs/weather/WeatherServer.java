// Stand-in for the weather service's current-weather endpoint (GET data/2.5/weather): a small
// HTTP server on 127.0.0.1 that answers from a data file of places with the nearest place, its
// sunrise and sunset on the day of the request.
package weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every weather request from the nearest row of the places file, unlike the public weather
 * service, which reports observed weather; it ignores the appid key and every parameter but lat,
 * lon and units, and its reply holds only cod, name, main.temp, sys.sunrise, sys.sunset and
 * weather[0].id.
 */
public class WeatherServer {

    private final List<String[]> places = new ArrayList<>();
    private HttpServer server;

    // Columns: name, lat, lon, condition id, temperature in Celsius, sunrise, sunset (epoch seconds
    // of one day; their times of day are answered on the day of the request).
    public WeatherServer(InputStream placesCsv) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(placesCsv, StandardCharsets.UTF_8));
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                places.add(line.split(","));
            }
        }
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/weather", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JsonObject json = new JsonObject();
        double lat = Double.NaN;
        double lon = Double.NaN;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
        }
        if (!Double.isFinite(lat + lon)) {
            json.addProperty("cod", "400");
            json.addProperty("message", "lat and lon are required");
            send(exchange, 400, json);
            return;
        }
        String[] place = nearest(lat, lon);
        double celsius = Double.parseDouble(place[4]);
        String units = query.get("units");
        double temp = "metric".equals(units) ? celsius
                : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;

        JsonObject main = new JsonObject();
        main.addProperty("temp", Math.round(temp * 100) / 100.0);
        JsonObject sys = new JsonObject();
        // The place's day of the request: whole days that bring the midpoint (solar noon) within half a day of now.
        long sunrise = Long.parseLong(place[5]);
        long sunset = Long.parseLong(place[6]);
        // Sunrise and sunset keep the file's times of day and are only shifted by whole days to
        // the request's day, whereas the service gives each day's own times.
        long days = Math.round((System.currentTimeMillis() / 1000 - (sunrise + sunset) / 2) / 86400.0);
        sys.addProperty("sunrise", sunrise + days * 86400);
        sys.addProperty("sunset", sunset + days * 86400);
        JsonObject condition = new JsonObject();
        condition.addProperty("id", Integer.parseInt(place[3]));
        JsonArray weather = new JsonArray();
        weather.add(condition);
        json.addProperty("cod", "200");
        json.addProperty("name", place[0]);
        json.add("main", main);
        json.add("sys", sys);
        json.add("weather", weather);
        send(exchange, 200, json);
    }

    // The place with the smallest great-circle distance (haversine).
    private String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Math.toRadians(Double.parseDouble(place[1]) - lat);
            double dLon = Math.toRadians(Double.parseDouble(place[2]) - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(Double.parseDouble(place[1]))) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = place;
            }
        }
        return best;
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
