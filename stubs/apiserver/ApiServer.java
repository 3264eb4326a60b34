// Stand-in for the app's API server (and its weather, meta-events, error-report and media hosts), JDK HttpServer + Gson.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * A small working replacement for the servers the app talks to. One port serves every host: the
 * app's base URLs are {@code <baseUrl><host>/<path>} (see image.loader.UILApplication), so the first
 * path segment names the host:
 * <ul>
 * <li>{@code api.workoutapp.example/api/} (and {@code staging.workoutapp.example/api/}): tokens, users,
 * payment info, content, updates, localizations, daily plans;</li>
 * <li>{@code api.weatherstack.com/current}: weather computed from the coordinates;</li>
 * <li>{@code meta-events.workoutapp.example/api/<event>} and {@code observer.workoutapp.example/error}:
 * recorded;</li>
 * <li>{@code files.workoutapp.example/media/...}, {@code cdn.example/media/...} and
 * {@code media.example/media/...}: generated placeholder images (no videos).</li>
 * </ul>
 * Content comes from the app's own {@code assets/offlineJson/*.json}; media URLs in it are
 * rewritten at answer time to this server's address. State (users, tokens, profiles, change log)
 * lives in memory.
 */
public final class ApiServer {

    private static final String API = "api.workoutapp.example/api/";
    private static final String API_STAGING = "staging.workoutapp.example/api/";
    private static final String WEATHER = "api.weatherstack.com/";
    private static final String META = "meta-events.workoutapp.example/api/";
    private static final String OBSERVER = "observer.workoutapp.example/";
    private static final String MEDIA_HOST = "files.workoutapp.example/";
    private static final String MEDIA_URL = "https://" + MEDIA_HOST;
    private static final String CDN = "cdn.example/";
    private static final String MEDIA = "media.example/";

    /** Content collections served as lists and by id, with the Update _type naming each. */
    private static final String[][] COLLECTIONS = {
            {"workouts", "workouts_data", "Workout"},
            {"categories", "category_data", "Category"},
            {"days", "day_data", "Day"},
            {"exercises", "exercise_data", "Exercise"},
            {"images", "photo_data", "Image"},
            {"dayexercises", "exercise_days_data", "DayExercise"},
            {"levels", "level_data", "Level"},
            {"languages", "language_data", "Language"},
    };
    private static final String[] PROFILE_INT = {"gender", "age", "weight", "experience", "active_daily_workout", "workout_location"};
    private static final String[] PROFILE_TEXT = {"weight_measure_unit", "height_measure_unit", "workout_days", "timezone"};
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final File contentDir;
    private final HttpServer http;
    private final ExecutorService executor;

    private final Map<String, Map<Integer, JsonObject>> content = new HashMap<>();
    private final Map<String, Map<String, String>> translations = new HashMap<>();
    private final Map<String, JsonArray> plain = new HashMap<>();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<JsonObject> changes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<JsonObject> errors = new ArrayList<>();
    private final List<JsonObject> metaEvents = new ArrayList<>();
    private final List<String> forgotPassword = new ArrayList<>();
    private final List<String> deleteRequests = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();

    private static final class User {
        String id;
        String username;
        String email;
        String password;
        boolean device;
        boolean subscribed;
        long subscriptionStart;
        long lastDeleteRequest;
        final JsonObject profile = new JsonObject();
    }

