/*
 * Drives a screen for submitting a photo or a text note tagged with a location. The activity
 * forwards its lifecycle, result, permission and menu callbacks here. The camera or gallery result
 * sets currentPhotoPath, and the image's EXIF GPS data sets imageLocation; a bound location
 * service broadcasts fixes into lastLocation, which is the fallback location. processSubmitImage
 * validates that state, builds a SubmitImage, stores it and sends it, reporting progress and
 * errors through dialogs. Keyboard show and hide broadcasts collapse or restore the image controls
 * in portrait. The service is bound on resume and unbound on pause.
 */
package info.lormedex.mobile.android.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.BasePresentingActivity;
import info.lormedex.mobile.android.app.BroadcastLocationService;
import info.lormedex.mobile.android.app.SimpleBinder;
import info.lormedex.mobile.android.app.SubmitImageActivity;
import info.lormedex.mobile.android.app.SubmitImageHelper;
import info.lormedex.mobile.android.app.SubmitImageListener;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.SubmitImage;
import info.lormedex.mobile.android.util.ContentUriProvider;
import info.lormedex.mobile.android.util.LocationHelper;
import info.lormedex.mobile.android.view.SubmitImageContentView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no threading of its own: all UI work runs on the activity's thread, and listener callbacks
 * from SubmitImageHelper are posted back to it with runOnUiThread.
 */
public class SubmitImagePresenter extends BasePresenter {

    private static final String TAG = SubmitImagePresenter.class.getSimpleName();


    /**
     * These request codes tell the camera result and the gallery result apart in
     * handleOnActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_CHOOSE = 2;

    /**
     * Key in the app's private preferences file; it is set to true once the user taps accept on
     * the disclaimer, so the dialog is shown only until then.
     */
    private static final String KEY_SUBMIT_IMAGE_DISCLAIMER_ACCEPTED = "KEY_SUBMIT_IMAGE_DISCLAIMER_ACCEPTED";

    private MenuItem doneMenuItem;


    /**
     * Passed to requestPermissions; handlePermissionResult looks only at the first grant result,
     * which matches this single entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Keys for onSaveInstanceState and onActivityCreate; the image location is saved as its raw
     * double array.
     */
    private static final String KEY_CURRENT_PATH = "current_path";
    private static final String KEY_IMAGE_LOCATION = "image_location";
    private static final String KEY_NOTES = "notes";
    private static final String KEY_PHOTO_CREDIT_NAME = "photo_credit_name";

    private final SubmitImageContentView view;
    /**
     * Absolute path of the current image, or null when there is none. It is set before the camera
     * starts, or from the gallery URI, and cleared by a cancelled result or resetForm.
     */
    private String currentPhotoPath;

    /**
     * Most recent fix from the location broadcast; null until the first broadcast arrives after
     * binding.
     */
    private Location lastLocation;

    private ServiceConnection locationServiceConnection;
    private BroadcastLocationService locationService;
    private BroadcastReceiver locationReceiver;


    public SubmitImagePresenter(final SubmitImageContentView presented) {
        super(presented.getContext(), presented);
        this.view = presented;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Without the permission on API 23+, this only requests it and skips binding;
        // handlePermissionResult binds once the user grants it.
        if(checkLocationPermission()) {

            bindLocationService();
        }
    }

    /**
     * Returns true if the location permission is granted. Otherwise requests the permission and returns false.
     */
    private boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ((SubmitImageActivity)getContext()).requestPermissions(PERMISSIONS);

                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityDestroy() {
        // Pairs with the registration in onActivityCreate, so the keyboard receiver lives exactly
        // as long as the activity.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onActivityDestroy();
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        // One receiver handles both keyboard actions; the done menu item sends the same hidden
        // action.
        IntentFilter filter = new IntentFilter("keyboard.hidden.event");
        filter.addAction("keyboard.showing.event");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, filter);

        // The disclaimer waits for the permission; if it is requested here, handlePermissionResult
        // shows the disclaimer after the grant.
        if(checkLocationPermission()) {
            showDisclaimerIfNeeded();
        }

        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString(KEY_CURRENT_PATH);
            if (currentPhotoPath != null) {
                // The saved path is turned back into a content URI through the file provider so
                // Glide can redisplay the preview after recreation.
                Uri photoURI = ContentUriProvider.getUriForFile(getContext(),
                        "info.lormedex.mobile.android.fileprovider",
                        new File(currentPhotoPath));
                Glide.with(getContext())
                        .load(photoURI)
                        .into(view.getImageView());
            }

