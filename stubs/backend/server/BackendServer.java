/*
 * Routes each request under /api/ to an endpoint function chosen by the first path segment, and
 * passes any rest of the path as the field "path". Query, form or JSON body fields are merged into
 * one JsonObject first. The endpoint runs while holding the server's lock and reads and changes
 * one shared JSON state, which reset() reloads. An unknown endpoint is answered with 404, and an
 * unknown user with 401. List endpoints return ten rows a page, newest first, and page n skips the
 * newest 10·n rows; a page with no rows has status false.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Backend replacement: the app's backend can't be had, so this small HTTP server on this machine
 * answers the app's endpoints from state kept in memory, seeded from stubs/backend/seed.json. It
 * listens on the port of the setting REST_BASE_URL, the same base that the native URL library uses.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static BackendServer running;

    private final HttpServer http;
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private JsonObject state;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();

    /** A request that names a user the server doesn't know is answered with HTTP 401. */
    static class UnknownUserException extends RuntimeException {
    }

    public static void main(String[] args) {
        start();
        System.out.println("Backend replacement listening on " + baseUrl());
    }

    /** Starts the server once per class loader and returns it; later calls return the same one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(URI.create(baseUrl()).getPort());
            } catch (IOException e) {
                throw new IllegalStateException("Backend replacement can't listen on " + baseUrl(), e);
            }
        }
        return running;
    }

    static String baseUrl() {
        String base = System.getenv("REST_BASE_URL");
        return base == null ? "http://127.0.0.1:18080/" : base;
    }

    private BackendServer(int port) throws IOException {
        reset();
        endpoints.put("signup", this::signUp);
        endpoints.put("login", this::login);
        endpoints.put("otp-verify", this::otpVerify);
        endpoints.put("markets", this::markets);
        endpoints.put("market-status", this::marketStatus);
        endpoints.put("notifications", request -> list(state.getAsJsonArray("notifications"), "No notifications."));
        endpoints.put("contact-number", this::contactNumber);
        endpoints.put("games", request -> list(state.getAsJsonArray("games"), "No games."));
        endpoints.put("game-numbers", this::gameNumbers);
        endpoints.put("place-bet", this::placeBet);
        endpoints.put("bet-history", request -> page(request, "bets"));
        endpoints.put("wallet-transactions", request -> page(request, "wallet_transactions"));
        endpoints.put("wallet-amount", this::walletAmount);
        endpoints.put("add-money", this::addMoney);
        endpoints.put("wallet-history", this::walletHistory);
        endpoints.put("fund-history", this::fundHistory);
        endpoints.put("game-rates", request -> list(state.getAsJsonArray("game_rates"), "No game rates."));
        endpoints.put("rules", request -> list(state.getAsJsonArray("rules"), "No rules."));
        endpoints.put("feedback", this::feedback);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        try {
            state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            otps.clear();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/backend/seed.json can't be read", e);
        }
    }

    /** A copy of the state as it is now, for tests that check what the app sent. */
    public synchronized JsonObject snapshot() {
        return state.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject request = readRequest(exchange);
        Function<JsonObject, JsonObject> endpoint = endpoints.get(path);
        int slash = path.indexOf('/');
        if (endpoint == null && slash > 0) {
            // A trailing path segment, such as the user id of the market list, becomes "path".
            endpoint = endpoints.get(path.substring(0, slash));
            request.addProperty("path", path.substring(slash + 1));
        }
        int code = 200;
        JsonObject response;
        if (endpoint == null) {
            code = 404;
            response = fail("Unknown endpoint.");
        } else {
            try {
                synchronized (this) {
                    response = endpoint.apply(request);
                }
            } catch (UnknownUserException e) {
                code = 401;
                response = fail("Unknown user.");
            }
        }
        byte[] body = GSON.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query fields, then the body: a JSON object, or form fields, every value kept as sent. */
    private static JsonObject readRequest(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        addForm(request, exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                request.add(field.getKey(), field.getValue());
            }
        } else {
            addForm(request, body);
        }
        return request;
    }

    private static void addForm(JsonObject request, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            String key = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                request.addProperty(key, parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    static JsonObject ok(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.addProperty("error", false);
        response.addProperty("message", message);
        return response;
    }

    static JsonObject fail(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", false);
        response.addProperty("error", true);
        response.addProperty("message", message);
        return response;
    }

    private JsonArray users() {
        return state.getAsJsonArray("users");
    }

    private JsonObject signUp(JsonObject request) {
        String username = text(request, "username");
        String mobile = text(request, "mobile");
        if (username.isEmpty() || mobile.isEmpty() || text(request, "password").isEmpty()) {
            return fail("Username, mobile and password are required.");
        }
        for (JsonElement element : users()) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "username").equalsIgnoreCase(username)) {
                return fail("Username already exists.");
            }
            if (text(user, "mobile").equals(mobile)) {
                return fail("Mobile number already registered.");
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(users().size() + 1));
        user.addProperty("name", text(request, "name"));
        user.addProperty("username", username);
        user.addProperty("mobile", mobile);
        user.addProperty("password", text(request, "password"));
        user.addProperty("player_id", text(request, "player_id"));
        user.addProperty("referral_code", text(request, "referral_code"));
        user.addProperty("active", true);
        user.addProperty("balance", 0);
        users().add(user);
        return ok("Registration successful. Please login.");
    }

    /** The user named by user_id (or the path), else HTTP 401. */
    private JsonObject user(JsonObject request) {
        String id = request.has("user_id") ? text(request, "user_id") : text(request, "path");
        for (JsonElement element : users()) {
            if (text(element.getAsJsonObject(), "user_id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new UnknownUserException();
    }

    /** What the app is given of a user: never the password or the balance. */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"user_id", "name", "username", "mobile"}) {
            profile.add(key, user.get(key));
        }
        return profile;
    }

    private static String amount(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(new Date());
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : users()) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "username").equalsIgnoreCase(text(request, "username"))
                    && text(user, "password").equals(text(request, "password"))) {
                if (!user.get("active").getAsBoolean()) {
                    return fail("Your account is disabled.");
                }
                user.addProperty("player_id", text(request, "player_id"));
                user.addProperty("version", text(request, "version"));
                String otp = String.format(Locale.ENGLISH, "%04d", random.nextInt(10000));
                otps.put(text(user, "mobile"), otp);
                JsonObject data = profile(user);
                data.addProperty("otp", otp);
                JsonObject balance = new JsonObject();
                balance.addProperty("amount", amount(user.get("balance").getAsDouble()));
                JsonArray amounts = new JsonArray();
                amounts.add(balance);
                JsonObject response = ok("OTP sent to your mobile number.");
                response.add("data", data);
                response.add("amount", amounts);
                response.addProperty("token", Long.toHexString(random.nextLong()));
                return response;
            }
        }
        return fail("Invalid username or password.");
    }

    private JsonObject otpVerify(JsonObject request) {
        String mobile = text(request, "mobile");
        for (JsonElement element : users()) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "mobile").equals(mobile)) {
                if (!text(request, "otp").equals(otps.get(mobile))) {
                    return fail("Invalid OTP.");
                }
                otps.remove(mobile);
                JsonObject response = ok("Login successful.");
                response.add("data", profile(user));
                return response;
            }
        }
        throw new UnknownUserException();
    }

    /** Minutes since midnight of a time such as "03:45 PM". */
    private static int minutes(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(time));
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in seed data: " + time, e);
        }
    }

    private static int minutesNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /** Open bets are taken before open_at, close bets before close_at. */
    private static JsonObject sessions(JsonObject market) {
        JsonObject sessions = new JsonObject();
        sessions.addProperty("open", minutesNow() < minutes(text(market, "open_at")) ? "Open" : "");
        sessions.addProperty("close", minutesNow() < minutes(text(market, "close_at")) ? "Close" : "");
        sessions.addProperty("closed", "");
        return sessions;
    }

    private JsonObject markets(JsonObject request) {
        JsonObject user = user(request);
        if (!user.get("active").getAsBoolean()) {
            JsonObject response = fail("Your account is disabled.");
            response.addProperty("user_status", false);
            return response;
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject().deepCopy();
            boolean running = !text(sessions(market), "close").isEmpty();
            market.addProperty("marketstatus", running ? "Bid is Running" : "Bid is Closed For Today");
            data.add(market);
        }
        JsonObject settings = state.getAsJsonObject("settings");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("amount", amount(user.get("balance").getAsDouble()));
        JsonArray wallets = new JsonArray();
        wallets.add(wallet);
        JsonObject mobile = new JsonObject();
        mobile.add("mobile", settings.get("contact_mobile"));
        JsonObject response = ok("");
        response.addProperty("user_status", true);
        response.add("data", data);
        response.add("wallet", wallets);
        response.add("mobile_no", mobile);
        response.add("custom_text", settings.get("custom_text"));
        response.add("share_link", settings.get("share_link"));
        response.add("version", settings.get("version"));
        return response;
    }

    private JsonObject market(String id) {
        for (JsonElement element : state.getAsJsonArray("markets")) {
            if (text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject marketStatus(JsonObject request) {
        JsonObject market = market(text(request, "market_id"));
        if (market == null) {
            return fail("Unknown market.");
        }
        JsonObject sessions = sessions(market);
        if (text(sessions, "open").isEmpty() && text(sessions, "close").isEmpty()) {
            return fail("Bidding is closed for today.");
        }
        JsonObject status = new JsonObject();
        status.add("status", sessions);
        JsonObject response = ok("");
        response.add("marketstatus", status);
        return response;
    }

    private JsonObject contactNumber(JsonObject request) {
        JsonObject data = new JsonObject();
        data.add("mobile", state.getAsJsonObject("settings").get("contact_mobile"));
        JsonObject response = ok("");
        response.add("data", data);
        return response;
    }

    /** A whole list: status false with the message when it is empty. */
    private static JsonObject list(JsonArray items, String emptyMessage) {
        JsonObject response = items.size() == 0 ? fail(emptyMessage) : ok("");
        response.add("data", items);
        return response;
    }

    private JsonObject gameNumbers(JsonObject request) {
        JsonArray data = new JsonArray();
        JsonElement numbers = state.getAsJsonObject("game_numbers").get(text(request, "game_id"));
        if (numbers != null) {
            for (JsonElement number : numbers.getAsJsonArray()) {
                JsonObject digit = new JsonObject();
                digit.add("digit", number);
                data.add(digit);
            }
        }
        return list(data, "No numbers for this game.");
    }

    private JsonArray mine(JsonObject user, String table, String status) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (text(row, "user_id").equals(text(user, "user_id"))
                    && (status == null || text(row, "status").equals(status))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Ten rows a page, newest first; start is the page index. An empty page ends the list. */
    private JsonObject page(JsonObject request, String table) {
        return page(request, mine(user(request), table, null));
    }

    private static JsonObject page(JsonObject request, JsonArray rows) {
        int start = text(request, "start").isEmpty() ? 0 : Integer.parseInt(text(request, "start"));
        JsonArray data = new JsonArray();
        for (int i = rows.size() - 1 - start * 10; i >= 0 && data.size() < 10; i--) {
            data.add(rows.get(i));
        }
        return list(data, "No more records.");
    }

    private JsonObject placeBet(JsonObject request) {
        JsonObject user = user(request);
        JsonObject market = market(text(request, "market_id"));
        if (market == null) {
            return fail("Unknown market.");
        }
        JsonArray items = request.has("data") ? request.getAsJsonArray("data") : new JsonArray();
        if (items.size() == 0) {
            return fail("Enter bid data.");
        }
        int total = 0;
        for (JsonElement element : items) {
            int point;
            try {
                point = Integer.parseInt(text(element.getAsJsonObject(), "point"));
            } catch (NumberFormatException e) {
                return fail("Min bid amount is 10.");
            }
            if (point < 10) {
                return fail("Min bid amount is 10.");
            }
            total += point;
        }
        double balance = user.get("balance").getAsDouble();
        if (total > balance) {
            return fail("Insufficient balance.");
        }
        user.addProperty("balance", balance - total);
        String created = now();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject bet = new JsonObject();
            bet.addProperty("user_id", text(user, "user_id"));
            bet.addProperty("username", text(user, "username"));
            bet.addProperty("market_id", text(market, "id"));
            bet.addProperty("market_name", text(market, "name"));
            for (String key : new String[]{"market_type", "game_type", "bid", "point", "token_id", "open_digit", "close_panna", "bid_set"}) {
                bet.addProperty(key, text(item, key));
            }
            String family = text(item, "family_number");
            bet.addProperty("family_number", !family.isEmpty() ? family : !text(item, "bid_set").isEmpty() ? text(item, "bid_set") : text(item, "bid"));
            bet.addProperty("bid_date", text(item, "date"));
            bet.addProperty("create_date", created);
            bet.addProperty("win_amount", "0");
            state.getAsJsonArray("bets").add(bet);
        }
        JsonObject debit = new JsonObject();
        debit.addProperty("user_id", text(user, "user_id"));
        debit.addProperty("transaction_type", "Debit");
        debit.addProperty("amount", String.valueOf(total));
        debit.addProperty("status", "Success");
        debit.addProperty("other_info", "Bet: " + text(market, "name") + " / " + text(items.get(0).getAsJsonObject(), "market_type"));
        debit.addProperty("create_date", created);
        state.getAsJsonArray("wallet_transactions").add(debit);
        return ok("Bet placed successfully.");
    }

    private JsonObject walletAmount(JsonObject request) {
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount(user(request).get("balance").getAsDouble()));
        JsonObject response = ok("");
        response.add("data", data);
        return response;
    }

    /** A wallet request waits as Pending until the admin approves it. */
    private JsonObject addMoney(JsonObject request) {
        JsonObject user = user(request);
        double value;
        try {
            value = Double.parseDouble(text(request, "amount"));
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            return fail("Enter a valid amount.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", text(user, "user_id"));
        row.addProperty("username", text(user, "username"));
        row.addProperty("amount", amount(value));
        row.addProperty("status", "Pending");
        row.addProperty("create_date", now());
        state.getAsJsonArray("wallet_requests").add(row);
        return ok("Request received.");
    }

    /** path "pending": all of the user's pending requests; "approved": a page of approved ones. */
    private JsonObject walletHistory(JsonObject request) {
        JsonObject user = user(request);
        if (text(request, "path").equals("pending")) {
            JsonObject response = ok("");
            response.add("data", mine(user, "wallet_requests", "Pending"));
            return response;
        }
        return page(request, mine(user, "wallet_requests", "Approved"));
    }

    private JsonObject fundHistory(JsonObject request) {
        JsonObject response = ok("");
        response.add("data", mine(user(request), "fund_requests",
                text(request, "path").equals("pending") ? "Pending" : "Approved"));
        return response;
    }

    private JsonObject feedback(JsonObject request) {
        JsonObject user = user(request);
        if (text(request, "comment").isEmpty()) {
            return fail("Please enter your feedback.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", text(user, "user_id"));
        row.addProperty("comment", text(request, "comment"));
        row.addProperty("create_date", now());
        state.getAsJsonArray("feedback").add(row);
        return ok("Thank you for your feedback.");
    }
}
