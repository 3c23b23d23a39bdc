package info.lormedex.mobile.android.net;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.app.RkReportHelper;
import info.lormedex.mobile.android.json.GeoJSONConverter;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.RkReport;
import info.lormedex.mobile.android.model.RkSpecies;
import info.lormedex.mobile.android.model.RkTmcReport;
import info.lormedex.mobile.android.repository.RkReportRepository;
import info.lormedex.mobile.android.repository.RkTmcReportRepository;
import info.lormedex.mobile.android.util.ApiRequestUtils;
import info.lormedex.mobile.android.util.DeviceInfoProvider;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Talks to the Mega server. The query methods block the calling thread (DataUpdateService's worker
 * thread) until the answer has been handed to their callback, so the callbacks run, and post their
 * events, on that background thread. Each query posts PENDING for its action first; a failed
 * request or an unreadable answer reaches the callback as a null result.
 */
public class MegaServiceHelper {

    private static final String TAG = MegaServiceHelper.class.getSimpleName();

    /**
     * Socket timeout of one attempt. With one retry a request gives up after about twice this.
     */
    private static final int REQUEST_TIMEOUT_MS = 30000;
    private static final int REQUEST_MAX_RETRIES = 1;
    /**
     * How long a blocking call waits for Volley's answer: every attempt, plus some slack for the
     * queue.
     */
    private static final long REQUEST_WAIT_MS = REQUEST_TIMEOUT_MS * (REQUEST_MAX_RETRIES + 1) + 10000;

    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    private static Gson defaultGson;

    public interface Callback<T> {
        /**
         * result is null when the request failed or its answer could not be read; exception then
         * tells why, when known.
         */
        void handle(Context context, T result, Exception exception);
    }

    public static class OnActionEvent implements DataUpdateService.OnActionEvent {
        private final DataUpdateService.Action action;
        private final DataUpdateService.Status status;

        public OnActionEvent(final DataUpdateService.Action action, final DataUpdateService.Status status) {
            this.action = action;
            this.status = status;
        }

        @Override
        public DataUpdateService.Action getAction() {
            return action;
        }

        @Override
        public DataUpdateService.Status getStatus() {
            return status;
        }
    }

    /**
     * Posted after a successful conditions update whose answer marks this app version deprecated.
     */
    public static class OnDeprecatedVersionAlertEvent implements DataUpdateService.OnDeprecatedVersionAlertEvent {
    }

    /**
     * The Gson shared by everything that reads or writes server JSON. Field names are used as they
     * are; GeoJSON geometries go through GeoJSONConverter and Joda DateTimes are ISO 8601 text
     * (e.g. "2024-01-31T13:45:00.000-07:00").
     */
    public static synchronized Gson getDefaultGson() {
        if (defaultGson == null) {
            defaultGson = new GsonBuilder()
                    .registerTypeAdapter(GeoJSONObject.class, new GeoJSONConverter())
                    .registerTypeAdapter(DateTime.class, new DateTimeConverter())
                    .create();
        }
        return defaultGson;
    }

    // Data updates ---------------------------------------------------------------------------

    public static void queryForConditionsAndIncidents(final Context context, final Callback<Mega> callback) {
        query(context, DataUpdateService.Action.UPDATE_CONDITIONS, R.string.mega_query_conditions_and_incidents_url,
                Mega.class, callback);
    }

    public static void queryForWebcams(final Context context, final Callback<Mega> callback) {
        query(context, DataUpdateService.Action.UPDATE_WEBCAMS, R.string.mega_query_webcams_url, Mega.class, callback);
    }

    public static void queryForRWIS(final Context context, final Callback<Mega> callback) {
        query(context, DataUpdateService.Action.UPDATE_RWIS, R.string.mega_query_rwis_url, Mega.class, callback);
    }

    public static void queryForTruckParking(final Context context, final Callback<Mega> callback) {
        query(context, DataUpdateService.Action.UPDATE_TRUCKPARKING, R.string.mega_query_truck_parking_url,
                Mega.class, callback);
    }

    public static void queryForRestAreas(final Context context, final Callback<Mega> callback) {
        query(context, DataUpdateService.Action.UPDATE_REASTAREAS, R.string.mega_query_rest_areas_url,
                Mega.class, callback);
    }