    private ApiServer(int port, File assetsDir) throws IOException {
        this.contentDir = new File(assetsDir, "offlineJson");
        loadContent();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port) that serves the content of
     * {@code assetsDir/offlineJson}.
     */
    public static ApiServer start(int port, File assetsDir) throws IOException {
        return new ApiServer(port, assetsDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's API_HOST: {@code http://127.0.0.1:<port>/}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ test hooks

    /** Adds a web account (email + password) that users/login and auth/token accept; returns its user id. */
    public synchronized String addAccount(String email, String password) {
        User u = newUser(email, false);
        u.email = email;
        u.password = password;
        return u.id;
    }

    /**
     * Marks the subscription of the user (email, device username or user id) as paid or unpaid.
     * Nothing in the app calls this: only a test's own call makes payment/get_subscription_info
     * answer paid.
     */
    public static void setSubscription(ApiServer server, String user, boolean paid) {
        synchronized (server) {
            User u = server.findUser(user);
            if (u == null) {
                throw new IllegalArgumentException("unknown user " + user);
            }
            u.subscribed = paid;
            u.subscriptionStart = paid ? System.currentTimeMillis() / 1000 : 0;
        }
    }

    /** A copy of the profile stored for the user (email, device username or user id), or null. */
    public synchronized JsonObject profile(String user) {
        User u = findUser(user);
        return u == null ? null : u.profile.deepCopy();
    }

    /** Sets one field of the user's stored profile, as a PATCH of users/self from another device would. */
    public synchronized void setProfile(String user, String field, String value) {
        JsonObject p = findUser(user).profile;
        if (List.of(PROFILE_INT).contains(field)) {
            p.addProperty(field, toInt(value));
        } else {
            p.addProperty(field, value);
        }
    }

    /** Invalidates every access and refresh token, as an expired session would. */
    public synchronized void revokeTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    /**
     * Changes the served content and records the change for updates/{timestamp}. type is an
     * Update _type: Workout, Day, DayExercise, Category, Exercise, Level, Image, Language (item
     * with its "id"), Translation (item {key, value, language: language id}), or DailyExercise / All
     * (item ignored). action is insert, update or delete. Returns the change's timestamp (seconds).
     */
    public synchronized long changeContent(String type, String action, JsonObject item) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject ref = new JsonObject();
        if ("Translation".equals(type)) {
            int langId = item.get("language").getAsInt();
            String code = languageCode(langId);
            Map<String, String> map = translations.computeIfAbsent(code, c -> new LinkedHashMap<>());
            String k = item.get("key").getAsString();
            if ("delete".equals(action)) {
                map.remove(k);
            } else {
                map.put(k, item.get("value").getAsString());
            }
            ref.addProperty("key", k);
            ref.addProperty("language", langId);
        } else if (!"DailyExercise".equals(type) && !"All".equals(type)) {
            Map<Integer, JsonObject> coll = content.get(collectionOfType(type));
            int id = item.get("id").getAsInt();
            if ("delete".equals(action)) {
                coll.remove(id);
            } else {
                coll.put(id, item.deepCopy());
            }
            ref.addProperty("id", id);
        }
        JsonObject change = new JsonObject();
        change.addProperty("_type", type);
        change.addProperty("action", action);
        change.addProperty("json", ref.toString());
        change.addProperty("timestamp", now);
        changes.add(change);
        return now;
    }

    /** Requests seen so far, as "METHOD /path" (query left off). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Bodies posted to the observer's error endpoint. */
    public synchronized List<JsonObject> errors() {
        return new ArrayList<>(errors);
    }

    /** Meta events received, each {event, body}. */
    public synchronized List<JsonObject> metaEvents() {
        return new ArrayList<>(metaEvents);
    }

    /** Emails for which a password reset was sent. */
    public synchronized List<String> forgotPasswordRequests() {
        return new ArrayList<>(forgotPassword);
    }

    /** User ids for which delete instructions were sent. */
    public synchronized List<String> deleteRequests() {
        return new ArrayList<>(deleteRequests);
    }

    /**
     * Makes the server fail: requests to path (as {@link #requests()} shows it) are answered with
     * the HTTP code from now on; code 0 ends it. Nothing in the app calls this.
     */
    public synchronized void failWith(String path, int code) {
        if (code == 0) {
            failures.remove(path);
        } else {
            failures.put(path, code);
        }
    }

    // ------------------------------------------------------------------ content

    private void loadContent() throws IOException {
        for (String[] c : COLLECTIONS) {
            Map<Integer, JsonObject> m = new LinkedHashMap<>();
            for (JsonElement e : readArray(c[1])) {
                m.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            }
            content.put(c[0], m);
        }
        for (String name : new String[]{"day_workouts", "days_home", "exercise_unassigned_home", "week_plan_home",
                "home_categories", "home_extra"}) {
            plain.put(name, readArray(name));
        }
        File[] langFiles = contentDir.listFiles((d, n) -> n.startsWith("lang_data_") && n.endsWith(".json"));
        if (langFiles != null) {
            for (File f : langFiles) {
                String code = f.getName().substring("lang_data_".length(), f.getName().length() - ".json".length());
                Map<String, String> map = new LinkedHashMap<>();
                for (JsonElement e : readArray(f.getName().substring(0, f.getName().length() - 5))) {
                    map.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("value").getAsString());
                }
                translations.put(code, map);
            }
        }
    }

