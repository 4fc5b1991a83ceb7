/*
 * Stand-in for the weather service wp.weather.Weather calls: on 127.0.0.1, GET
 * /v7/weather/now?location=... answers the current weather of the locations in its table, after
 * the latency of a service on the internet.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeatherService {
    private static HttpServer http;
    /** A service out on the internet takes this long to answer. */
    private static final long LATENCY_MILLIS = 1000;
    /** The locations asked for, in order. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();
    /** location -> icon, text, temperature, wind direction, wind scale, wind speed */
    private static final Map<String, String[]> NOW = Map.of(
            "101280605", new String[]{"101", "多云", "26", "东南风", "2", "9"},
            "113.94,22.54", new String[]{"305", "小雨", "22", "南风", "3", "14"});

    /** Starts the service once; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/v7/weather/now", exchange -> {
                String location = Backend.form(exchange.getRequestURI().getRawQuery()).get("location");
                asked.add(location);
                try {
                    Thread.sleep(LATENCY_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String[] now = NOW.get(location);
                String json = now == null ? "{\"code\":\"404\"}" : String.format(
                        "{\"code\":\"200\",\"now\":{\"icon\":\"%s\",\"text\":\"%s\",\"temp\":\"%s\",\"windDir\":\"%s\",\"windScale\":\"%s\",\"windSpeed\":\"%s\"}}",
                        (Object[]) now);
                Backend.reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json");
            });
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }
}