            // Restored as saved, which may be null; a later image result replaces it.
            imageLocation = savedInstanceState.getDoubleArray(KEY_IMAGE_LOCATION);

            String notes = savedInstanceState.getString(KEY_NOTES);
            String photoCreditName = savedInstanceState.getString(KEY_PHOTO_CREDIT_NAME);

            if (notes != null) view.getNotesText().setText(notes);
            if (photoCreditName != null) view.getPhotoCreditNameText().setText(photoCreditName);

        }
    }

    /**
     * Reacts only in portrait; in landscape the layout stays unchanged whichever keyboard action
     * arrives.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isPortrait()) {
                String action = intent.getAction();
                if("keyboard.hidden.event".equals(action)) {
                    setImageControlsVisibility(View.VISIBLE);
                    // doneMenuItem is the reference captured in onPrepareOptionsMenu.
                    doneMenuItem.setVisible(false);
                    // hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard for the view's window with no extra conditions.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else if("keyboard.showing.event".equals(action)) {
                    setImageControlsVisibility(View.GONE);
                    doneMenuItem.setVisible(true);
                }
            }

        }

        /**
         * Returns true if the context displaying this view is an activity and it is portrait.
         */
        private boolean isPortrait() {
            // Determine device orientation
            Context context = getContext();
            if(context instanceof Activity) {
                Activity activity = (Activity) context;
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // A display of 1080 by 1920 pixels counts as portrait; a square display or a
                // non-activity context returns false.
                if (metrics.widthPixels < metrics.heightPixels){
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Hides or shows the four image controls and moves the two guidelines so the remaining fields
     * take the freed space.
     */
    private void setImageControlsVisibility(int visibility) {
        view.findViewById(R.id.image_label).setVisibility(visibility);
        view.findViewById(R.id.image).setVisibility(visibility);
        view.findViewById(R.id.button_take_picture).setVisibility(visibility);
        view.findViewById(R.id.button_photo_library).setVisibility(visibility);

        Guideline vPart1 = view.findViewById(R.id.guideline);
        Guideline vPart2 = view.findViewById(R.id.guideline2);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) vPart1.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) vPart2.getLayoutParams();

        // GONE moves the guidelines from 40% and 88% of the layout to 0% and 35%; any other
        // visibility restores 40% and 88%.
        if(visibility == View.GONE) {
            params1.guidePercent = 0.0f;
            params2.guidePercent = 0.35f;
        } else {
            params1.guidePercent = 0.4f;
            params2.guidePercent = 0.88f;

        }

        // The params must be set back on the guidelines for the layout to apply the changed
        // percentages.
        vPart1.setLayoutParams(params1);
        vPart2.setLayoutParams(params2);

    }

    private void showDisclaimerIfNeeded() {
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        if(!sharedPreferences.getBoolean(KEY_SUBMIT_IMAGE_DISCLAIMER_ACCEPTED, false)) {
            // Not cancelable and has a single button, so the dialog can only close through accept;
            // apply writes the flag asynchronously.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.submit_image_disclaimer)
                    .setCancelable(false)
                    .setNeutralButton(R.string.i_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            sharedPreferences.edit().putBoolean(KEY_SUBMIT_IMAGE_DISCLAIMER_ACCEPTED, true).apply();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        unbindLocationService();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_PATH, currentPhotoPath);
        outState.putString(KEY_NOTES, view.getNotesText().getText().toString());
        outState.putString(KEY_PHOTO_CREDIT_NAME, view.getPhotoCreditNameText().getText().toString());
        outState.putDoubleArray(KEY_IMAGE_LOCATION, imageLocation);
    }

    /**
     * Nothing happens if no camera app resolves the intent or the file cannot be created; the
     * IOException is dropped and photoFile stays null.
     */
    public void dispatchTakePictureIntent(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = ContentUriProvider.getUriForFile(getContext(),
                        "info.lormedex.mobile.android.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the picture into the prepared file, which is
                // why the capture branch of handleOnActivityResult reads currentPhotoPath rather
                // than the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    public void dispatchOpenGallery(Activity activity) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        // Unlike the camera path, this launches without checking that an activity resolves the
        // intent.
        activity.startActivityForResult(pickPhoto , REQUEST_IMAGE_CHOOSE);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external pictures directory; if it is null, createTempFile falls back to
        // the default temporary-file directory.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                /* prefix */
                ".jpg",
                /* suffix */
                storageDir      /* directory */
        );

        // Remember the path of the new file
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Callbacks for showError: onRepeat comes from the repeat button and onDismiss from the
     * neutral button.
     */
    public interface ErrorDialogListener {
        void onRepeat();
        void onDismiss();
    }

    /**
     * Checks run in order: image or notes present, location known, connection available. Each
     * failure shows a dialog and returns before anything is stored.
     */
    public void processSubmitImage() {
        view.getNotesText().clearFocus();
        view.getPhotoCreditNameText().clearFocus();

        // Require either an existing image or some notes
        if ((currentPhotoPath == null || !new File(currentPhotoPath).exists())
            && (view.getNotesText().getText() == null || view.getNotesText().getText().length() == 0)) {
            showError(getContext().getString(R.string.no_image),
                    getContext().getString(R.string.no_image_desc), false, null);
            return;
        }

        // For a notes-only submission, the location is the latest device fix, with the Location's
        // bearing as the third entry.
        if (currentPhotoPath == null && lastLocation != null) {
            imageLocation = new double[] {lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getBearing() };
        }

        // Two messages: one when the image has a path but no location, one when there is no image
        // and no fix from the service.
        if (imageLocation == null) {
            if (currentPhotoPath != null) {
                showError(getContext().getString(R.string.no_location),
                        getContext().getString(R.string.no_location_desc),
                        false, null);
            } else {
                showError(getContext().getString(R.string.no_location),
                        getContext().getString(R.string.no_gps_location_desc),
                        false, null);
            }
            return;
        }

        // Check if the image can be submitted now
        SubmitImageHelper helper = new SubmitImageHelper(getContext());
        // The connection check comes before storeImage, so nothing is queued when the image cannot
        // be sent now.
        if (!helper.canSubmitNow()) {
            showError(getContext().getString(R.string.no_connection),
                    getContext().getString(R.string.no_connection_desc),
                    false, null);
            return;
        }

        // Create new image object
        double lat = imageLocation != null ? imageLocation[0] : 0d;
        double lon = imageLocation != null ? imageLocation[1] : 0d;
        double bearing = imageLocation != null ? imageLocation[2] : -1d;

        // The milepost lookup uses the coordinates and the bearing; the bearing is -1 when the
        // EXIF data had none.
        Milepost milepost = LocationHelper.getNearestMilepost(getContext(), new LatLng(lat, lon), bearing);
        // Locale.US keeps the decimal point a dot. Commas inside the common name become %2C so
        // only field separators remain commas. Example: lon -122.5, lat 47.25, name "A, B",
        // direction "N", milepost 12.34 gives "-122.500000,47.250000,A%2C B N,12.3".
        String meta = String.format(Locale.US, "%f,%f", lon, lat);
        if(milepost != null) {
            String commonName = milepost.getCommonNameDirection() == null ? String.format(Locale.US, "%s,%s", meta,
                    milepost.getCommonName().replaceAll(",", "%2C")) :
                    String.format(Locale.US, "%s,%s %s", meta, milepost.getCommonName().replaceAll(",", "%2C"),
                            milepost.getCommonNameDirection());
            meta = String.format(Locale.US, "%s,%.1f", commonName, milepost.getMilepost());
        }
        SubmitImage img = new SubmitImage(currentPhotoPath, view.getNotesText().getText().toString(),
                view.getPhotoCreditNameText().getText().toString(), lat, lon, meta);
        // The image is stored before sending, so a failed send can be retried with the same object
        // or cancelled through the helper.
        helper.storeImage(img);
        sendImage(img);
    }

    private void cancelImage(final SubmitImage img) {
        SubmitImageHelper helper = new SubmitImageHelper(getContext());
        helper.cancelImage(img);
    }

    /**
     * The progress dialog cannot be cancelled by the user; both listener callbacks dismiss it,
     * posted to the UI thread whichever thread calls them.
     */
    private void sendImage(final SubmitImage image) {
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setTitle(R.string.submitting_image);
        progress.setMessage(getContext().getString(R.string.submitting_image_desc));
        progress.setCancelable(false);
        progress.show();

        SubmitImageHelper helper = new SubmitImageHelper(getContext());
        helper.submitImage(image, new SubmitImageListener() {
            @Override
            public void onSuccess() {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        showSuccessSubmitDialog();
                    }
                });

            }

            @Override
            public void onError(String errorMessage) {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                    }
                });
                // showError posts its own dialog to the UI thread. Repeat calls sendImage again
                // with the same image and a new progress dialog; Cancel removes the stored image
                // through cancelImage.
                showError(getContext().getString(R.string.error), errorMessage, true, new ErrorDialogListener() {
                    @Override
                    public void onRepeat() {
                        // Resend!
                        sendImage(image);
                    }

                    @Override
                    public void onDismiss() {
                        cancelImage(image);
                    }
                });
            }
        });

    }

    /**
     * "Submit more" resets the form and keeps the activity open; close finishes the activity.
     */
    private void showSuccessSubmitDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.thanks_for_submit)
                .setCancelable(false)
                .setPositiveButton(R.string.submit_more, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resetForm();
                    }
                })
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ((Activity)getContext()).finish();
                    }
                })
                .show();
    }

    /**
     * Clears the shared image state so the next submission starts over; lastLocation is kept and
     * stays the fallback.
     */
    private void resetForm() {
        currentPhotoPath = null;
        imageLocation = null;

        // Clearing both the URI and the drawable empties the preview whichever way the image was
        // set.
        view.getImageView().setImageURI(null);
        view.getImageView().setImageDrawable(null);

        view.getNotesText().setText("");
        view.getPhotoCreditNameText().setText("");
    }

    /**
     * The dialog is posted to the activity's UI thread so callers on any thread can use it. The
     * neutral label reads Cancel when a repeat button is shown and Dismiss otherwise; a null
     * listener makes both buttons only close the dialog.
     */
    private void showError(final String title, final String description, final boolean showRepeat, final ErrorDialogListener listener) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(description)
                        .setCancelable(false)
                        .setNeutralButton(showRepeat ? R.string.button_cancel : R.string.dismiss, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(listener != null) listener.onDismiss();
                            }
                        });

                if(showRepeat) {
                    builder.setPositiveButton(R.string.repeat, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if(listener != null) listener.onRepeat();
                        }
                    });
                }

                builder.show();
            }
        });

    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        Uri photoURI = null;
        // Camera result: the image is the file prepared in createImageFile. Its EXIF location is
        // read, and if the EXIF data has no GPS, the latest fix fills in.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            photoURI = ContentUriProvider.getUriForFile(getContext(),
                    "info.lormedex.mobile.android.fileprovider",
                    new File(currentPhotoPath));
            extractLocationAndRotation(photoURI);
            if(imageLocation == null) {
                if(lastLocation != null) imageLocation = new double[] { lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getBearing() };
            }
            Glide.with(getContext())
                    .load(photoURI)
                    .into(view.getImageView());
        } else if (requestCode == REQUEST_IMAGE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Gallery result: the picked image's URI comes from the result intent.
            photoURI = data.getData();

            Log.d(TAG, "URI = " + photoURI);

            // For a content URI, the file path is taken from the MediaStore DATA column; any other
            // scheme uses the URI's path directly.
            if ("content".equals(photoURI.getScheme())) {
                Cursor cursor = getContext().getContentResolver()
                        .query(photoURI, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    currentPhotoPath = cursor.getString(0);
                    cursor.close();
                }
            } else {
                currentPhotoPath = photoURI.getPath();
            }

            // Unlike the camera branch, there is no fallback to lastLocation here. A gallery image
            // without EXIF GPS leaves imageLocation null, so processSubmitImage shows the
            // no-location error.
            extractLocationAndRotation(photoURI);
            Glide.with(getContext())
                    .load(photoURI)
                    .into(view.getImageView());
        } else {
            // Any other result, such as a cancelled camera or picker, clears the image, its
            // location and the preview.
            currentPhotoPath = null;
            imageLocation = null;
            view.getImageView().setImageDrawable(null);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSONS_REQUEST is handled. On grant this does what onActivityCreate and
        // onActivityResume skipped: binding the location service and showing the disclaimer.
        if(requestCode == BasePresentingActivity.PERMISSONS_REQUEST){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The location service is bound through the presenter that the presented view
                    // holds.
                    SubmitImagePresenter presenter = (SubmitImagePresenter)getPresented().getPresenter();
                    presenter.bindLocationService();
                    showDisclaimerIfNeeded();
                }
            }
            else if (permissions.length > 0){
                // Denial finishes the activity; a result with an empty permissions array is
                // ignored.
                Toast.makeText(getContext(), "Missing precise location permission!!!", Toast.LENGTH_SHORT).show();
                ((Activity)getContext()).finish();
            }
        }
    }

    /**
     * Holds latitude, longitude and bearing in that order, or null; a bearing of -1 means none was
     * recorded.
     */
    private double[] imageLocation;

    private void extractLocationAndRotation(Uri photoURI) {
        // Reset first, so a missing EXIF block or a missing GPS tag leaves the location null
        // instead of keeping the previous image's value.
        imageLocation = null;
        ExifInterface exif = getImageExif(photoURI);
        if(exif != null) {
            double[] latLong = exif.getLatLong();
            if(latLong != null) {
                // The bearing is read from the GPS destination bearing tag, defaulting to -1 when
                // the tag is absent.
                double rotation = exif.getAttributeDouble(ExifInterface.TAG_GPS_DEST_BEARING, -1);
                imageLocation = new double[] {latLong[0], latLong[1], rotation };
            }
        }
    }

    /**
     * Reading through the content resolver handles both the file-provider URI and gallery URIs.
     * The result is null if the stream cannot be opened or parsing throws; the stream is closed in
     * finally, and close errors are ignored.
     */
    private ExifInterface getImageExif(Uri fileUri) {
        ExifInterface ret = null;
        InputStream is = null;
        try {
            is = getContext().getContentResolver().openInputStream(fileUri);
            if(is != null) ret = new ExifInterface(is);
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "getImageExif failed", e);
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) { }
        }
        return ret;
    }

    /**
     * The connection and the receiver are created once and reused across resume and pause, so
     * the pause that follows two binds (a permission grant, then the resume) unregisters the one
     * receiver that both registered.
     */
    public void bindLocationService(){
        if(getLocationServiceConnection() == null) {
            setLocationServiceConnection(new ServiceConnection() {
                @Override
                public void onServiceConnected(final ComponentName name, final IBinder service) {
                    SimpleBinder binder = (SimpleBinder) service;
                    setLocationService((BroadcastLocationService) binder.getService());
                }

                @Override
                public void onServiceDisconnected(final ComponentName name) {
                    setLocationService(null);
                }
            });
        }

        // bindService runs on every call, reusing the same connection; BIND_AUTO_CREATE starts the
        // service if it is not running, and onServiceConnected then stores the service instance.
        getContext().bindService(new Intent(getContext(), BroadcastLocationService.class), getLocationServiceConnection(), Context.BIND_AUTO_CREATE);
        if(getLocationReceiver() == null) {
            setLocationReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Each broadcast replaces lastLocation; a broadcast without extras leaves
                        // the previous fix in place.
                        lastLocation = (Location) extras.get(BroadcastLocationService.EXTRA_LOCATION);
                    }
                }
            });
        }

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // sent from within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(getLocationReceiver(), new IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(getLocationReceiver(), new IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION));
        }
    }

    /**
     * The connection and receiver fields are not cleared here, so the next bind reuses the same
     * objects.
     */
    private void unbindLocationService() {
        if(getLocationServiceConnection() != null) {
            getContext().unbindService(getLocationServiceConnection());
        }
        if(getLocationReceiver() != null) {
            getContext().unregisterReceiver(getLocationReceiver());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_submit_image, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem done = menu.findItem(R.id.action_done);
        // The done item is forced into the action bar, and its reference is kept for the keyboard
        // receiver, which shows it only while the keyboard is up.
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem = done;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Done sends the keyboard-hidden broadcast, so mMessageReceiver restores the image
                // controls, hides the done item and closes the keyboard.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("keyboard.hidden.event"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public ServiceConnection getLocationServiceConnection() {
        return locationServiceConnection;
    }

    public void setLocationServiceConnection(final ServiceConnection locationServiceConnection) {
        this.locationServiceConnection = locationServiceConnection;
    }

    public BroadcastLocationService getLocationService() {
        return locationService;
    }

    /**
     * Set by the service connection on connect and reset to null on disconnect.
     */
    public void setLocationService(final BroadcastLocationService locationService) {
        this.locationService = locationService;
    }

    public BroadcastReceiver getLocationReceiver() {
        return locationReceiver;
    }

    public void setLocationReceiver(final BroadcastReceiver locationReceiver) {
        this.locationReceiver = locationReceiver;
    }
}