    private JsonArray readArray(String name) throws IOException {
        File f = new File(contentDir, name + ".json");
        if (!f.exists()) {
            return new JsonArray();
        }
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonArray();
        }
    }

    private static String collectionOfType(String type) {
        for (String[] c : COLLECTIONS) {
            if (c[2].equals(type)) {
                return c[0];
            }
        }
        throw new IllegalArgumentException("unknown content type " + type);
    }

    private String languageCode(int langId) {
        JsonObject l = content.get("languages").get(langId);
        if (l == null) {
            throw new IllegalArgumentException("unknown language id " + langId);
        }
        return l.get("iso_639_1_code").getAsString();
    }

    /** An item as served: exercises carry their current images, day exercises their current exercise. */
    private JsonObject view(String coll, JsonObject item) {
        JsonObject out = item.deepCopy();
        if ("exercises".equals(coll)) {
            JsonArray images = new JsonArray();
            for (JsonObject p : content.get("images").values()) {
                if (p.get("exercise").getAsInt() == item.get("id").getAsInt()) {
                    images.add(p.deepCopy());
                }
            }
            out.add("images", images);
        } else if ("dayexercises".equals(coll) && item.has("exercise") && item.get("exercise").isJsonObject()) {
            JsonObject ex = content.get("exercises").get(item.getAsJsonObject("exercise").get("id").getAsInt());
            if (ex != null) {
                out.add("exercise", view("exercises", ex));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ users and tokens

    private User newUser(String username, boolean device) {
        User u = new User();
        u.id = java.util.UUID.randomUUID().toString();
        u.username = username;
        u.device = device;
        JsonObject p = u.profile;
        p.addProperty("gender", 1);
        p.addProperty("age", 30);
        p.addProperty("weight", 80);
        p.addProperty("weight_measure_unit", "kg");
        p.addProperty("height", 180.0f);
        p.addProperty("height_measure_unit", "cm");
        p.addProperty("experience", 1);
        p.addProperty("active_daily_workout", 1);
        p.addProperty("workout_days", "0,2,4");
        p.addProperty("timezone", "UTC");
        p.addProperty("workout_location", 0);
        usersById.put(u.id, u);
        return u;
    }

    private User findUser(String key) {
        if (key == null) {
            return null;
        }
        User byId = usersById.get(key);
        if (byId != null) {
            return byId;
        }
        for (User u : usersById.values()) {
            if (key.equalsIgnoreCase(u.username) || (u.email != null && key.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    /** The device password the app sends: md5(UUID upper-cased + md5(UUID with "-" as "{#@")). */
    static String devicePassword(String uuid) {
        return md5(uuid.toUpperCase(Locale.ROOT) + md5(uuid.replace("-", "{#@")));
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private JsonObject tokenPair(User u) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, u.id);
        refreshTokens.put(refresh, u.id);
        JsonObject t = new JsonObject();
        t.addProperty("refresh", refresh);
        t.addProperty("access", access);
        return t;
    }

    /** The user of a "Bearer <access>" header, or null. */
    private User authUser(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) {
            return null;
        }
        String id = accessTokens.get(h.substring("Bearer ".length()).trim());
        return id == null ? null : usersById.get(id);
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
            }
            String rel = path.startsWith("/") ? path.substring(1) : path;
            byte[] body = readAll(ex.getRequestBody());
            Integer failure;
            synchronized (this) {
                failure = failures.get(path);
            }
            if (failure != null) {
                reply = detail(failure, "Server error.");
            } else if (rel.startsWith(API) || rel.startsWith(API_STAGING)) {
                String p = rel.substring(rel.indexOf("/api/") + 5);
                synchronized (this) {
                    reply = api(ex, decode(p), body);
                }
            } else if (rel.startsWith(WEATHER)) {
                reply = weather(rel.substring(WEATHER.length()), query(ex.getRequestURI().getRawQuery()));
            } else if (rel.startsWith(META) && "POST".equals(ex.getRequestMethod())) {
                JsonObject e = new JsonObject();
                e.addProperty("event", rel.substring(META.length()));
                e.add("body", parseJson(body));
                synchronized (this) {
                    metaEvents.add(e);
                }
                reply = json(200, new JsonObject());
            } else if (rel.equals(OBSERVER + "error") && "POST".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    errors.add(parseJson(body).isJsonObject() ? parseJson(body).getAsJsonObject() : new JsonObject());
                }
                reply = json(200, new JsonObject());
            } else if ((rel.startsWith(MEDIA_HOST + "media/") || rel.startsWith(CDN + "media/") || rel.startsWith(MEDIA + "media/")) && "GET".equals(ex.getRequestMethod())) {
                reply = MediaImages.reply(rel.substring(rel.indexOf('/') + 1));
                if (reply == null) {
                    reply = detail(404, "Not found.");
                }
            } else {
                reply = detail(404, "Not found.");
            }
        } catch (RuntimeException e) {
            reply = detail(500, "Server error: " + e);
        }
        byte[] out = reply.body;
        if (reply.type.startsWith("application/json")) {
            // media URLs of the content point at this server, as seen by the caller
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : baseUrl();
            out = new String(out, StandardCharsets.UTF_8).replace(MEDIA_URL, base + MEDIA_HOST).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Reply api(HttpExchange ex, String p, byte[] body) {
        String method = ex.getRequestMethod();
        Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
        String[] seg = p.split("/");

        // ---- no Authorization header in the app's calls
        if ("POST".equals(method) && "auth/token".equals(p)) {
            return authToken(form.get("username"), form.get("password"));
        }
        if ("POST".equals(method) && "auth/token/refresh".equals(p)) {
            String id = refreshTokens.get(form.getOrDefault("refresh", ""));
            if (id == null) {
                JsonObject e = new JsonObject();
                e.addProperty("detail", "Token is invalid or expired");
                e.addProperty("code", "token_not_valid");
                return json(401, e);
            }
            String access = newToken();
            accessTokens.put(access, id);
            JsonObject t = new JsonObject();
            t.addProperty("access", access);
            return json(200, t);
        }
        if ("POST".equals(method) && "users/login".equals(p)) {
            User u = findUser(form.get("email"));
            if (u == null || u.device || u.password == null || !u.password.equals(form.get("password"))) {
                return detail(401, "No active account found.");
            }
            return json(200, tokenPair(u));
        }
        if ("POST".equals(method) && "users/forgot_password".equals(p)) {
            String email = form.getOrDefault("email", "").trim();
            if (email.isEmpty()) {
                return detail(400, "Email cannot be empty.");
            }
            User u = findUser(email);
            if (u == null || u.device) {
                return detail(400, "User with this email does not exist.");
            }
            forgotPassword.add(u.email);
            return new Reply(200, "application/json", new byte[0]);
        }

        // ---- everything else carries "Authorization: Bearer <access>"
        User user = authUser(ex);
        if (user == null) {
            JsonObject e = new JsonObject();
            e.addProperty("detail", "Given token not valid for any token type");
            e.addProperty("code", "token_not_valid");
            return json(401, e);
        }
        if ("users/self".equals(p)) {
            if ("PATCH".equals(method)) {
                for (String k : PROFILE_INT) {
                    if (form.containsKey(k)) {
                        user.profile.addProperty(k, toInt(form.get(k)));
                    }
                }
                for (String k : PROFILE_TEXT) {
                    if (form.containsKey(k)) {
                        user.profile.addProperty(k, form.get(k));
                    }
                }
                if (form.containsKey("height")) {
                    user.profile.addProperty("height", Float.parseFloat(form.get("height")));
                }
                return json(200, user.profile);
            }
            if ("GET".equals(method)) {
                return json(200, userInfo(user));
            }
        }
        if (!"GET".equals(method) && !"users/send_delete_instructions".equals(p)) {
            return detail(405, "Method \"" + method + "\" not allowed.");
        }
        switch (p) {
            case "users/send_delete_instructions": {
                long now = System.currentTimeMillis();
                if (now - user.lastDeleteRequest < 60_000) {
                    return detail(429, "Request was throttled. Expected available in 60 seconds.");
                }
                user.lastDeleteRequest = now;
                deleteRequests.add(user.id);
                return new Reply(200, "application/json", new byte[0]);
            }
            case "users/exists": {
                JsonObject o = new JsonObject();
                o.addProperty("exists", usersById.containsKey(query(ex.getRequestURI().getRawQuery()).getOrDefault("user_id", "")));
                return json(200, o);
            }
            case "payment/get_subscription_info":
                return json(200, subscriptionInfo(user));
            case "dailyworkouts/current":
                return json(200, dailyWorkouts(user));
            case "home/dailyworkouts/current":
                return json(200, plain.get("days_home"));
            case "home/dailyworkouts/weeks":
                return json(200, homeWeeks(user));
            case "home/dailyworkouts/all":
                return json(200, new JsonArray());
            case "home/exercises/unassigned":
                return json(200, plain.get("exercise_unassigned_home"));
            case "home/categories":
                return json(200, plain.get("home_categories"));
            case "home/extra":
                return json(200, plain.get("home_extra"));
            default:
                break;
        }
        if (seg.length == 2 && "updates".equals(seg[0]) && NUMBER.matcher(seg[1]).matches()) {
            long since = Long.parseLong(seg[1]);
            JsonArray out = new JsonArray();
            for (JsonObject c : changes) {
                if (c.get("timestamp").getAsLong() > since) {
                    out.add(c);
                }
            }
            return json(200, out);
        }
        if ((seg.length == 2 || seg.length == 3) && ("localizations".equals(seg[0]) || "intro_localizations".equals(seg[0]))) {
            Map<String, String> map = translations.get(seg[1]);
            if (map == null) {
                return detail(404, "Not found.");
            }
            if (seg.length == 3) {
                if (!"localizations".equals(seg[0]) || !map.containsKey(seg[2])) {
                    return detail(404, "Not found.");
                }
                return json(200, translation(seg[2], map.get(seg[2])));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String> e : map.entrySet()) {
                out.add(translation(e.getKey(), e.getValue()));
            }
            return json(200, out);
        }
        Map<Integer, JsonObject> coll = content.get(seg[0]);
        if (coll != null) {
            if (seg.length == 1) {
                JsonArray out = new JsonArray();
                for (JsonObject o : coll.values()) {
                    out.add(view(seg[0], o));
                }
                return json(200, out);
            }
            if (seg.length == 2 && NUMBER.matcher(seg[1]).matches()) {
                JsonObject o = coll.get(Integer.parseInt(seg[1]));
                return o == null ? detail(404, "Not found.") : json(200, view(seg[0], o));
            }
        }
        return detail(404, "Not found.");
    }

    private Reply authToken(String username, String password) {
        if (username == null || password == null) {
            return detail(400, "This field is required.");
        }
        User u = findUser(username);
        if (u == null && password.equals(devicePassword(username))) {
            u = newUser(username, true);
        }
        boolean ok = u != null && (u.device ? password.equals(devicePassword(u.username)) : password.equals(u.password));
        if (!ok) {
            return detail(401, "No active account found.");
        }
        return json(200, tokenPair(u));
    }

    private JsonObject userInfo(User u) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("email", u.email);
        o.addProperty("first_name", "");
        o.addProperty("last_name", "");
        JsonObject s = new JsonObject();
        s.addProperty("cancel_at_period_end", false);
        s.addProperty("has_subscription", u.subscribed);
        s.addProperty("subscription_plan", u.subscribed ? 1 : 0);
        s.addProperty("used_cancel_discount", 0);
        s.addProperty("used_first_discount", false);
        o.add("subscription", s);
        return o;
    }

    private JsonObject subscriptionInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("session_valid", true);
        o.addProperty("has_subscription", u.subscribed);
        o.addProperty("cancel_at_period_end", false);
        o.addProperty("exclusive_plan", 0);
        o.addProperty("subscription_plan", u.subscribed ? 1 : 0);
        o.addProperty("amount", u.subscribed ? 9.99 : 0.0);
        o.addProperty("next_amount", u.subscribed ? 9.99 : 0.0);
        if (u.subscribed) {
            o.addProperty("subscription_start_date", u.subscriptionStart);
            o.addProperty("subscription_end_date", u.subscriptionStart + 30L * 24 * 3600);
        } else {
            o.add("subscription_start_date", null);
            o.add("subscription_end_date", null);
        }
        o.addProperty("trial_end", 0);
        o.addProperty("used_cancel_discount", 0);
        o.addProperty("used_first_discount", false);
        return o;
    }

    /**
     * The user's four-week cycle (28 days): the cycle of day_workouts.json for the profile's goal
     * (active_daily_workout) and number of training days, each week's training days put on the
     * chosen positions (workout_days "0,2,4" = first, third and fifth day of the week), with ids
     * of their own.
     */
    private JsonArray dailyWorkouts(User u) {
        int goal = u.profile.get("active_daily_workout").getAsInt();
        List<Integer> positions = workoutPositions(u);
        List<JsonObject> training = new ArrayList<>();
        JsonObject rest = null;
        for (JsonElement e : plain.get("day_workouts")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject wf = d.getAsJsonObject("week_freq");
            if (wf.get("workout").getAsInt() == goal && wf.get("days_a_week").getAsInt() == positions.size()) {
                if (d.getAsJsonArray("exercises").size() > 0) {
                    training.add(d);
                } else if (rest == null) {
                    rest = d;
                }
            }
        }
        JsonArray out = new JsonArray();
        if (training.size() != 4 * positions.size() || rest == null) {
            return out;
        }
        int t = 0;
        for (int week = 0; week < 4; week++) {
            for (int pos = 0; pos < 7; pos++) {
                JsonObject src = positions.contains(pos) ? training.get(t++) : rest;
                JsonObject d = src.deepCopy();
                int id = goal * 10000 + positions.size() * 1000 + week * 10 + pos + 1;
                d.addProperty("id", id);
                for (JsonElement x : d.getAsJsonArray("exercises")) {
                    x.getAsJsonObject().addProperty("day", id);
                }
                out.add(d);
            }
        }
        return out;
    }

    /** The chosen days of the week, in order: workout_days "0,2,4" gives 0, 2 and 4 (Monday is 0). */
    private static List<Integer> workoutPositions(User u) {
        List<Integer> positions = new ArrayList<>();
        for (char c : u.profile.get("workout_days").getAsString().toCharArray()) {
            if (Character.isDigit(c) && c - '0' < 7 && !positions.contains(c - '0')) {
                positions.add(c - '0');
            }
        }
        Collections.sort(positions);
        return positions;
    }

    /**
     * The weeks of week_plan_home.json (the app takes the week of the year as their number), each
     * week's training days, in their order, put on the profile's chosen days (workout_days); with
     * more chosen days than the week trains, its days follow again from the first.
     */
    private JsonArray homeWeeks(User u) {
        List<Integer> positions = workoutPositions(u);
        JsonArray out = new JsonArray();
        for (JsonElement w : plain.get("week_plan_home")) {
            List<JsonElement> training = new ArrayList<>();
            for (JsonElement d : w.getAsJsonObject().getAsJsonArray("days")) {
                if (!d.isJsonNull()) {
                    training.add(d);
                }
            }
            JsonArray days = new JsonArray();
            for (int pos = 0, t = 0; pos < 7; pos++) {
                days.add(positions.contains(pos) ? training.get(t++ % training.size()).deepCopy() : JsonNull.INSTANCE);
            }
            JsonObject week = new JsonObject();
            week.add("days", days);
            out.add(week);
        }
        return out;
    }

    private static JsonObject translation(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty("key", k);
        o.addProperty("value", v);
        return o;
    }

    // ------------------------------------------------------------------ weather stand-in

    /** weatherstack-like answer for query "lat,lng": temperature and weather code from the coordinates. */
    private Reply weather(String p, Map<String, String> q) {
        if (!"current".equals(p)) {
            return detail(404, "Not found.");
        }
        // This stub rejects only a missing or empty access_key, while weatherstack also rejects an
        // unknown key, with error 101 invalid_access_key.
        String key = q.get("access_key");
        if (key == null || key.isEmpty()) {
            return json(200, weatherError(101, "missing_access_key", "You have not supplied an API Access Key. [Required format: access_key=YOUR_ACCESS_KEY]"));
        }
        String query = q.getOrDefault("query", "");
        String[] ll = query.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return json(200, weatherError(615, "request_failed", "Your API request failed. Please try again or contact support."));
        }
        if (ll.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return json(200, weatherError(615, "request_failed", "Your API request failed. Please try again or contact support."));
        }
        int temperature = (int) Math.round(32 - Math.abs(lat) * 0.5 + 4 * Math.sin(Math.toRadians(lng)));
        int[] codes = {113, 116, 119, 122, 296};
        int code = temperature < 0 ? 338 : codes[(int) (Math.abs(Math.floor(lat) * 31 + Math.floor(lng))) % codes.length];
        JsonObject o = new JsonObject();
        JsonObject request = new JsonObject();
        request.addProperty("type", "LatLon");
        request.addProperty("query", String.format(Locale.ROOT, "Lat %.2f and Lon %.2f", lat, lng));
        request.addProperty("language", "en");
        request.addProperty("unit", "m");
        o.add("request", request);
        // Here location holds only lat and lon, while weatherstack's location also names the
        // place, with fields such as name, country and region.
        JsonObject location = new JsonObject();
        location.addProperty("lat", String.format(Locale.ROOT, "%.3f", lat));
        location.addProperty("lon", String.format(Locale.ROOT, "%.3f", lng));
        o.add("location", location);
        // Here current carries only temperature and weather_code, while weatherstack's current
        // block also has fields such as weather_descriptions, wind_speed and humidity.
        JsonObject current = new JsonObject();
        current.addProperty("temperature", temperature);
        current.addProperty("weather_code", code);
        o.add("current", current);
        return json(200, o);
    }

    private static JsonObject weatherError(int code, String type, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("type", type);
        e.addProperty("info", info);
        o.add("error", e);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply detail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", message);
        return json(code, o);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return (int) Float.parseFloat(s.trim());
        }
    }

    private static JsonElement parseJson(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e == null ? new JsonObject() : e;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Parses a query string or a form body (application/x-www-form-urlencoded). */
    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * Runs the server alone: {@code [--port N] [--assets DIR] [--account email:password]...}
     * (defaults 18080 and src/main/assets).
     */
    public static void main(String[] args) throws Exception {
        int port = 18080;
        File assets = new File("src/main/assets");
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--assets":
                    assets = new File(args[++i]);
                    break;
                case "--account":
                    accounts.add(args[++i]);
                    break;
                default:
                    throw new IllegalArgumentException("usage: ApiServer [--port N] [--assets DIR] [--account email:password]...");
            }
        }
        ApiServer server = start(port, assets);
        for (String a : accounts) {
            int c = a.indexOf(':');
            server.addAccount(a.substring(0, c), a.substring(c + 1));
        }
        System.out.println("API stand-in listening on " + server.baseUrl() + " (content: " + assets.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** Placeholder images for the media host: one solid shape, colour from the path. */
    static final class MediaImages {
        private MediaImages() {
        }

        static Reply reply(String path) {
            String lower = path.toLowerCase(Locale.ROOT);
            String format;
            String type;
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                format = "jpg";
                type = "image/jpeg";
            } else if (lower.endsWith(".png") || lower.endsWith(".webp")) {
                format = "png";
                type = "image/png";
            } else {
                return null;
            }
            int h = path.hashCode();
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            java.awt.Color c = new java.awt.Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f));
            g.setColor(c);
            g.fillRect(0, 0, 160, 120);
            g.setColor(new java.awt.Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue()));
            g.fillOval(50, 30, 60, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, format, out);
            } catch (IOException e) {
                return null;
            }
            return new Reply(200, type, out.toByteArray());
        }
    }
}
