// Stand-in for the fleet API server (getinfo.php on the host in Constants.URL), which can't be had here.
// It answers the app's GET /api/getinfo.php?uts=<ms>&controller=<login|mob_v1>&data=<JSON> requests, computing
// every answer from the data file beside it (fleet-data.json), on 127.0.0.1.
// Run: FleetServer [port, default 8089, 0 = any free port] [data file, default stubs/fleetserver/fleet-data.json]
package fleetserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class FleetServer {

    private static final String DEFAULT_DATA = "stubs/fleetserver/fleet-data.json";
    private static final String[] STS_NAMES = {"working", "idle", "stopped", "offline"};
    private static final int[] STS_IDS = {8, 2, 3, 7};
    private static final String[] UTIL_VEH_KEYS = {"grp_id", "type_id", "veh_id", "veh_no", "type", "make", "model", "img_id"};

    private static HttpServer server;
    private static ServerSocket front;
    private static Thread acceptor;
    private static JsonObject data;
    private static final Map<String, JsonObject> tokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Fleet server running, Constants.URL = http://127.0.0.1:" + port + "/api/getinfo.php?");
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the default data file; returns the bound port. */
    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static int start(int port, String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        tokens.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/getinfo.php", FleetServer::handle);
        server.start();
        // HttpServer parses the request line with java.net.URI, which refuses characters OkHttp leaves raw in a
        // query ({ } [ ] | ...): the public port is a small front that percent-encodes them and passes all else on.
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        int innerPort = server.getAddress().getPort();
        front = listener;
        acceptor = daemon(() -> accept(listener, innerPort));
        return listener.getLocalPort();
    }

    /** Returns once the port is free again: the listening socket is let go only when its accept thread has woken. */
    public static void stop() {
        try {
            front.close();
            acceptor.join();
        } catch (IOException e) {
            // already closed
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0);
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void accept(ServerSocket listener, int innerPort) {
        while (true) {
            try {
                Socket client = listener.accept();
                Socket inner = new Socket("127.0.0.1", innerPort);
                daemon(() -> copy(client, inner, true));
                daemon(() -> copy(inner, client, false));
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    // The app sends only GETs (no body): the first line after each blank line is a request line.
    private static void copy(Socket from, Socket to, boolean requests) {
        try (from; to) {
            OutputStream out = to.getOutputStream();
            if (!requests) {
                from.getInputStream().transferTo(out);
                return;
            }
            InputStream in = new BufferedInputStream(from.getInputStream());
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            boolean requestLine = true;
            for (int b; (b = in.read()) != -1; ) {
                line.write(b);
                if (b == '\n') {
                    String text = line.toString(ISO_8859_1);
                    out.write((requestLine ? escape(text) : text).getBytes(ISO_8859_1));
                    requestLine = text.trim().isEmpty();
                    line.reset();
                }
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    private static String escape(String line) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            boolean keep = ch == '%' ? i + 2 < line.length() && Character.digit(line.charAt(i + 1), 16) >= 0
                    && Character.digit(line.charAt(i + 2), 16) >= 0
                    : ch <= ' ' || ch < 128 && (Character.isLetterOrDigit(ch) || "-_.!~*'();/?:@&=+$,".indexOf(ch) >= 0);
            sb.append(keep ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
        }
        return sb.toString();
    }

    // %XX only: a '+' stays a '+' (requests other than login send their JSON raw, its own '+' unencoded)
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '%') {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(s.charAt(i));
            }
        }
        return out.toString(UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String query = ex.getRequestURI().getRawQuery();
            int c = query.indexOf("&controller="), d = query.indexOf("&data=", c);
            String controller = query.substring(c + 12, d);
            JsonObject req = JsonParser.parseString(decode(query.substring(d + 6))).getAsJsonObject();
            answer = controller.equals("login") ? login(req) : controller.equals("mob_v1") ? mob(req) : answer(1, 0, null);
        } catch (RuntimeException e) {
            answer = answer(1, 0, null);
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JsonObject answer(int s, int r, JsonObject p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("s", s);
        answer.addProperty("r", r);
        answer.add("p", p == null ? new JsonObject() : p);
        return answer;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject setting(JsonObject account) {
        return account.getAsJsonObject("settings").getAsJsonObject("cmn_setting");
    }

    private static JsonObject login(JsonObject req) {
        JsonObject p = req.getAsJsonObject("p");
        switch (text(req, "c")) {
            case "1":
                for (JsonObject account : objects(data.getAsJsonArray("accounts"))) {
                    if (account.get("username").equals(p.get("username")) && account.get("password").equals(p.get("password"))) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(token, account);
                        JsonObject out = new JsonObject();
                        out.add("username", account.get("username"));
                        out.addProperty("token", token);
                        out.add("user_type", account.get("user_type"));
                        out.addProperty("access_time", LocalDateTime.now(ZoneId.of(text(setting(account), "t_zone")))
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                        setting(account).entrySet().forEach(en -> out.add(en.getKey(), en.getValue()));
                        return answer(0, 1, out);
                    }
                }
                return answer(1, 2, null);
            case "2":
                tokens.remove(text(req, "token"));
                return answer(0, 1, null);
            default:
                return answer(1, 0, null);
        }
    }

    private static JsonObject mob(JsonObject req) {
        JsonObject account = tokens.get(text(req, "token"));
        if (account == null) {
            return answer(1, 99, null);
        }
        JsonObject p = req.getAsJsonObject("p"), out = new JsonObject();
        List<JsonObject> vehicles = objects(data.getAsJsonArray("vehicles"));
        String c = text(req, "c");
        if (vehicles.isEmpty() && (c.equals("2") || c.equals("3"))) {
            return answer(0, 3, null);
        }
        switch (c) {
            case "1":
                return answer(0, 1, account.getAsJsonObject("settings"));
            case "2": {
                out.add("smry", counts(new JsonObject(), vehicles));
                out.add("grp_arr", rows("groups", "grp_id", vehicles, FleetServer::counts));
                out.add("type_arr", rows("types", "type_id", vehicles, FleetServer::counts));
                JsonArray vehArr = new JsonArray();
                vehicles.forEach(v -> vehArr.add(v.deepCopy()));
                vehArr.forEach(v -> v.getAsJsonObject().remove("util"));
                out.add("veh_arr", vehArr);
                return answer(0, 1, out);
            }
            case "3": {
                LocalDate today = LocalDate.now(ZoneId.of(text(setting(account), "t_zone")));
                DateTimeFormatter monthYear = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
                String first = today.minusDays(29).format(monthYear), last = today.format(monthYear);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject v : vehicles) {
                    JsonObject row = new JsonObject();
                    for (String key : UTIL_VEH_KEYS) {
                        row.add(key, v.get(key));
                    }
                    JsonArray util = v.getAsJsonArray("util");
                    row.addProperty("d1", util.get(0).getAsInt());
                    row.addProperty("d7", Math.round(IntStream.range(0, 7).map(i -> util.get(i).getAsInt()).average().orElse(0)));
                    row.addProperty("d30", Math.round(IntStream.range(0, 30).map(i -> util.get(i).getAsInt()).average().orElse(0)));
                    JsonArray graphArr = new JsonArray();
                    for (int i = 29; i >= 0; i--) {
                        JsonObject point = new JsonObject();
                        point.addProperty("d", today.minusDays(i).getDayOfMonth());
                        point.addProperty("v", util.get(i).getAsInt());
                        graphArr.add(point);
                    }
                    JsonObject graphData = new JsonObject();
                    graphData.addProperty("month", first.equals(last) ? last : first + " - " + last);
                    graphData.add("graph_arr", graphArr);
                    row.add("graph_data", graphData);
                    rows.add(row);
                }
                out.add("smry", means(new JsonObject(), rows));
                out.add("grp_arr", rows("groups", "grp_id", rows, FleetServer::means));
                out.add("type_arr", rows("types", "type_id", rows, FleetServer::means));
                JsonArray vehArr = new JsonArray();
                rows.forEach(vehArr::add);
                out.add("veh_arr", vehArr);
                return answer(0, 1, out);
            }
            case "4": {
                JsonArray events = data.getAsJsonArray("events");
                if (text(p, "action").equals("1")) {
                    out.add("arr_data", events);
                    return answer(0, 1, out);
                }
                if (text(p, "action").equals("2")) {
                    for (JsonObject change : objects(p.getAsJsonArray("arr_data"))) {
                        for (JsonObject event : objects(events)) {
                            if (text(change, "evnt_id").equals("all") || text(change, "evnt_id").equals(text(event, "event_id"))) {
                                event.addProperty("sts", change.get("sts").getAsInt());
                            }
                        }
                    }
                    return answer(0, 1, null);
                }
                return answer(1, 0, null);
            }
            case "5": {
                long recId = p.get("rec_id").getAsLong();
                JsonArray arrData = new JsonArray();
                objects(data.getAsJsonArray("notifications")).stream()
                        .filter(n -> n.get("rec_id").getAsLong() > recId)
                        .sorted(Comparator.comparingLong((JsonObject n) -> n.get("rec_id").getAsLong()).reversed())
                        .forEach(n -> {
                            JsonObject row = new JsonObject();
                            row.addProperty("rec_id", text(n, "rec_id"));
                            row.add("msg", n.get("msg"));
                            arrData.add(row);
                        });
                if (arrData.size() == 0) {
                    return answer(0, 3, null);
                }
                out.add("arr_data", arrData);
                return answer(0, 1, out);
            }
            default:
                return answer(1, 0, null);
        }
    }

    // one row per group (or type) of the data file, filled from the vehicles that carry its id
    private static JsonArray rows(String list, String idKey, List<JsonObject> vehicles,
                                  BiFunction<JsonObject, List<JsonObject>, JsonObject> fill) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : objects(data.getAsJsonArray(list))) {
            rows.add(fill.apply(item.deepCopy(), vehicles.stream()
                    .filter(v -> v.get(idKey).equals(item.get(idKey))).collect(Collectors.toList())));
        }
        return rows;
    }

    private static JsonObject counts(JsonObject row, List<JsonObject> vehicles) {
        row.addProperty("tot_cnt", vehicles.size());
        for (int i = 0; i < STS_IDS.length; i++) {
            int stsId = STS_IDS[i];
            row.addProperty(STS_NAMES[i], vehicles.stream().filter(v -> v.get("sts_id").getAsInt() == stsId).count());
        }
        return row;
    }

    private static JsonObject means(JsonObject row, List<JsonObject> vehicles) {
        row.addProperty("tot_cnt", vehicles.size());
        for (String key : new String[]{"d1", "d7", "d30"}) {
            row.addProperty(key, Math.round(vehicles.stream().mapToInt(v -> v.get(key).getAsInt()).average().orElse(0)));
        }
        return row;
    }
}
