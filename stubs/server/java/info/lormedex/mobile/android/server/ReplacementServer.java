// Local replacement for the app's servers (Mega feed, roadkill, PlowOps, authorized travel, image and report uploads).
package info.lormedex.mobile.android.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import info.lormedex.mobile.android.util.ApiRequestUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One in-memory server for every endpoint the app calls, on localhost (port 8089 by default, the
 * port of the app's URL string resources). The store is loaded from /sample/*.json on the class
 * path at start (and on {@link #reset()}); the reports it receives are kept in lists tests can read.
 *
 * <p>In the sample files a string value "NOW", "NOW-25m" or "NOW+30d" (units s, m, h, d) stands
 * for that time when answered, and "{base}" in a string for this server's address. Where the app
 * signs a request (REQUESTID/SIGNATURE headers, see ApiRequestUtils) the signature is checked: a
 * missing one is answered 401, a wrong one 403.
 */
public final class ReplacementServer {

    /**
     * Used by main when no argument is given, and as the port until start sets another; baseUrl
     * and the Host fallback in Call.url read the current port.
     */
    public static final int DEFAULT_PORT = 8089;

    /** Store kinds; each is loaded from /sample/&lt;kind&gt;.json (a JSON array), when present. */
    public static final String CONDITIONS = "conditions", INCIDENTS = "incidents", CONSTRUCTION = "construction",
            WEBCAMS = "webcams", RWIS = "rwis", TRUCK_PARKING = "truckParking", REST_AREAS = "restareas",
            SECTIONS = "sections", SPECIES = "species", CUSTOMERS = "customers", PLOWS = "plows", WAT_USERS = "watUsers";
    /**
     * The kinds reset reloads, in this order; a kind absent here is never read from a sample file,
     * though items() still creates an empty list for it on demand.
     */
    private static final String[] KINDS = {CONDITIONS, INCIDENTS, CONSTRUCTION, WEBCAMS, RWIS, TRUCK_PARKING,
            REST_AREAS, SECTIONS, SPECIES, CUSTOMERS, PLOWS, WAT_USERS};

    /**
     * Serialises every JSON answer in Call.json with default settings, which gives compact output.
     */
    private static final Gson GSON = new Gson();
    /**
     * Millisecond precision and an offset such as +02:00, or Z when the offset is zero (the XXX
     * pattern); used for every timestamp this server writes.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /**
     * Group 1 is the sign, group 2 the amount and group 3 the unit, all or none; time() uses
     * matches(), so the token must be the whole string: "NOW-25m" matches, but "at NOW" or
     * "NOW-25" does not.
     */
    private static final Pattern NOW = Pattern.compile("NOW(?:([+-])(\\d+)([smhd]))?");
    /**
     * Held by dispatch around every routed handler and by reset, so a handler never sees the store
     * half reloaded and two handlers never interleave; the test accessors such as items or putPlow
     * do not take it.
     */
    private static final Object LOCK = new Object();

    /**
     * Kind to live item list; reset replaces each list wholesale, so a list taken from items()
     * before a reset no longer reflects what the server answers.
     */
    private static final Map<String, List<JsonObject>> store = new ConcurrentHashMap<>();
    /**
     * Path to injected HTTP status; dispatch checks it before routing, so it also overrides
     * /images/ paths and unknown paths.
     */
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let test threads read while server threads append without locking; the
     * report lists below work the same way.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> roadkillReports = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> tmcReports = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> truckParkingReports = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> milepostReports = new CopyOnWriteArrayList<>();
    private static final List<Upload> uploads = new CopyOnWriteArrayList<>();
    /**
     * reset() does not touch this counter, so ids keep rising across resets within one JVM.
     */
    private static final AtomicInteger nextRoadkillId = new AtomicInteger(70001);
    /**
     * Filled once in the static block and only read afterwards; lookups use the decoded path
     * without the query, so "/plowops/" needs its trailing slash.
     */
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    /**
     * Copied into the deprecated field of each Mega answer; volatile so a value set from a test
     * thread is seen by handler threads.
     */
    private static volatile boolean deprecated;
    /**
     * server and executor are set and cleared together, only inside the synchronized start and
     * stop.
     */
    private static HttpServer server;
    private static ExecutorService executor;
    private static int port = DEFAULT_PORT;

    private ReplacementServer() {
    }

    /** One received image upload (SubmitImageHelper). file is null when only a description was sent. */
    public static final class Upload {
        /**
         * Each text field is the UTF-8 text of the part of that name, null when the part is absent
         * and "" when it is empty.
         */
        public final String location, description, photoCreditName, mobileDeviceId, fileName, receivedAt;
        public final byte[] file;

        Upload(final Map<String, Part> parts, final String receivedAt) {
            location = text(parts.get("location"));
            description = text(parts.get("description"));
            photoCreditName = text(parts.get("photoCreditName"));
            mobileDeviceId = text(parts.get("mobile_device_id"));
            // The file part keeps its raw bytes and its filename; a part sent without a filename
            // gives fileName null even when data is present.
            final Part filePart = parts.get("file");
            fileName = filePart != null ? filePart.fileName : null;
            file = filePart != null ? filePart.data : null;
            this.receivedAt = receivedAt;
        }

        /**
         * The bytes were split as ISO-8859-1 in multipart(), which keeps them unchanged, so
         * decoding them as UTF-8 here restores non-ASCII text correctly.
         */
        private static String text(final Part part) {
            return part != null ? new String(part.data, StandardCharsets.UTF_8) : null;
        }
    }

    /**
     * A handler gets the Call with the body already read; dispatch holds LOCK while it runs, and
     * the handler must send exactly one answer itself.
     */
    private interface Route {
        void handle(Call call) throws IOException;
    }

    static {
        // Paths are matched exactly; /mega/all carries every kind except customers, plows and
        // watUsers, which only the roadkill, PlowOps and authorized-travel routes read.
        routes.put("/mega/all", c -> mega(c, CONDITIONS, INCIDENTS, CONSTRUCTION, WEBCAMS, RWIS, TRUCK_PARKING,
                REST_AREAS, SECTIONS, SPECIES));
        routes.put("/mega/conditions-and-incidents", c -> mega(c, CONDITIONS, INCIDENTS, CONSTRUCTION));
        routes.put("/mega/webcams", c -> mega(c, WEBCAMS));
        routes.put("/mega/rwis", c -> mega(c, RWIS));
        routes.put("/mega/truck-parking", c -> mega(c, TRUCK_PARKING));
        routes.put("/mega/rest-areas", c -> mega(c, REST_AREAS));
        // Unlike the mega routes, this answers a bare array rather than a wrapper object.
        routes.put("/mega/species", ReplacementServer::species);
        routes.put("/mega/milepost-report", ReplacementServer::milepostReport);
        routes.put("/reports/truck-parking", ReplacementServer::truckParkingReport);
        routes.put("/reports/upload", ReplacementServer::uploadReport);
        routes.put("/rk/validate-user", ReplacementServer::validateUser);
        routes.put("/rk/register-user", ReplacementServer::registerUser);
        routes.put("/rk/report-send", ReplacementServer::roadkillReport);
        routes.put("/rk/tmc-report-send", ReplacementServer::tmcReport);
        routes.put("/plowops/", ReplacementServer::plows);
        routes.put("/wat/getdialinid", ReplacementServer::getDialInId);
        routes.put("/wat/getsegments", ReplacementServer::getSegments);
        // Both pages answer 200 HTML for any method and without a signature check.
        routes.put("/work-for-us", c -> c.page("Work for us", "Open positions are posted here."));
        routes.put("/authorized-travel", c -> c.page("Authorized travel", "Apply for authorized travel here."));
    }

    // Life cycle ---------------------------------------------------------------------------------

    public static void main(final String[] args) throws IOException {
        // A non-numeric first argument ends main with NumberFormatException before anything
        // starts.
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Replacement server listening on " + baseUrl());
    }

    /** Loads the sample data and starts listening on localhost:port. A running server is stopped first. */
    public static synchronized void start(final int port) throws IOException {
        // Stopping first releases the old socket and threads, so restarting on the same port can
        // bind again.
        stop();
        // baseUrl and the {base} substitution read this at answer time, so they follow the new
        // port.
        ReplacementServer.port = port;
        // Reloading on every start also discards received reports, injected failures and the
        // deprecated flag.
        reset();
        // Bound to the loopback address only, so other hosts cannot reach it; a backlog of 0
        // leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context for every path; dispatch does all the routing itself.
        server.createContext("/", ReplacementServer::dispatch);
        // Daemon threads, so a running server does not keep the JVM alive; the cached pool gives
        // each concurrent request a thread, though routed handlers then queue on LOCK.
        executor = Executors.newCachedThreadPool(r -> {
            final Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            // Delay 0 closes at once without waiting for exchanges in progress; shutdownNow then
            // interrupts any handler thread still running.
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static String baseUrl() {
        return "http://localhost:" + port;
    }

    /** Reloads the sample data, forgets received reports and injected failures, and clears the deprecated flag. */
    public static void reset() {
        // The whole reload runs under LOCK, so a handler runs either entirely before all kinds are
        // replaced or entirely after.
        synchronized (LOCK) {
            for (final String kind : KINDS) {
                // Each kind gets a fresh copy-on-write list; a missing sample file gives an empty
                // list.
                store.put(kind, new CopyOnWriteArrayList<>(loadSample(kind)));
            }
            failures.clear();
            requests.clear();
            roadkillReports.clear();
            tmcReports.clear();
            truckParkingReports.clear();
            milepostReports.clear();
            uploads.clear();
            deprecated = false;
        }
    }

    private static List<JsonObject> loadSample(final String kind) {
        final List<JsonObject> items = new ArrayList<>();
        // The resource name is absolute from the class-path root; null means the file is absent,
        // which is not an error.
        final InputStream in = ReplacementServer.class.getResourceAsStream("/sample/" + kind + ".json");
        if (in == null) {
            return items;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // The file must be a JSON array of objects: an empty file, a top-level object or a
            // non-object element raises IllegalStateException, rethrown with the kind named, so a
            // bad sample makes reset (and start) throw.
            for (final JsonElement item : JsonParser.parseReader(reader).getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
        } catch (final IOException | JsonParseException | IllegalStateException e) {
            throw new IllegalStateException("Bad sample file for " + kind, e);
        }
        return items;
    }

    // Accessors for tests ------------------------------------------------------------------------

    /** The live list of a store kind (see the kind constants); items may be edited in place. */
    public static List<JsonObject> items(final String kind) {
        // computeIfAbsent means an unknown kind gets an empty list that is created and kept,
        // rather than null.
        return store.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** The first item of a kind whose field, as text, equals value; null if none. */
    public static JsonObject item(final String kind, final String field, final String value) {
        for (final JsonObject item : items(kind)) {
            // Values are compared as text, so a numeric field 42 matches "42"; a field holding an
            // object makes getAsString throw.
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public static void addItem(final String kind, final JsonObject item) {
        items(kind).add(item);
    }

    /** Removes the items of a kind whose field equals value; returns how many were removed. */
    public static int removeItems(final String kind, final String field, final String value) {
        int removed = 0;
        // Each pass rescans from the start for the next match and removes it, and the loop stops
        // once none is left; removed counts the passes that found one.
        for (JsonObject item; (item = item(kind, field, value)) != null; removed++) {
            items(kind).remove(item);
        }
        return removed;
    }

    /** Adds or moves a plow, reporting at the given epoch second. */
    public static void putPlow(final long id, final String name, final double latitude, final double longitude,
                               final float heading, final long unixTime) {
        // The id is matched as text, so a plow from the sample data with the same digits, stored
        // as a number or as a string, is updated in place.
        JsonObject plow = item(PLOWS, "locationsourceid", String.valueOf(id));
        if (plow == null) {
            // Only a new plow gets locationsourceid and a sessionkey; an existing plow keeps its
            // sessionkey and any other fields it has.
            plow = new JsonObject();
            plow.addProperty("locationsourceid", id);
            plow.addProperty("sessionkey", 10000 + id);
            addItem(PLOWS, plow);
        }
        plow.addProperty("vehicle_name", name);
        plow.addProperty("vehicle_label", name);
        plow.addProperty("heading", heading);
        plow.addProperty("latitude", latitude);
        plow.addProperty("longitude", longitude);
        // Stored as a number here; plows() also accepts a NOW token string in this field, as
        // sample files may hold.
        plow.addProperty("unixtime", unixTime);
    }

    /** Makes every request to path (e.g. "/mega/webcams") answer this HTTP status; 0 clears it. */
    public static void failWith(final String path, final int status) {
        // Keyed by the exact decoded path that dispatch sees, without the query string.
        if (status == 0) {
            failures.remove(path);
        } else {
            failures.put(path, status);
        }
    }

    public static void setDeprecated(final boolean value) {
        deprecated = value;
    }

    /** "METHOD /path" of every request received, in order. */
    public static List<String> requests() {
        // A read-only view of the live list, not a snapshot, so it keeps growing as requests
        // arrive and is emptied by reset; the report accessors below behave the same way.
        return Collections.unmodifiableList(requests);
    }

    public static List<JsonObject> roadkillReports() {
        return Collections.unmodifiableList(roadkillReports);
    }

    public static List<JsonObject> tmcReports() {
        return Collections.unmodifiableList(tmcReports);
    }

    public static List<JsonObject> truckParkingReports() {
        return Collections.unmodifiableList(truckParkingReports);
    }

    public static List<JsonObject> milepostReports() {
        return Collections.unmodifiableList(milepostReports);
    }

    public static List<Upload> uploads() {
        return Collections.unmodifiableList(uploads);
    }

    // Dispatch -----------------------------------------------------------------------------------

    private static void dispatch(final HttpExchange exchange) throws IOException {
        try {
            // The body is read in full first; an IOException here propagates out of dispatch, and
            // finally still closes the exchange.
            final Call call = new Call(exchange);
            // Logged before the failure check, so injected failures and 404s are recorded too.
            requests.add(call.method + " " + call.path);
            final Route route = routes.get(call.path);
            // Precedence: an injected failure, then an /images/ file for a path with no route,
            // then 404, then the route under LOCK.
            final Integer failure = failures.get(call.path);
            if (failure != null) {
                call.error(failure, "Failure injected by a test");
            } else if (route == null && call.path.startsWith("/images/")) {
                image(call);
            } else if (route == null) {
                call.error(404, "Not found");
            } else {
                // Only routed handlers take LOCK; image() reads class-path resources and none of
                // the shared state.
                synchronized (LOCK) {
                    route.handle(call);
                }
            }
        } catch (final RuntimeException e) {
            // Only runtime exceptions become a 500 here; an IOException from a handler propagates
            // to the HTTP server, and the exchange is still closed in finally.
            e.printStackTrace();
            new Call(exchange, true).error(500, "Server error: " + e);   // fails if an answer was already begun
        } finally {
            exchange.close();
        }
    }

    // Mega feed ----------------------------------------------------------------------------------

    /** GET: a Mega object with the given kinds (species as rkSpecies; sections only when any are held). */
    private static void mega(final Call c, final String... kinds) throws IOException {
        // A GET is signed over the full URL as the client wrote it (Call.url), query string
        // included; each failed check has already sent its own 405, 401 or 403.
        if (!c.get() || !c.signed(c.url().getBytes(StandardCharsets.UTF_8))) {
            return;
        }
        final JsonObject mega = new JsonObject();
        mega.addProperty("resultCode", 0);
        mega.addProperty("resultMsg", "OK");
        // ts is the time of this answer and changes on every call.
        mega.addProperty("ts", iso(OffsetDateTime.now()));
        mega.addProperty("deprecated", deprecated);
        for (final String kind : kinds) {
            // SECTIONS is left out entirely when empty, so the client sees no sections key rather
            // than an empty array; every other requested kind appears even when empty.
            if (!kind.equals(SECTIONS) || !items(kind).isEmpty()) {
                // Species go out under rkSpecies; every other kind keeps its store name as its
                // key.
                mega.add(kind.equals(SPECIES) ? "rkSpecies" : kind, stamped(kind));
            }
        }
        c.json(200, mega);
    }

    /** GET: the species list as a plain array. */
    private static void species(final Call c) throws IOException {
        if (c.get() && c.signed(c.url().getBytes(StandardCharsets.UTF_8))) {
            c.json(200, stamped(SPECIES));
        }
    }

    /**
     * Works on copies, so stamping never alters stored items and NOW tokens are evaluated afresh
     * on each answer.
     */
    private static JsonArray stamped(final String kind) {
        final JsonArray array = new JsonArray();
        for (final JsonObject item : items(kind)) {
            array.add(stamp(item));
        }
        return array;
    }

    /** A copy with the NOW tokens and {base} filled in. */
    private static JsonElement stamp(final JsonElement element) {
        // Recurses through objects and arrays; numbers, booleans and null come back as the same
        // instance.
        if (element.isJsonObject()) {
            final JsonObject copy = new JsonObject();
            for (final Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), stamp(e.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            final JsonArray copy = new JsonArray();
            for (final JsonElement e : element.getAsJsonArray()) {
                copy.add(stamp(e));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            final String text = element.getAsString();
            final OffsetDateTime time = time(text);
            return new JsonPrimitive(time != null ? iso(time) : text.replace("{base}", baseUrl()));
        }
        return element;
    }

    /** The time a NOW token stands for, or null when text is no such token. */
    private static OffsetDateTime time(final String text) {
        final Matcher m = NOW.matcher(text);
        if (!m.matches()) {
            return null;
        }
        // Each call reads the clock, so two tokens in one answer can differ by the time elapsed
        // between them.
        final OffsetDateTime now = OffsetDateTime.now();
        if (m.group(1) == null) {
            return now;
        }
        // The sign is applied to the amount: NOW-25m gives -25 one-minute units, so 25 minutes
        // before now. An amount too large for a long makes parseLong throw, which dispatch answers
        // with a 500.
        final long amount = Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
        // The regex admits only s, m, h and d, so the final branch is always days.
        final Duration unit = m.group(3).equals("s") ? Duration.ofSeconds(1) : m.group(3).equals("m")
                ? Duration.ofMinutes(1) : m.group(3).equals("h") ? Duration.ofHours(1) : Duration.ofDays(1);
        return now.plus(unit.multipliedBy(amount));
    }

    private static String iso(final OffsetDateTime time) {
        return time.format(ISO);
    }

    private static void image(final Call c) throws IOException {
        // The path is already decoded by getPath, so an encoded slash or dot-dot is also caught by
        // the checks below.
        final String name = c.path.substring("/images/".length());
        // Names with a slash or .. are refused, so only files directly under /images/ on the class
        // path can be served.
        final InputStream in = name.contains("/") || name.contains("..") ? null
                : ReplacementServer.class.getResourceAsStream("/images/" + name);
        if (in == null) {
            c.error(404, "No such image");
            return;
        }
        try (InputStream image = in) {
            // The type comes from the extension only: .png gives image/png, and anything else is
            // labelled image/jpeg.
            c.send(200, name.endsWith(".png") ? "image/png" : "image/jpeg", image.readAllBytes());
        }
    }

    // Reports ------------------------------------------------------------------------------------

    /** POST JSON (a Milepost, MegaServiceHelper.submitReport), signed over the body. */
    private static void milepostReport(final Call c) throws IOException {
        // Signed over the raw body bytes, so the signature covers exactly what was sent,
        // whitespace included.
        if (!c.post() || !c.signed(c.body)) {
            return;
        }
        final JsonObject report = c.jsonBody();
        // Only presence is checked; latitude and longitude may hold any JSON value, null included.
        if (report == null || !report.has("latitude") || !report.has("longitude")) {
            c.error(400, "A milepost report needs latitude and longitude");
            return;
        }
        // The stored report is the parsed request with receivedAt added; the answer holds only
        // resultMsg OK.
        report.addProperty("receivedAt", iso(OffsetDateTime.now()));
        milepostReports.add(report);
        c.ok(new JsonObject());
    }

    /** POST form siteKey, report, mobile_device_id (MapPresenter), signed over report. Sets that site's availability. */
    private static void truckParkingReport(final Call c) throws IOException {
        // The form is parsed only for a POST; a wrong method has already been answered 405 and
        // leaves form null.
        final Map<String, String> form = c.post() ? c.form() : null;
        // The signature covers only the value of the report field; a missing report is signed as
        // the empty string and then fails the availability check below.
        if (form == null || !c.signed(form.getOrDefault("report", "").getBytes(StandardCharsets.UTF_8))) {
            return;
        }
        final String availability = form.get("report");
        // String.valueOf turns a missing siteKey into the text "null", so it is looked up like any
        // other key rather than throwing.
        final JsonObject site = item(TRUCK_PARKING, "key", String.valueOf(form.get("siteKey")));
        // Checks run in this order: signature, then empty availability (400), then unknown site
        // (404).
        if (availability == null || availability.trim().isEmpty()) {
            c.error(400, "No availability given");
            return;
        }
        if (site == null) {
            c.error(404, "Unknown truck parking site");
            return;
        }
        final String now = iso(OffsetDateTime.now());
        // Changes the stored site, so the next truck-parking or mega answer reports this
        // availability with availabilityTs and ts set to now.
        site.addProperty("availability", availability);
        site.addProperty("availabilityTs", now);
        site.addProperty("ts", now);
        final JsonObject report = new JsonObject();
        // The recorded report holds every form field as sent, plus receivedAt.
        form.forEach(report::addProperty);
        report.addProperty("receivedAt", now);
        truckParkingReports.add(report);
        c.ok(new JsonObject());
    }

    /** POST multipart location, description?, photoCreditName?, mobile_device_id, file? (SubmitImageHelper). */
    private static void uploadReport(final Call c) throws IOException {
        final Map<String, Part> parts = c.post() ? c.multipart() : null;
        if (parts == null) {
            return;
        }
        final Upload upload = new Upload(parts, iso(OffsetDateTime.now()));
        // The file bytes are signed when a file part is present, otherwise the UTF-8 bytes of the
        // description; e.g. a text-only upload is signed over its description.
        final byte[] signed = upload.file != null ? upload.file
                : upload.description != null ? upload.description.getBytes(StandardCharsets.UTF_8) : null;
        // With neither a file nor a description there is nothing to sign, so the answer is 400
        // before any signature check.
        if (signed == null) {
            c.error(400, "Nothing to upload: no file and no description");
        } else if (c.signed(signed)) {
            // Required fields are checked only after the signature passes, so an unsigned request
            // gets 401 even when fields are missing.
            if (upload.location == null || upload.location.isEmpty() || upload.mobileDeviceId == null) {
                c.error(400, "location and mobile_device_id are required");
                return;
            }
            uploads.add(upload);
            c.ok(new JsonObject());
        }
    }

    // Roadkill -----------------------------------------------------------------------------------

    /** POST JSON lastName, dateOfBirth, firstName?, zip?: the customer (RkUserValidateResponse keys), 404 when unknown. */
    private static void validateUser(final Call c) throws IOException {
        // The method check, signature check and JSON parse each send their own error and yield
        // null; only a parsed object goes on.
        final JsonObject q = c.post() && c.signed(c.body) ? c.jsonBody() : null;
        if (q == null) {
            return;
        }
        // firstName and zip are optional; when present, findCustomer also requires them to match.
        if (blank(q, "lastName") || blank(q, "dateOfBirth")) {
            c.error(400, "lastName and dateOfBirth are required");
            return;
        }
        final JsonObject customer = findCustomer(str(q, "lastName"), str(q, "dateOfBirth"), str(q, "firstName"),
                str(q, "zip"));
        if (customer == null) {
            c.error(404, "No customer found");
        } else {
            // A deep copy is answered because ok adds resultMsg to the object it is given, which
            // would otherwise write into the stored customer.
            c.ok(customer.deepCopy());
        }
    }

    /** POST JSON firstName, lastName, zipCode, dateOfBirth, address, city, state, email, phone: the new customer. */
    private static void registerUser(final Call c) throws IOException {
        final JsonObject u = c.post() && c.signed(c.body) ? c.jsonBody() : null;
        if (u == null) {
            return;
        }
        for (final String field : new String[]{"firstName", "lastName", "zipCode", "dateOfBirth"}) {
            if (blank(u, field)) {
                c.error(400, field + " is required");
                return;
            }
        }
        // A resent registration finds the customer made by the first one.
        JsonObject customer = findCustomer(str(u, "lastName"), str(u, "dateOfBirth"), str(u, "firstName"), null);
        if (customer == null) {
            // New ids are one above the highest held, with floors: with no customers the first
            // gets custIndex 1001 and roadkillCustID 5001, and if the highest custIndex is 1042
            // the next is 1043. Every stored customer needs both fields as numbers, or this loop
            // throws.
            int custIndex = 1000, roadkillCustId = 5000;
            for (final JsonObject known : items(CUSTOMERS)) {
                custIndex = Math.max(custIndex, known.get("custIndex").getAsInt());
                roadkillCustId = Math.max(roadkillCustId, known.get("roadkillCustID").getAsInt());
            }
            customer = new JsonObject();
            // Names are stored upper-case, and findCustomer compares them ignoring case, so a
            // resent registration still finds them.
            customer.addProperty("FirstName", str(u, "firstName").toUpperCase());
            customer.addProperty("LastName", str(u, "lastName").toUpperCase());
            // Request keys are stored under the customer keys that validateUser answers with, e.g.
            // zipCode as MZip; an optional field missing from the request is stored as JSON null.
            customer.addProperty("MZip", str(u, "zipCode"));
            customer.addProperty("Birthdate", str(u, "dateOfBirth"));
            customer.addProperty("MAddress1", str(u, "address"));
            customer.addProperty("MCity", str(u, "city"));
            customer.addProperty("MState", str(u, "state"));
            customer.addProperty("emailAddr", str(u, "email"));
            customer.addProperty("HomePhone", str(u, "phone"));
            customer.addProperty("roadkillCustID", roadkillCustId + 1);
            customer.addProperty("custIndex", custIndex + 1);
            // S followed by the new custIndex padded to six digits, e.g. 1001 gives S001001.
            customer.addProperty("SportsID", String.format("S%06d", custIndex + 1));
            addItem(CUSTOMERS, customer);
        }
        // Answered the same way for a new customer and for one found again.
        c.ok(customer.deepCopy());
    }

    private static JsonObject findCustomer(final String lastName, final String dateOfBirth, final String firstName,
                                           final String zip) {
        for (final JsonObject customer : items(CUSTOMERS)) {
            // Last and first names are compared case-insensitively, with only the query side
            // trimmed; dateOfBirth and zip must match exactly as text, and a stored customer
            // without LastName never matches.
            if (lastName.trim().equalsIgnoreCase(str(customer, "LastName"))
                    && dateOfBirth.trim().equals(str(customer, "Birthdate"))
                    && (firstName == null || firstName.trim().equalsIgnoreCase(str(customer, "FirstName")))
                    && (zip == null || zip.trim().equals(str(customer, "MZip")))) {
                return customer;
            }
        }
        return null;
    }

    /** POST JSON (an RkReport): stores it with a new roadkillID and authorizationNumber, answered as RkReportResponse. */
    private static void roadkillReport(final Call c) throws IOException {
        final JsonObject report = c.post() && c.signed(c.body) ? c.jsonBody() : null;
        if (report == null || !validReport(c, report)) {
            return;
        }
        // Taken only after validation, so a rejected report uses up no id.
        final int id = nextRoadkillId.getAndIncrement();
        // RK, the current year, a dash, then the id padded to six digits.
        final String authorization = String.format("RK%d-%06d", OffsetDateTime.now().getYear(), id);
        // The stored report also carries roadkillID and authorizationNumber; the answer holds only
        // those two plus resultMsg.
        report.addProperty("roadkillID", id);
        report.addProperty("authorizationNumber", authorization);
        report.addProperty("receivedAt", iso(OffsetDateTime.now()));
        roadkillReports.add(report);
        final JsonObject answer = new JsonObject();
        answer.addProperty("roadkillID", id);
        answer.addProperty("authorizationNumber", authorization);
        c.ok(answer);
    }

    /** POST JSON (an RkTmcReport): stored; answered as RkTmcReportResponse. */
    private static void tmcReport(final Call c) throws IOException {
        final JsonObject report = c.post() && c.signed(c.body) ? c.jsonBody() : null;
        if (report == null || !validReport(c, report)) {
            return;
        }
        // No id is assigned here; the answer is resultCode 0 with resultMsg OK.
        report.addProperty("receivedAt", iso(OffsetDateTime.now()));
        tmcReports.add(report);
        final JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        c.ok(answer);
    }

    /** Answers 400 with an errors map (as model/Errors reads it) when the species or the coordinates are missing. */
    private static boolean validReport(final Call c, final JsonObject report) throws IOException {
        final JsonObject errors = new JsonObject();
        // Each coordinate must be present and parse as a double; str gives null for a missing
        // field, and parseDouble(null) throws NullPointerException, which is caught along with a
        // malformed number.
        for (final String field : new String[]{"latitude", "longitude"}) {
            try {
                Double.parseDouble(str(report, field));
            } catch (final NumberFormatException | NullPointerException e) {
                final JsonArray messages = new JsonArray();
                messages.add("A number is required.");
                // Error keys are capitalised, e.g. latitude becomes Latitude, each holding a
                // one-message array.
                errors.add(Character.toUpperCase(field.charAt(0)) + field.substring(1), messages);
            }
        }
        // A coordinate error decides resultMsg; when both coordinates parse but speciesName is
        // blank, errors is sent empty.
        if (errors.size() == 0 && !blank(report, "speciesName")) {
            return true;
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1);
        answer.addProperty("resultMsg", errors.size() > 0 ? "Invalid location" : "speciesName is required");
        answer.add("errors", errors);
        // Answered 400 with resultCode 1; false tells the caller the answer has already been sent.
        c.json(400, answer);
        return false;
    }

    // PlowOps ------------------------------------------------------------------------------------

    /** GET ?customerId&longitude&latitude&radius: a GeoJSON FeatureCollection of the plows within radius metres. */
    private static void plows(final Call c) throws IOException {
        // Unlike the Mega routes, this route checks no signature.
        if (!c.get()) {
            return;
        }
        // Query values are URL-decoded; a missing parameter gives null, which parseDouble rejects
        // with NullPointerException.
        final Map<String, String> q = c.query();
        final double latitude, longitude, radius;
        try {
            latitude = Double.parseDouble(q.get("latitude"));
            longitude = Double.parseDouble(q.get("longitude"));
            radius = Double.parseDouble(q.get("radius"));
        } catch (final NumberFormatException | NullPointerException e) {
            c.error(400, "latitude, longitude and radius are required");
            return;
        }
        // customerId must only be present and non-empty; it is not matched against anything.
        if (q.get("customerId") == null || q.get("customerId").isEmpty()) {
            c.error(400, "customerId is required");
            return;
        }
        final List<JsonObject> features = new ArrayList<>();
        for (final JsonObject plow : items(PLOWS)) {
            // Every stored plow needs numeric latitude and longitude, or this throws and the
            // request is answered 500.
            final double lat = plow.get("latitude").getAsDouble(), lon = plow.get("longitude").getAsDouble();
            final double distance = distanceMetres(latitude, longitude, lat, lon);
            // The radius is inclusive: a plow exactly radius metres away is kept, a radius of 0
            // keeps only plows at the same point, and a negative radius keeps none.
            if (distance > radius) {
                continue;
            }
            final JsonObject properties = new JsonObject();
            for (final String key : new String[]{"locationsourceid", "sessionkey", "vehicle_name", "vehicle_label",
                    "heading"}) {
                // Values are copied from the stored plow; a missing key is added as JSON null.
                properties.add(key, plow.get(key));
            }
            final JsonElement reported = plow.get("unixtime");
            // unixtime may be a number or a NOW token string and is answered as epoch seconds; any
            // other string must parse as a long, or the request is answered 500.
            final OffsetDateTime token = reported.getAsJsonPrimitive().isString() ? time(reported.getAsString()) : null;
            properties.addProperty("unixtime", token != null ? token.toEpochSecond() : reported.getAsLong());
            properties.addProperty("distance", distance);
            final JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            final JsonArray coordinates = new JsonArray();
            // GeoJSON order: longitude first, then latitude.
            coordinates.add(lon);
            coordinates.add(lat);
            geometry.add("coordinates", coordinates);
            final JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        // Nearest first; plows at equal distances keep store order because List.sort is stable.
        features.sort(Comparator.comparingDouble(f -> f.getAsJsonObject("properties").get("distance").getAsDouble()));
        final JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        final JsonArray array = new JsonArray();
        features.forEach(array::add);
        collection.add("features", array);
        c.json(200, collection);
    }

    /** Great-circle distance (haversine, mean earth radius). */
    static double distanceMetres(final double lat1, final double lon1, final double lat2, final double lon2) {
        // Computes 2·R·asin(√a) with R the mean earth radius in metres; e.g. one degree of
        // longitude on the equator gives about 111195 m.
        final double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    // Authorized travel --------------------------------------------------------------------------

    /** GET ?userName: the dial-in id when SIGNATURE is computeWtaValidateUserHash(userName, password). */
    private static void getDialInId(final Call c) throws IOException {
        if (!c.get()) {
            return;
        }
        final String userName = c.query().get("userName");
        // Only SIGNATURE is read here; unlike the routes checked by signed, no REQUESTID is
        // involved.
        final String signature = c.header(ApiRequestUtils.HASH_HEADER_NAME);
        if (signature == null) {
            c.error(401, "Missing signature");
            return;
        }
        // An unknown user and a wrong password get the same 200 message.
        final JsonObject user = userName == null ? null : findWatUser(userName);
        if (user == null || !signature.equals(ApiRequestUtils.computeWtaValidateUserHash(userName,
                str(user, "password")))) {
            c.json(200, message("Invalid user name or password."));
            return;
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("dialInId", str(user, "dialInId"));
        c.ok(answer);
    }

    /** POST form userId (the dial-in id), signed with computeWtasListHash(userId, REQUESTID): that user's authorizations. */
    private static void getSegments(final Call c) throws IOException {
        final Map<String, String> form = c.post() ? c.form() : null;
        if (form == null) {
            return;
        }
        // A missing userId counts as the empty string, both for the signature and for the lookup.
        final String userId = form.getOrDefault("userId", "");
        final String requestId = c.header(ApiRequestUtils.SALT_HEADER_NAME);
        final String signature = c.header(ApiRequestUtils.HASH_HEADER_NAME);
        if (requestId == null || signature == null) {
            c.error(401, "Missing signature");
            return;
        }
        // The signature is checked before the user lookup, so a bad signature gets 403 even for an
        // unknown id.
        if (!signature.equals(ApiRequestUtils.computeWtasListHash(userId, requestId))) {
            c.error(403, "Bad signature");
            return;
        }
        // Looked up by the exact text of dialInId, unlike the trimmed, case-insensitive name match
        // in findWatUser.
        final JsonObject user = item(WAT_USERS, "dialInId", userId);
        if (user == null) {
            c.json(200, message("Unknown user id."));
            return;
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("notice", str(user, "notice"));
        answer.add("authorizations", stamp(user.get("authorizations")));
        c.ok(answer);
    }

    private static JsonObject findWatUser(final String userName) {
        for (final JsonObject user : items(WAT_USERS)) {
            // Trimmed, case-insensitive name match; the first match wins.
            if (userName.trim().equalsIgnoreCase(str(user, "userName"))) {
                return user;
            }
        }
        return null;
    }

    // Helpers ------------------------------------------------------------------------------------

    private static String str(final JsonObject o, final String field) {
        // Gives null for a missing or JSON-null field and the text of numbers and booleans; an
        // object value makes getAsString throw.
        final JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(final JsonObject o, final String field) {
        final String value = str(o, field);
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject message(final String resultMsg) {
        final JsonObject o = new JsonObject();
        o.addProperty("resultMsg", resultMsg);
        return o;
    }

    /**
     * Splits on & and then at the first =, decoding both sides as UTF-8 (+ becomes a space); a
     * pair without = maps to "", and a repeated key keeps its last value, so "a=1&b&a=x+y" gives
     * a="x y" and b="".
     */
    private static Map<String, String> parseForm(final String text) {
        final Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (final String pair : text.split("&")) {
                final int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        /**
         * fileName is null for a part whose headers carry no filename.
         */
        final String fileName;
        final byte[] data;

        Part(final String fileName, final byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One exchange: the request read up front, and the ways to answer it. */
    private static final class Call {
        final HttpExchange exchange;
        final String method, path;
        final byte[] body;

        /**
         * The whole body is read here, before routing, so a handler can use it more than once,
         * e.g. to check the signature and then to parse it.
         */
        Call(final HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** For answering after a failure, without reading the request again. */
        Call(final HttpExchange exchange, final boolean answerOnly) {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = new byte[0];
        }

        String header(final String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The URL as the client wrote it, which is what the app signs for a GET. */
        String url() {
            // Rebuilds the absolute URL from the Host header and the raw request URI, with path
            // and query still encoded; when Host is absent it falls back to localhost and the
            // server port.
            final String host = header("Host");
            return "http://" + (host != null ? host : "localhost:" + port) + exchange.getRequestURI().toString();
        }

        Map<String, String> query() {
            // The raw query is used so that each value is decoded exactly once, in parseForm; a
            // request without a query gives an empty map.
            return parseForm(exchange.getRequestURI().getRawQuery());
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject jsonBody() throws IOException {
            try {
                // An empty body, or a JSON array, number or string, is not an object and gets the
                // same 400.
                final JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    return json.getAsJsonObject();
                }
            } catch (final JsonParseException e) {
                // answered below
            }
            error(400, "The body is not a JSON object");
            return null;
        }

        /** The parts by name, or null (answered 400) when the body is not multipart/form-data. */
        Map<String, Part> multipart() throws IOException {
            // String.valueOf turns a missing header into "null", which fails the startsWith check
            // and gets the 400.
            final String type = String.valueOf(header("Content-Type"));
            final int at = type.indexOf("boundary=");
            if (!type.startsWith("multipart/form-data") || at < 0) {
                error(400, "multipart/form-data expected");
                return null;
            }
            // The boundary runs from after "boundary=" (9 chars) to the next ;, with quotes and
            // spaces removed, and then gets the leading -- of each delimiter; e.g. boundary="abc"
            // gives --abc.
            final String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
            // ISO-8859-1 keeps one char per byte, so file bytes survive the round trip.
            final String text = new String(body, StandardCharsets.ISO_8859_1);
            final Map<String, Part> parts = new HashMap<>();
            // Splitting on the delimiter gives a preamble chunk, one chunk per part and a final
            // chunk starting with -- from the closing delimiter; the first and last are skipped by
            // the check below.
            for (final String chunk : text.split(Pattern.quote(boundary))) {
                final int headersEnd = chunk.indexOf("\r\n\r\n");
                if (chunk.startsWith("--") || headersEnd < 0) {
                    continue;
                }
                final String headers = chunk.substring(0, headersEnd);
                final Matcher name = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(headers);
                final Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                // The content is what follows the blank line, minus the last two chars (the CRLF
                // before the next delimiter); Math.max keeps the end from falling before the
                // start, giving an empty content.
                final String content = chunk.substring(headersEnd + 4, Math.max(headersEnd + 4, chunk.length() - 2));
                // A part without a name is dropped, and a repeated name keeps the last part.
                if (name.find()) {
                    parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                            content.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
            return parts;
        }

        boolean get() throws IOException {
            return method("GET");
        }

        boolean post() throws IOException {
            return method("POST");
        }

        /**
         * A wrong method gets 405 with an Allow header naming the one method the route takes;
         * callers only have to return on false.
         */
        private boolean method(final String expected) throws IOException {
            if (!expected.equals(method)) {
                exchange.getResponseHeaders().set("Allow", expected);
                error(405, "Use " + expected);
                return false;
            }
            return true;
        }

        /** Checks SIGNATURE against ApiRequestUtils.computeHashFromData(data, REQUESTID); answers 401/403 if not. */
        boolean signed(final byte[] data) throws IOException {
            // Missing headers get 401 before any hashing; the comparison is exact string equality,
            // so a hash that differs only in letter case also counts as bad.
            final String requestId = header(ApiRequestUtils.SALT_HEADER_NAME);
            final String signature = header(ApiRequestUtils.HASH_HEADER_NAME);
            if (requestId == null || signature == null) {
                error(401, "Missing signature");
                return false;
            }
            if (!signature.equals(ApiRequestUtils.computeHashFromData(data, requestId))) {
                error(403, "Bad signature");
                return false;
            }
            return true;
        }

        /** 200 with resultMsg "OK" added to answer. */
        void ok(final JsonObject answer) throws IOException {
            // Adds to the object passed in, which is why stored items are deep-copied before they
            // are answered.
            answer.addProperty("resultMsg", "OK");
            json(200, answer);
        }

        void error(final int status, final String resultMsg) throws IOException {
            // The error body is a JSON object holding only resultMsg.
            json(status, message(resultMsg));
        }

        void json(final int status, final JsonElement answer) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        void page(final String title, final String text) throws IOException {
            send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }

        void send(final int status, final String contentType, final byte[] data) throws IOException {
            // set replaces any earlier value of these headers; no-store asks clients not to cache,
            // so edits to the store show up on the next request.
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            // A length of -1 tells HttpExchange there is no body, while 0 would mean chunked
            // encoding; a positive length fixes the body at exactly data.length bytes.
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            // Closing the body stream ends the response; dispatch still closes the exchange in
            // finally.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
