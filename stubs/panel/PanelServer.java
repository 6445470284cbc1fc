/*
 * Both contexts run through one handler that rereads account.json and the needed data file on each
 * request, so edits to the data folder show up without a restart. A request is checked against the
 * stored user_info first. The login answer gains the current time in seconds as timestamp_now. A
 * missing series_id looks up the key "null", and that or any unknown action answers 404.
 */
package panel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IPTV panel server. On loopback it answers boxbr_api.php (login without action, each
 * list action, get_series_info by series_id) and xmltv.php (an XMLTV list of the live channels) from the
 * JSON files of a data folder: account.json, one get_*.json per list action, get_series_info.json keyed
 * by series_id. A wrong user or password answers 401.
 */
public final class PanelServer {

    /** Arguments: the data folder (default stubs/panel/data) and the port (default 8080). */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/panel/data");
        HttpServer server = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("panel on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/boxbr_api.php", exchange -> answer(exchange, dir, false));
        server.createContext("/xmltv.php", exchange -> answer(exchange, dir, true));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File dir, boolean epg) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject account = read(dir, "account").getAsJsonObject();
        JsonObject user = account.getAsJsonObject("user_info");
        if (!user.get("username").getAsString().equals(query.get("username"))
                || !user.get("password").getAsString().equals(query.get("password"))) {
            send(exchange, 401, "text/plain", "unauthorized");
            return;
        }
        if (epg) {
            send(exchange, 200, "application/xml", xmltv(read(dir, "get_live_streams")));
            return;
        }
        String action = query.get("action");
        JsonElement body = null;
        if (action == null) {
            account.getAsJsonObject("server_info").addProperty("timestamp_now", System.currentTimeMillis() / 1000);
            body = account;
        } else if (action.equals("get_series_info")) {
            body = read(dir, action).getAsJsonObject().get(String.valueOf(query.get("series_id")));
        } else if (action.matches("get_[a-z_]+") && new File(dir, action + ".json").isFile()) {
            body = read(dir, action);
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, "application/json", body.toString());
        }
    }

    private static String xmltv(JsonElement channels) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (JsonElement channel : channels.getAsJsonArray()) {
            JsonObject c = channel.getAsJsonObject();
            xml.append("  <channel id=\"").append(escape(c.get("epg_channel_id").getAsString()))
                    .append("\"><display-name>").append(escape(c.get("name").getAsString()))
                    .append("</display-name></channel>\n");
        }
        return xml.append("</tv>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name + ".json").toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
