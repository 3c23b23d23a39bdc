/*
 * Stores image submissions in a repository and sends them to the upload endpoint as multipart
 * POSTs, tracking each record through PENDING, SUBMITTING, SENT and FAILED. submitImage counts an
 * attempt and hands off to sendData. sendData builds the form, signs it with a random request id
 * and enqueues it on a new OkHttp client. The asynchronous outcome is written back through
 * processSubmitSuccess or processSubmitFailed and reported to the optional SubmitImageListener.
 * The attempt count decides between retrying later as PENDING and giving up as FAILED. Repository
 * SQL errors are logged, not thrown.
 */
package info.lormedex.mobile.android.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.SubmitImage;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.SubmitImageRepo;
import info.lormedex.mobile.android.util.ApiRequestUtils;
import info.lormedex.mobile.android.util.DeviceInfoProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitImageHelper {
    private static final String TAG = "SubmitImageHelper";
    /**
     * An image whose count is above this, that is 6 or more, is marked FAILED. Starting from 0, an
     * image can be sent at most six times.
     */
    private static final int MAX_SUBMIT_REPEATS = 5;

    private Context context;
    private final SubmitImageRepo repo;

    public SubmitImageHelper(Context context){
        this.context = context;
        // The repository is looked up first because the reset below writes through it.
        repo = RepoManager.getInstance().getRepo(context, SubmitImageRepo.class);
        // images left in the submitting state by an earlier run are reset
        List<SubmitImage> submittingImages = findSubmittingImages();
        // Null means the query failed, and the reset is skipped for this run.
        if(submittingImages != null){
            Log.d(TAG, String.format("Found %d submitting images from the past", submittingImages.size()));
            for (SubmitImage image : submittingImages) {
                processSubmitFailed(image);
            }
        }
    }

    /**
     * Returns the stored images whose status is SUBMITTING.
     *
     * @return the matching images, or null if the query failed
     */
    public List<SubmitImage> findSubmittingImages() {
        return findByStatus(SubmitImage.Status.SUBMITTING);
    }



    /**
     * Returns the stored images whose status is PENDING, i.e. waiting to be sent.
     *
     * @return the matching images, or null if the query failed
     */
    public List<SubmitImage> findImagesToSubmit() {
        return findByStatus(SubmitImage.Status.PENDING);
    }

    /**
     * Filters on the column named "status". A SQLException is logged and returned as null rather
     * than as an empty list.
     */
    private List<SubmitImage> findByStatus(SubmitImage.Status status) {
        try {
            return repo.queryForEq("status", status);
        } catch (SQLException e) {
            Log.e(TAG, "error", e);
            return null;
        }
    }

    private void processSubmitFailed(SubmitImage image) {
        // Example: after a sixth failed send the count is 6, and 6 > 5 gives FAILED; at count 5
        // the image goes back to PENDING for another try.
        if (image.getSubmitCount() > MAX_SUBMIT_REPEATS) {
            image.setStatus(SubmitImage.Status.FAILED);
        } else {
            image.setStatus(SubmitImage.Status.PENDING);
        }
        try {
            repo.update(image);
        } catch (SQLException e) {
            Log.e(TAG, "error", e);
        }
    }


    /**
     * This update also saves the incremented submit count set in submitImage.
     */
    private void processSubmitSuccess(SubmitImage image) {
        image.setStatus(SubmitImage.Status.SENT);
        try {
            repo.update(image);
        } catch (SQLException e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * A failed insert is logged and not reported to the caller.
     */
    public void storeImage(SubmitImage image) {
        try {
            repo.create(image);
        } catch (SQLException e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * True only when an active network exists and is CONNECTED; a missing ConnectivityManager or
     * no active network gives false.
     */
    public boolean canSubmitNow() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
            return activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Unlike a failed send, this marks the image FAILED whatever its submit count.
     */
    public void cancelImage(SubmitImage image) {
        image.setStatus(SubmitImage.Status.FAILED);
        try {
            repo.update(image);
        } catch (SQLException e) {
            Log.e(TAG, "error", e);
        }
    }

    public void submitImage(SubmitImage image, SubmitImageListener callback) {
        // The image is refused before any network work, with its status and count left unchanged.
        if (image.getSubmitCount() > MAX_SUBMIT_REPEATS) {
            if (callback != null) {
                callback.onError(context.getString(R.string.max_submit_count_reached));
            }
        } else {
            // These changes are made on the object only. They reach the repository with the next
            // update of this image: processSubmitSuccess, or processSubmitFailed when the send
            // fails.
            image.setStatus(SubmitImage.Status.SUBMITTING);
            image.setSubmitCount(image.getSubmitCount() + 1);

            sendData(image, callback);
        }
    }

    private void sendData(final SubmitImage image, final SubmitImageListener callback) {

        // Without a stored location string, the coordinates are sent as longitude then latitude.
        // Locale.US keeps the dot as decimal mark, so the comma stays the only separator: -105.5
        // and 41.3 give "-105.500000,41.300000".
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("location", image.getLocation() != null ? image.getLocation() : String.format(Locale.US, "%f,%f", image.getLongitude(), image.getLatitude()));

        // Empty notes and credit names are left out of the form rather than sent as blank fields.
        if (image.getNotes() != null && image.getNotes().length() > 0){
            multipartBuilder = multipartBuilder.addFormDataPart("description", image.getNotes());
        }
        if (image.getPhotoCreditName() != null && image.getPhotoCreditName().length() > 0) {
            multipartBuilder = multipartBuilder.addFormDataPart("photoCreditName", image.getPhotoCreditName());
        }

        multipartBuilder.addFormDataPart("mobile_device_id", DeviceInfoProvider.INSTANCE.getAndroidId(context));

        // The random id is sent in the salt header and is also passed to the hash along with the
        // content.
        String requestId = UUID.randomUUID().toString();
        String signature;
        // With a file, the hash is computed from the file's full bytes; without one, from the
        // notes.
        if (image.getImagePath() != null) {
            try {
                File file = new File(image.getImagePath());
                multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                signature = ApiRequestUtils.computeHashFromData(getFileContent(file), requestId);
            } catch (Exception ex) {
                processSubmitFailed(image);
                if(callback != null) {
                    callback.onError("Image read failed");
                }

                return;
            }
        } else {
            signature = ApiRequestUtils.computeHash(image.getNotes(), requestId);
        }

        RequestBody requestBody = multipartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(context.getString(R.string.submit_image_upload_report_url))
                .addHeader(ApiRequestUtils.SALT_HEADER_NAME, requestId)
                .addHeader(ApiRequestUtils.HASH_HEADER_NAME, signature)
                .post(requestBody);


        Request request = requestBuilder.build();

        // interceptor for logging http body
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor logs nothing; raising the level turns on request logging.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A new client is built for each send, with five-minute connect, write and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);


        OkHttpClient client = builder.build();
        // enqueue returns at once, and both callbacks run on an OkHttp background thread, so
        // listeners must not touch views directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Send error", e);
                processSubmitFailed(image);
                if(callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Success needs an HTTP 2xx with a body and a JSON resultMsg equal to "OK" in any
                // letter case. Anything else marks the attempt failed and passes the server's
                // resultMsg to the listener when there is one.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        if(jsonObject.has("resultMsg") && jsonObject.getString("resultMsg").equalsIgnoreCase("OK")) {
                            processSubmitSuccess(image);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            processSubmitFailed(image);
                            if (callback != null) {
                                if (jsonObject.has("resultMsg")) {
                                    callback.onError(jsonObject.getString("resultMsg"));
                                } else {
                                    callback.onError(context.getString(R.string.unknown_error_occurred));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Send error", e);
                        processSubmitFailed(image);
                        if(callback != null) {
                            callback.onError(context.getString(R.string.unknown_error_occurred));
                        }
                    }
                } else {
                    // Closing releases the response's connection, since the body is not read on
                    // this path.
                    response.close();
                    processSubmitFailed(image);
                    if(callback != null) {
                        callback.onError(context.getString(R.string.unknown_error_occurred));
                    }
                }
            }
        });
    }

    /**
     * Reads the whole file into memory in 1 KB chunks; on an IOException it prints the stack trace
     * and returns null.
     */
    private byte[] getFileContent(File file){
        byte[] answer = null;
        try (FileInputStream fin = new FileInputStream(file)) {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fin.read(buffer)) != -1)
            {
                ba.write(buffer, 0, count);
            }
            answer = ba.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return answer;
    }
}
