/*
 * Stand-in for the auction's backend servers (see README): a small JDK-only HTTP server that
 * answers the menu per language from menus.tsv beside this file and keeps login sessions in
 * memory, in the cookie saga-session-id. The production backend listens on 18731 and the test
 * backend on 18732, each with its own menu and sessions, as the app's menu_url and test_menu_url
 * say.
 *
 * Start both: java stubs/server/backend/Backend.java
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    public static final int ProductionPort = 18731;
    public static final int TestPort = 18732;

    private static final String CookieName = "saga-session-id";
    private static final String MenuFile = "stubs/server/backend/menus.tsv";

    /** This backend's menu rows: lang, label, path. */
    private final List<String[]> menu = new ArrayList<>();
    /** Session id to the farmer accounts logged in with it; none for an anonymous session. */
    private final Map<String, int[]> sessions = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        startAll();
        System.out.println("Backends on http://127.0.0.1:" + ProductionPort + " and http://127.0.0.1:" + TestPort);
    }

    /**
     * Starts the production and the test backend, unless they already run on their ports.
     */
    public static void startAll() throws IOException {
        start(ProductionPort, "production");
        start(TestPort, "test");
    }

    private static void start(int port, String name) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        Backend backend = new Backend();
        for (String line : Files.readAllLines(Paths.get(MenuFile), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t", -1);
            if (row[0].equals(name)) {
                backend.menu.add(new String[] {row[1], row[2], row[3]});
            }
        }
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String session = sessionOf(exchange);
        int[] accounts = session != null ? sessions.get(session) : null;

        switch (path) {
            case "/api/Menu": {
                String lang = query.getOrDefault("lang", "");
                StringBuilder items = new StringBuilder();
                for (String[] row : menu) {
                    if (row[0].equals(lang)) {
                        items.append(items.length() > 0 ? "," : "")
                                .append("{\"label\":").append(quote(row[1]))
                                .append(",\"url\":").append(quote(baseUrl + row[2])).append("}");
                    }
                }
                send(exchange, 200, "application/json", "{\"baseUrl\":" + quote(baseUrl) + ",\"menu\":[" + items + "]}");
                return;
            }
            case "/api/Login/LoginAnonymously":
                openSession(exchange, new int[0]);
                send(exchange, 200, "application/json", "{}");
                return;
            case "/api/Login/CurrentUser":
                if (accounts != null && accounts.length > 0) {
                    StringBuilder list = new StringBuilder();
                    for (int account : accounts) {
                        list.append(list.length() > 0 ? "," : "").append(account);
                    }
                    send(exchange, 200, "application/json", "{\"FarmerAccounts\":[" + list + "]}");
                } else {
                    send(exchange, 401, "application/json", "{}");
                }
                return;
            case "/api/Login/CheckLogin":
                checkLogin(exchange, query, session, accounts);
                return;
            case "/api/AzureLogin/LogOut":
                if (session != null) {
                    sessions.remove(session);
                }
                send(exchange, 200, "application/json", "{}");
                return;
        }
        for (String[] row : menu) {
            if (row[2].equals(path)) {
                send(exchange, 200, "text/html", "<html><body><h1>" + row[1] + "</h1></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found");
    }

    /**
     * A logged-in session gets a fresh session for the same user and goes back to the app. Else the
     * login form is shown, and its submission logs the session in with the farmer accounts given.
     */
    private void checkLogin(HttpExchange exchange, Map<String, String> query, String session, int[] accounts)
            throws IOException {
        String submitted = query.get("accounts");
        if (submitted == null && accounts != null && accounts.length > 0) {
            sessions.remove(session);
            openSession(exchange, accounts);
            redirectToApp(exchange);
            return;
        }
        if (submitted != null && !submitted.isBlank()) {
            String[] numbers = submitted.trim().split("[\\s,]+");
            int[] loggedIn = new int[numbers.length];
            try {
                for (int i = 0; i < numbers.length; i++) {
                    loggedIn[i] = Integer.parseInt(numbers[i]);
                }
            } catch (NumberFormatException e) {
                send(exchange, 400, "text/html", loginForm("Farmer account numbers only."));
                return;
            }
            if (accounts != null) {
                sessions.put(session, loggedIn);
            } else {
                openSession(exchange, loggedIn);
            }
            redirectToApp(exchange);
            return;
        }
        if (accounts == null) {
            openSession(exchange, new int[0]);
        }
        send(exchange, submitted == null ? 200 : 400, "text/html",
                loginForm(submitted == null ? "" : "Enter your farmer account numbers."));
    }

    private static String loginForm(String error) {
        return "<html><body><form method=\"get\" action=\"/api/Login/CheckLogin\">"
                + "<p>" + error + "</p>"
                + "<label>Farmer accounts <input name=\"accounts\"></label>"
                + "<button type=\"submit\">Login</button></form></body></html>";
    }

    private void openSession(HttpExchange exchange, int[] accounts) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, accounts);
        exchange.getResponseHeaders().add("Set-Cookie", CookieName + "=" + session + "; Path=/");
    }

    private static void redirectToApp(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("Location", "app://login");
        send(exchange, 302, "text/plain", "");
    }

    private static String sessionOf(HttpExchange exchange) {
        String found = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && nameValue[0].equalsIgnoreCase(CookieName)) {
                    found = nameValue[1].replace("\"", "");
                }
            }
        }
        return found;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
