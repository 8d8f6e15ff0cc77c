/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1:80, and HTTPS on 443, that answers every API call the app makes, computed from
 * data.json beside it and from the request. The hosts file beside it maps the app's host names to
 * 127.0.0.1. Every answer is JSON with "status" "1" on success, else "0" and a "message"; an
 * unknown path gets 404, and so does a password-reset path over plain HTTP, as those carry the
 * OTP and the new password.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    // The key and certificate of api.example, which keytool makes when missing; the test JVM
    // trusts them (javax.net.ssl.trustStore in pom.xml).
    private static final String KEYSTORE = "target/backend.p12";
    private static final String PASSWORD = "backend";
    private static final List<String> TLS_ONLY = Arrays.asList("/api/forgetpassword", "/api/checkotp", "/api/resetpass");

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static JSONObject data;
    // the OTP last sent to each mobile
    private static final Map<String, String> otps = new HashMap<>();
    private static final Random random = new Random();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException, JSONException, GeneralSecurityException, InterruptedException {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", BackendServer::handle);
        tlsServer.start();
    }

    /** Stops the server, so that another can take its ports; start starts it again. */
    public static synchronized void stop() {
        server.stop(0);
        tlsServer.stop(0);
        server = null;
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        if (!Files.exists(Paths.get(KEYSTORE))) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEYSTORE, "-storepass", PASSWORD, "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=api.example", "-ext", "san=dns:api.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + KEYSTORE);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** The OTP last sent to this mobile, as its SMS would carry it. */
    public static synchronized String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    /** The password the account with this mobile holds now. */
    public static synchronized String passwordOf(String mobile) throws JSONException {
        return find("accounts", "mobile", mobile).getString("password");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            reply = exchange instanceof HttpsExchange || !TLS_ONLY.contains(path) ? answer(path, params(exchange)) : null;
        } catch (JSONException | RuntimeException e) {
            reply = failure(String.valueOf(e));
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/api/forgetpassword":
                return forgetPassword(params.get("mobile"));
            case "/api/checkotp":
                return checkOtp(params.get("mobile"), params.get("hash"));
            case "/api/resetpass":
                return resetPassword(params.get("id"), params.get("password"));
            case "/api/jodi_chart":
                return chart("jodi_chart", params);
            case "/api/panel_chart":
                return chart("panel_chart", params);
            case "/api/home_screen":
                return homeScreen();
            case "/api/starline":
                return starline();
            case "/api/comments":
                return success().put("comments", data.getJSONArray("comments"));
            default:
                return null;
        }
    }

    private static JSONObject forgetPassword(String mobile) throws JSONException {
        if (find("accounts", "mobile", mobile) == null) {
            return failure("This mobile number is not registered");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        // stands in for the SMS that carries the OTP
        System.out.println("backend: OTP for " + mobile + " is " + otp);
        return success().put("message", "OTP sent to " + mobile).put("hash", otp);
    }

    private static JSONObject checkOtp(String mobile, String otp) throws JSONException {
        if (otp == null || !otp.equals(otps.get(mobile))) {
            return failure("The OTP is wrong");
        }
        return success().put("id", find("accounts", "mobile", mobile).getString("id"));
    }

    private static JSONObject resetPassword(String id, String password) throws JSONException {
        JSONObject account = find("accounts", "id", id);
        if (account == null || password == null || password.isEmpty()) {
            return failure("No such account");
        }
        account.put("password", password);
        return success().put("message", "Your password has been changed");
    }

    // The jodi and panel charts of one bazar: its records from offset, at most limit of them.
    private static JSONObject chart(String name, Map<String, String> params) throws JSONException {
        JSONObject bazar = find("bazars", "id", params.get("bazar_id"));
        if (bazar == null) {
            return failure("No such bazar");
        }
        JSONArray records = bazar.getJSONArray("records");
        int offset = Integer.parseInt(params.get("offset"));
        int end = Math.min(records.length(), offset + Integer.parseInt(params.get("limit")));
        JSONArray chart = new JSONArray();
        for (int i = offset; i < end; i++) {
            JSONArray record = records.getJSONArray(i);
            if (name.equals("jodi_chart")) {
                chart.put(record.getString(1) + record.getString(2));
            } else {
                chart.put(new JSONObject().put("open_digit", record.getString(0)).put("open_result", record.getString(1))
                        .put("close_result", record.getString(2)).put("close_digit", record.getString(3))
                        .put("created_date", record.getString(4)));
            }
        }
        return success().put(name, chart);
    }

    private static JSONObject homeScreen() throws JSONException {
        JSONObject home = new JSONObject();
        home.put("today_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // each bazar, and with it the latest of its records as its result
        JSONArray bazars = data.getJSONArray("bazars");
        JSONArray bazarList = new JSONArray();
        JSONArray results = new JSONArray();
        for (int i = 0; i < bazars.length(); i++) {
            JSONObject bazar = new JSONObject(bazars.getJSONObject(i).toString());
            JSONArray records = (JSONArray) bazar.remove("records");
            bazarList.put(bazar);
            JSONArray latest = records.getJSONArray(records.length() - 1);
            results.put(new JSONObject(bazar.toString()).put("open_digit", latest.getString(0))
                    .put("open_result", latest.getString(1)).put("open_stat", "1")
                    .put("close_result", latest.getString(2)).put("close_digit", latest.getString(3))
                    .put("close_stat", "1"));
        }
        home.put("bazar", bazarList).put("bazar_result", results);
        home.put("starline_result", data.getJSONArray("starline").getJSONObject(0).getJSONArray("results"));
        home.put("game", data.getJSONArray("games"));

        // every win with its winner's name, and each winner's points summed, most first
        JSONArray winners = data.getJSONArray("winners");
        JSONArray allWinners = new JSONArray();
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (int i = 0; i < winners.length(); i++) {
            JSONObject win = winners.getJSONObject(i);
            String userId = win.getString("user_id");
            allWinners.put(new JSONObject(win.toString()).put("username", find("accounts", "id", userId).getString("username")));
            totals.merge(userId, win.getInt("point"), Integer::sum);
        }
        JSONArray topWinners = new JSONArray();
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> total : ranked) {
            JSONObject account = find("accounts", "id", total.getKey());
            topWinners.put(new JSONObject().put("total_point", String.valueOf(total.getValue()))
                    .put("joining_date", account.getString("joining_date")).put("username", account.getString("username")));
        }
        home.put("all_winner", allWinners).put("top_winner", topWinners);
        home.put("notice_board", new JSONObject().put("notice_board", data.getString("notice_board")));
        return success().put("home_screen", home);
    }

    // the starline types, and the results of the first one
    private static JSONObject starline() throws JSONException {
        JSONArray types = data.getJSONArray("starline");
        JSONArray serviceTypes = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            serviceTypes.put(new JSONObject().put("id", type.getString("id")).put("title", type.getString("title"))
                    .put("created_date", type.getString("created_date")));
        }
        JSONObject first = types.getJSONObject(0);
        JSONArray firstType = new JSONArray();
        JSONArray results = first.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            firstType.put(new JSONObject(results.getJSONObject(i).toString()).put("service_result_type_id", first.getString("id")));
        }
        return success().put("starline", new JSONObject().put("service_type", serviceTypes).put("first_type", firstType));
    }

    // the first object of the list whose key holds value, or null
    private static JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", "1");
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("status", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // the query's and the form body's parameters
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + new String(body.toByteArray(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }
}