    /**
     * The species answer is a plain JSON array, not a Mega object.
     */
    public static void queryForSpecies(final Context context, final Callback<RkSpecies[]> callback) {
        query(context, DataUpdateService.Action.UPDATE_SPECIES, R.string.mega_query_species_url,
                RkSpecies[].class, callback);
    }

    /**
     * Replaces the stored sections with those bundled in R.raw.sections (Mega JSON).
     */
    public static void importLocalSections(final Context context) {
        postAction(DataUpdateService.Action.UPDATE_SECTIONS, DataUpdateService.Status.PENDING);
        final MegaServiceSectionsQueryCallback callback = new MegaServiceSectionsQueryCallback();
        Mega mega = null;
        Exception exception = null;
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.sections),
                StandardCharsets.UTF_8)) {
            mega = getDefaultGson().fromJson(reader, Mega.class);
        } catch (Resources.NotFoundException | JsonParseException | IOException e) {
            Log.e(TAG, "Reading the bundled sections failed", e);
            exception = e;
        }
        callback.handle(context, mega, exception);
    }

    // Reports --------------------------------------------------------------------------------

    /**
     * Resends the stored roadkill and TMC reports still PENDING through RkReportHelper, which marks
     * each SENT, or PENDING again, or FAILED once it has failed too often. A collected animal's
     * report (other than a take-free species, type 3) without a customer index is not sent. Blocks
     * until every send has answered, then posts UPDATE_REPORT: FAILURE when anything was not sent,
     * else SUCCESS.
     */
    public static void sendReports(final Context context) {
        final List<RkReport> reports = new RkReportRepository(context).getByStatus(RkReport.Status.PENDING);
        final List<RkTmcReport> tmcReports = new RkTmcReportRepository(context).getByStatus(RkTmcReport.Status.PENDING);
        if (reports.isEmpty() && tmcReports.isEmpty()) {
            postAction(DataUpdateService.Action.UPDATE_REPORT, DataUpdateService.Status.SUCCESS);
            return;
        }

        final RkReportHelper helper = new RkReportHelper(context);
        if (!helper.canSubmitNow()) {
            showToast(context, R.string.rk_reports_no_internet_connection);
            postAction(DataUpdateService.Action.UPDATE_REPORT, DataUpdateService.Status.FAILURE);
            return;
        }

        final List<RkReport> sendable = new ArrayList<>();
        for (final RkReport report : reports) {
            if (report.getCustIndex() != 0 || !report.getPickedUp() || report.getType() == 3) {
                sendable.add(report);
            }
        }
        final boolean missingCustomer = sendable.size() < reports.size();
        if (missingCustomer) {
            showToast(context, R.string.rk_reports_not_send_missing_cust_id);
        }

        final CountDownLatch answered = new CountDownLatch(sendable.size() + tmcReports.size());
        final AtomicBoolean allSent = new AtomicBoolean(!missingCustomer);
        final RkReportHelper.RkReportListener listener = new RkReportHelper.RkReportListener() {
            @Override
            public void onSuccess() {
                answered.countDown();
            }

            @Override
            public void onError(final String errorMessage) {
                Log.e(TAG, "Resending a report failed: " + errorMessage);
                allSent.set(false);
                answered.countDown();
            }
        };
        for (final RkReport report : sendable) {
            helper.sendReport(report, listener);
        }
        for (final RkTmcReport report : tmcReports) {
            helper.sendTmcReport(report, listener);
        }

        boolean finished = false;
        try {
            finished = answered.await(REQUEST_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        postAction(DataUpdateService.Action.UPDATE_REPORT, finished && allSent.get()
                ? DataUpdateService.Status.SUCCESS : DataUpdateService.Status.FAILURE);
    }

    /**
     * Reports the road condition at the given milepost (hands-free "report" button). Returns at
     * once; the outcome is shown as a toast. The milepost itself is the JSON body, stamped with
     * this device's id, the time of the report and the time the road data was last updated.
     */
    public static void submitReport(final Context context, final Milepost milepost) {
        milepost.mobile_device_id = DeviceInfoProvider.INSTANCE.getAndroidId(context);
        milepost.setReportTs(DateTime.now());
        final long dataUpdated = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(context.getString(R.string.preference_key_database_updated), 0);
        milepost.setDataTs(dataUpdated > 0 ? new DateTime(dataUpdated) : null);

        final Context appContext = context.getApplicationContext();
        final GsonRequest<JsonObject> request = new GsonRequest<>(Request.Method.POST,
                context.getString(R.string.mega_query_milepost_report_url), toJsonBody(milepost), JsonObject.class,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(final JsonObject response) {
                        // As with the app's other reports, only a resultMsg of "OK" means success.
                        final boolean ok = response != null && response.has("resultMsg")
                                && response.get("resultMsg").isJsonPrimitive()
                                && "OK".equalsIgnoreCase(response.get("resultMsg").getAsString());
                        Toast.makeText(appContext, ok ? R.string.message_report_milepost_success
                                : R.string.message_report_milepost_failure, Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        Log.e(TAG, "Milepost report failed", error);
                        Toast.makeText(appContext, R.string.message_report_milepost_failure, Toast.LENGTH_LONG).show();
                    }
                });
        RequestManager.getInstance().addToRequestQueue(request);
    }

    // Private helpers ------------------------------------------------------------------------

    /**
     * Posts PENDING, fetches the URL and hands the parsed answer, or null and the cause, to the
     * callback.
     */
    private static <T> void query(final Context context, final DataUpdateService.Action action, final int urlResId,
                                  final Class<T> type, final Callback<T> callback) {
        postAction(action, DataUpdateService.Status.PENDING);
        T result = null;
        Exception exception = null;
        try {
            result = send(Request.Method.GET, context.getString(urlResId), null, type);
        } catch (final Exception e) {
            Log.e(TAG, "Query for " + action + " failed", e);
            exception = e;
        }
        callback.handle(context, result, exception);
    }

    /**
     * Runs one request through the shared Volley queue and waits for its answer. Must not be called
     * on the main thread, where Volley delivers answers.
     *
     * @return the parsed answer; null for an empty answer
     * @throws Exception the VolleyError (network, HTTP status or parse error), or the timeout or
     *                   interruption that ended the wait
     */
    private static <T> T send(final int method, final String url, final byte[] body, final Class<T> type)
            throws Exception {
        final RequestFuture<T> future = RequestFuture.newFuture();
        final GsonRequest<T> request = new GsonRequest<>(method, url, body, type, future, future);
        future.setRequest(request);
        RequestManager.getInstance().addToRequestQueue(request);
        try {
            return future.get(REQUEST_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (final ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } catch (final TimeoutException | InterruptedException e) {
            request.cancel();
            throw e;
        }
    }

    private static byte[] toJsonBody(final Object object) {
        return getDefaultGson().toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    private static void postAction(final DataUpdateService.Action action, final DataUpdateService.Status status) {
        EventBus.getDefault().post(new OnActionEvent(action, status));
    }

    /**
     * Toasts need a looper, so they are shown from the main thread whatever thread calls this.
     */
    private static void showToast(final Context context, final int messageResId) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, messageResId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A Volley request whose answer is read with getDefaultGson. Like the app's other requests it
     * is signed: REQUESTID is a fresh UUID and SIGNATURE the hash of the body (of the URL when there
     * is no body) with it. Answers are not cached, so every call reaches the server.
     */
    private static class GsonRequest<T> extends Request<T> {
        private final byte[] body;
        private final Class<T> type;
        private final Response.Listener<T> listener;
        private final Map<String, String> headers = new HashMap<>();

        GsonRequest(final int method, final String url, final byte[] body, final Class<T> type,
                    final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.body = body;
            this.type = type;
            this.listener = listener;
            final String requestId = UUID.randomUUID().toString();
            headers.put(ApiRequestUtils.SALT_HEADER_NAME, requestId);
            headers.put(ApiRequestUtils.HASH_HEADER_NAME, body != null
                    ? ApiRequestUtils.computeHashFromData(body, requestId)
                    : ApiRequestUtils.computeHash(url, requestId));
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return JSON_CONTENT_TYPE;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body;
        }

        @Override
        protected Response<T> parseNetworkResponse(final NetworkResponse response) {
            try {
                final String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(getDefaultGson().fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            } catch (final UnsupportedEncodingException | JsonParseException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(final T response) {
            listener.onResponse(response);
        }
    }

    /**
     * Joda DateTime as ISO 8601 text. The offset given in the text is kept.
     */
    private static class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override
        public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
            return new JsonPrimitive(ISODateTimeFormat.dateTime().print(src));
        }

        @Override
        public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            try {
                return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(json.getAsString());
            } catch (final IllegalArgumentException | UnsupportedOperationException | IllegalStateException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
