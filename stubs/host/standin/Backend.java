/*
 * Stand-in for the backend server and its MQTT broker, on 127.0.0.1: every endpoint under
 * DataCentre.apiUrl that the app calls, with in-memory state. deviceLogin answers 400 until a run
 * binds the serial number (what the owner's phone does), then gives the device, a token and the
 * broker's address; the RTC licence allocation always refuses. The broker is a real MQTT broker
 * (moquette) that a run publishes to.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    private static final Gson gson = new Gson();
    private static HttpServer http;
    private static Server broker;
    private static int brokerPort;
    private static final Set<String> bound = ConcurrentHashMap.newKeySet();
    /** The device users, by userId. */
    public static final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    /** The calls the device made: "callUser <body>", ... */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static volatile int offeredVersion;
    private static volatile String offeredMemo;
    private static volatile byte[] apk = new byte[0];

    /** Starts the server and the broker once; returns the server's base URL. */
    public static synchronized String start() throws IOException {
        if (http == null) {
            brokerPort = freePort();
            Properties properties = new Properties();
            properties.setProperty("host", "127.0.0.1");
            properties.setProperty("port", String.valueOf(brokerPort));
            properties.setProperty("allow_anonymous", "true");
            properties.setProperty("persistence_enabled", "false");
            properties.setProperty("netty.epoll", "false");
            broker = new Server();
            broker.startServer(new MemoryConfig(properties));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", Backend::handle);
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The owner binds the device with this serial number. */
    public static void bind(String serialNo) {
        bound.add(serialNo);
    }

    /** The server offers this version, with this note ("...@oldMb" for the old board's channel). */
    public static void offerUpgrade(int versionNumber, String memo, byte[] apkBytes) {
        offeredVersion = versionNumber;
        offeredMemo = memo;
        apk = apkBytes;
    }

    /** A message on the broker, as the owner's app sends it. */
    public static void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "backend");
    }

    private static String token(String serialNo) {
        return "T-" + serialNo;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("token");
        boolean authorized = token != null && bound.stream().anyMatch(serial -> token(serial).equals(token));
        calls.add(path.substring(path.lastIndexOf('/') + 1) + " " + body);
        if (path.startsWith("/apk/")) {
            reply(exchange, 200, apk, "application/vnd.android.package-archive");
            return;
        }
        Object data = null;
        int code = 200;
        String message = "ok";
        switch (path) {
            case "/device/login": {
                String serial = query.get("deviceMac");
                if (!bound.contains(serial)) {
                    code = 400;
                    message = "设备未绑定";
                    break;
                }
                Map<String, Object> device = new HashMap<>();
                device.put("deviceId", 7);
                device.put("deviceMac", serial);
                device.put("token", token(serial));
                Map<String, Object> mqtt = new HashMap<>();
                mqtt.put("ip", "127.0.0.1");
                mqtt.put("port", String.valueOf(brokerPort));
                mqtt.put("username", "gate");
                mqtt.put("password", "gate");
                Map<String, Object> info = new HashMap<>();
                info.put("device", device);
                info.put("mqtt", mqtt);
                data = info;
                break;
            }
            case "/rtc/licence/allocate":
                code = 403;
                message = "没有可用的通话许可";
                break;
            default:
                if (!authorized) {
                    code = 401;
                    message = "请先登录";
                } else if (path.equals("/device/user/list")) {
                    data = new ArrayList<>(users.values());
                } else if (path.equals("/device/user/save") || path.equals("/device/user/edit")) {
                    JsonObject user = gson.fromJson(body, JsonObject.class);
                    long userId = user.has("userId") && !user.get("userId").isJsonNull() ? user.get("userId").getAsLong() : users.size() + 1L;
                    user.addProperty("userId", userId);
                    users.put(userId, user);
                } else if (path.equals("/device/user/delete")) {
                    users.remove(Long.parseLong(form(body).get("userId")));
                } else if (path.equals("/app/upgrade")) {
                    Map<String, Object> info = new HashMap<>();
                    info.put("versionNumber", offeredVersion);
                    info.put("memo", offeredMemo);
                    info.put("size", apk.length + "B");
                    info.put("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/apk/gates.apk");
                    data = info;
                } else if (!path.equals("/device/call")) {
                    code = 404;
                    message = "no such endpoint";
                }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        reply(exchange, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static void reply(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
