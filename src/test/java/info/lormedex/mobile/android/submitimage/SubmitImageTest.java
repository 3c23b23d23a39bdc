/*
 * Exercises the road-report screen, SubmitImageActivity, from the main menu through to uploads
 * recorded by ReplacementServer and rows kept by SubmitImageRepo. Helpers act as the host: picture
 * builds JPEG bytes with optional EXIF GPS, installCamera and cameraAnswers play a camera app that
 * writes to the EXTRA_OUTPUT uri, and Gallery with galleryAnswers serves a picked picture through
 * a content provider. Tests fill the form with submit, wait for dialogs by title, and read back
 * each upload's location, notes, file and row status. Later tests restart the process to check
 * that pending rows are offered again from MainActivity.
 */
package info.lormedex.mobile.android.submitimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.exifinterface.media.ExifInterface;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.BroadcastLocationService;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.app.MainActivity;
import info.lormedex.mobile.android.app.SubmitImageActivity;
import info.lormedex.mobile.android.app.SubmitImageHelper;
import info.lormedex.mobile.android.model.SubmitImage;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.SubmitImageRepo;
import info.lormedex.mobile.android.server.ReplacementServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitImageTest {
    /** Pequod Junction, milepost 316, and Teague Hill, milepost 336, on the made-up I-80. */
    private static final double LAT = 41.3, LON_316 = -105.692308, LON_336 = -105.307692;

    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = AppHost.launch(MainActivity.class, null).get();
        // Waits up to 60 s until DataUpdateService reports its first database initialized, before
        // any test opens the screen or reads rows.
        AppHost.waitUntil("the database", 60000, () -> DataUpdateService.firstDatabaseInitialized);
    }

    private Intent fromMainMenu() throws Exception {
        AppHost.bindable(BroadcastLocationService.class);
        // Called before the tap so that the next call's first entry is the intent started by
        // tapping row 6.
        AppHost.startedActivities();
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 6, 6);
        return AppHost.startedActivities().get(0);
    }


    /** A dialog button's click, whose listener runs from the dialog's handler. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, the caller would check the click's effects before the listener had run.
        AppHost.idle();
    }

    /** Opens the screen from the main menu with the location allowed (as at the main screen's request) and the disclaimer accepted. */
    private SubmitImageActivity open() throws Exception {
        // Granting ACCESS_FINE_LOCATION up front skips the runtime request, which the first test
        // covers on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SubmitImageActivity a = AppHost.launch(SubmitImageActivity.class, fromMainMenu()).get();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        // The disclaimer shows only until it has been accepted, so it may be absent; a null or
        // hidden dialog is left alone.
        if (disclaimer != null && disclaimer.isShowing()) {
            click(disclaimer, AlertDialog.BUTTON_NEUTRAL);
        }
        return a;
    }

    static AlertDialog dialog(Activity a, int title) throws Exception {
        String text = a.getString(title);
        // Polls for up to 60 s. The wait ends only when the latest dialog is showing with exactly
        // this title, so an older dialog with a different title keeps it waiting.
        AppHost.waitUntil("the dialog " + text, 60000, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog d) {
        // String.valueOf turns a missing message into "null" instead of throwing, so assertions
        // compare text in either case.
        return String.valueOf(shadowOf(d).getMessage());
    }

    private static void submit(Activity a, String notes) {
        ((TextView) a.findViewById(R.id.notes)).setText(notes);
        // The submit button starts the screen's checks and any upload; callers then wait for the
        // resulting dialog with dialog().
        a.findViewById(R.id.button_submit_image).performClick();
    }

    private static List<SubmitImage> rows(Context context) throws Exception {
        // Reads every stored report row through the shared RepoManager, so tests can check each
        // row's status after an attempt.
        return RepoManager.getInstance().getRepo(context, SubmitImageRepo.class).queryForAll();
    }

    // The host's part: the camera and gallery apps ------------------------------------------------

    /** A JPEG as a camera writes it, with EXIF GPS when latLon is given. */
    static byte[] picture(String name, double[] latLon) throws Exception {
        // The resource is copied to a temp file because ExifInterface edits a file in place. The
        // returned bytes, with or without the new GPS tags, are what the camera or gallery then
        // supplies.
        File file = File.createTempFile("picture", ".jpg");
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/images/" + name)) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        if (latLon != null) {
            ExifInterface exif = new ExifInterface(file);
            // latLon[0] is the latitude and latLon[1] the longitude, the argument order setLatLong
            // takes.
            exif.setLatLong(latLon[0], latLon[1]);
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Installs a camera app that answers ACTION_IMAGE_CAPTURE. */
    static void installCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The filter lists CATEGORY_DEFAULT because an implicit activity intent resolves only to
        // activities whose filter includes that category.
        shadowOf(pm).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(camera, filter);
    }

    /** The camera app: writes the picture through the EXTRA_OUTPUT uri and answers OK (or cancels with null). */
    static Uri cameraAnswers(Activity a, byte[] jpeg) throws Exception {
        // Takes the next activity the screen started for a result, which must be the capture
        // request.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (jpeg != null) {
            // The picture is written through the content resolver to the uri the screen supplied,
            // as a real camera would do.
            try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
                out.write(jpeg);
            }
        }
        // A null jpeg sends RESULT_CANCELED and writes nothing. In both cases the result carries
        // no data intent, so the picture can be reached only through the uri the screen handed
        // out.
        shadowOf(a).receiveResult(capture, jpeg != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return output;
    }

    /** The gallery app's media provider: one picture, its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that galleryAnswers can set the file before the provider is registered; the
         * provider reads it on every query and open.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, projection or selection, answers one row whose DATA
            // column holds the picture's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the picture read-only for any uri, so a reader can stream it as well as use
            // the DATA path.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The gallery app: answers ACTION_PICK with a content uri of the picture. */
    static void galleryAnswers(Activity a, byte[] jpeg) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Gallery.picture = File.createTempFile("gallery", ".jpg");
        Files.write(Gallery.picture.toPath(), jpeg);
        // Registers Gallery under the authority "media", which is the authority of the uri
        // returned below, so the screen's resolver reaches this provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Gallery never reads the uri's path and serves the same file for any uri.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    // Tests ----------------------------------------------------------------------------------------

    @Test
    public void screenNeedsPreciseLocationShowsTheDisclaimerOnceAndKeepsTheLatestFix() throws Exception {
        // Location is not yet allowed, so the screen asks only for ACCESS_FINE_LOCATION. The
        // denial is then delivered straight to onRequestPermissionsResult.
        AppHost.locationNotYetAllowed();
        ActivityController<SubmitImageActivity> denied = Robolectric.buildActivity(SubmitImageActivity.class, fromMainMenu()).setup();
        String[] asked = shadowOf(denied.get()).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        denied.get().onRequestPermissionsResult(1056, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial finishes the screen and shows this toast.
        assertTrue(denied.get().isFinishing());
        assertEquals("Missing precise location permission!!!", ShadowToast.getTextOfLatestToast());

        SubmitImageActivity a = AppHost.launch(SubmitImageActivity.class, fromMainMenu()).get();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.submit_image_disclaimer), message(disclaimer));
        click(disclaimer, AlertDialog.BUTTON_NEUTRAL);
        // The acceptance is kept in the preferences file named after the package.
        // ShadowAlertDialog.reset then clears the latest-dialog record, so the next launch can be
        // seen to show no dialog.
        assertTrue(a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("KEY_SUBMIT_IMAGE_DISCLAIMER_ACCEPTED", false));
        a.finish();
        ShadowAlertDialog.reset();
        a = AppHost.launch(SubmitImageActivity.class, fromMainMenu()).get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the latest fix goes with a notes-only report
        AppHost.fix(LAT, LON_316);
        // Advances the main looper's clock 15 s between the two fixes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        AppHost.fix(LAT, LON_336);
        submit(a, "Snow drifts across both lanes");
        // The negative button on the thanks dialog closes the screen; the positive one, used in
        // other tests, keeps it open for another report.
        click(dialog(a, R.string.thanks_for_submit), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        ReplacementServer.Upload upload = ReplacementServer.uploads().get(0);
        // The location string is longitude, latitude to six decimals, the road and the milepost.
        // It comes from the later fix at milepost 336, not from the earlier one at 316.
        assertEquals("-105.307692,41.300000,I-80,336.0", upload.location);
        assertEquals("Snow drifts across both lanes", upload.description);
        // A report with no picture carries no file.
        assertNull(upload.file);
    }

    @Test
    public void photoWithGpsAndNotesReachesTheServerWithItsLocation() throws Exception {
        installCamera();
        SubmitImageActivity a = open();
        // The device fix is at milepost 336, but the picture's EXIF says 316. The upload's 316
        // shows that the picture's own GPS is used over the device fix.
        AppHost.fix(LAT, LON_336);
        a.findViewById(R.id.button_take_picture).performClick();
        byte[] jpeg = picture("webcam1.jpg", new double[]{LAT, LON_316});
        Uri output = cameraAnswers(a, jpeg);
        // The screen gives the camera a FileProvider uri under the app's own authority.
        assertEquals("info.lormedex.mobile.android.fileprovider", output.getAuthority());
        ImageView preview = a.findViewById(R.id.image);
        // The preview appears only after the picture is read, so the test waits up to 15 s for a
        // drawable.
        AppHost.waitUntil("the preview", 15000, () -> preview.getDrawable() != null);

        ((TextView) a.findViewById(R.id.photo_credit_name)).setText("Pat Driver");
        submit(a, "Rock slide on the shoulder");
        click(dialog(a, R.string.thanks_for_submit), AlertDialog.BUTTON_POSITIVE);   // submit more
        ReplacementServer.Upload upload = ReplacementServer.uploads().get(0);
        assertEquals("-105.692308,41.300000,I-80,316.0", upload.location);
        assertEquals("Rock slide on the shoulder", upload.description);
        assertEquals("Pat Driver", upload.photoCreditName);
        assertNotNull(upload.mobileDeviceId);
        assertArrayEquals(jpeg, upload.file);
        // The taken picture is kept in the app's external Pictures directory under the upload's
        // file name, and that name begins with "JPEG_".
        File taken = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), upload.fileName);
        assertTrue(upload.fileName, taken.exists() && upload.fileName.startsWith("JPEG_"));
        // The row is marked SENT after the upload, so the test polls for up to 5 s and counts a
        // query error as not yet sent.
        AppHost.waitUntil("the row sent", 5000, () -> {
            try {
                return rows(a).get(0).getStatus() == SubmitImage.Status.SENT;
            } catch (Exception e) {
                return false;
            }
        });
        // Choosing to submit more clears the notes and the preview for the next report.
        assertEquals("", ((TextView) a.findViewById(R.id.notes)).getText().toString());
        assertNull(preview.getDrawable());
    }

    @Test
    public void chosenPictureWithoutGpsNeedsALocationAndACancelledCameraLeavesNoPhoto() throws Exception {
        installCamera();
        SubmitImageActivity a = open();
        a.findViewById(R.id.button_take_picture).performClick();
        // This camera picture carries GPS for milepost 316.
        cameraAnswers(a, picture("webcam1.jpg", new double[]{LAT, LON_316}));
        // a gallery picture without GPS does not keep the camera picture's location
        a.findViewById(R.id.button_photo_library).performClick();
        galleryAnswers(a, picture("webcam2.jpg", null));
        ImageView preview = a.findViewById(R.id.image);
        AppHost.waitUntil("the preview", 15000, () -> preview.getDrawable() != null);
        submit(a, "Pothole");
        // With neither picture GPS nor a device fix, the message is no_location_desc. That differs
        // from no_gps_location_desc, which shows further down once no picture is left.
        assertEquals(a.getString(R.string.no_location_desc), message(dialog(a, R.string.no_location)));
        // with GPS in the gallery picture it is sent with its file
        a.findViewById(R.id.button_photo_library).performClick();
        byte[] gps = picture("webcam2.jpg", new double[]{LAT, LON_336});
        galleryAnswers(a, gps);
        submit(a, "Pothole");
        click(dialog(a, R.string.thanks_for_submit), AlertDialog.BUTTON_POSITIVE);
        // The location is milepost 336 from the gallery picture's EXIF, and the bytes sent match
        // that picture exactly.
        assertEquals("-105.307692,41.300000,I-80,336.0", ReplacementServer.uploads().get(0).location);
        assertArrayEquals(gps, ReplacementServer.uploads().get(0).file);

        // a cancelled camera leaves no photo shown, and a report then needs a location of its own
        a.findViewById(R.id.button_photo_library).performClick();
        galleryAnswers(a, gps);
        AppHost.waitUntil("the preview", 15000, () -> preview.getDrawable() != null);
        a.findViewById(R.id.button_take_picture).performClick();
        // Cancelling the camera also drops the gallery picture that was shown before it.
        cameraAnswers(a, null);
        assertNull(preview.getDrawable());
        submit(a, "Pothole");
        assertEquals(a.getString(R.string.no_gps_location_desc), message(dialog(a, R.string.no_location)));
        // There is still only one upload, because the last attempt stopped at the location check.
        assertEquals(1, ReplacementServer.uploads().size());
    }

    @Test
    public void missingPartsShowTheirMessagesAndAServerErrorOffersRepeatOrCancel() throws Exception {
        SubmitImageActivity a = open();
        // An empty note and no picture fail the image check first.
        submit(a, "");
        assertEquals(a.getString(R.string.no_image_desc), message(dialog(a, R.string.no_image)));
        submit(a, "Fog");
        // With notes but still no picture, the next check is location. No device fix has been
        // given, so no_gps_location_desc shows.
        assertEquals(a.getString(R.string.no_gps_location_desc), message(dialog(a, R.string.no_location)));
        // Neither failed check stored a row.
        assertTrue(rows(a).isEmpty());

        AppHost.fix(LAT, LON_316);
        // A 503 on the upload path produces the error dialog with unknown_error_occurred.
        ReplacementServer.failWith("/reports/upload", 503);
        submit(a, "Fog");
        AlertDialog error = dialog(a, R.string.error);
        assertEquals(a.getString(R.string.unknown_error_occurred), message(error));
        // Status 0 is followed by a repeat that reaches the thanks dialog, so the server accepts
        // uploads again before the retry.
        ReplacementServer.failWith("/reports/upload", 0);
        click(error, AlertDialog.BUTTON_POSITIVE);                          // repeat
        click(dialog(a, R.string.thanks_for_submit), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Fog", ReplacementServer.uploads().get(0).description);

        ReplacementServer.failWith("/reports/upload", 503);
        submit(a, "Ice");
        click(dialog(a, R.string.error), AlertDialog.BUTTON_NEUTRAL);      // cancel
        // Cancelling marks the Ice report's row FAILED, while the Fog row, sent on repeat, stays
        // SENT.
        List<SubmitImage> rows = rows(a);
        assertEquals(SubmitImage.Status.SENT, rows.get(0).getStatus());
        assertEquals(SubmitImage.Status.FAILED, rows.get(1).getStatus());
    }

    @Test
    public void keyboardHidesTheImageControlsInPortraitUntilDone() throws Exception {
        SubmitImageActivity a = open();
        View image = a.findViewById(R.id.image), take = a.findViewById(R.id.button_take_picture);
        // Focusing the notes field plays the keyboard opening: the image and the camera button are
        // hidden, and guideline2 moves to 35 %.
        a.findViewById(R.id.notes).requestFocus();
        AppHost.idle();
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, take.getVisibility());
        assertEquals(0.35f, ((ConstraintLayout.LayoutParams) a.findViewById(R.id.guideline2).getLayoutParams()).guidePercent, 0.001);
        // The done item is visible only while editing. Tapping it restores the controls, sets
        // guideline to 40 % and hides done again.
        assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.action_done).isVisible());
        shadowOf(a).clickMenuItem(R.id.action_done);
        AppHost.idle();
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, take.getVisibility());
        assertEquals(0.4f, ((ConstraintLayout.LayoutParams) a.findViewById(R.id.guideline).getLayoutParams()).guidePercent, 0.001);
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_done).isVisible());
    }

    @Test
    public void reportMadeWhileTheServerIsDownIsOfferedAgainFromTheMainScreenAndArrives() throws Exception {
        SubmitImageActivity a = open();
        AppHost.fix(LAT, LON_316);
        ReplacementServer.failWith("/reports/upload", 503);
        submit(a, "Deer on the road");
        dialog(a, R.string.error);                                  // the user leaves without answering
        // When the error dialog is left unanswered, the report stays PENDING, neither sent nor
        // failed.
        assertEquals(SubmitImage.Status.PENDING, rows(a).get(0).getStatus());

        AppHost.freshProcess();                                     // the app starts again, the server is up
        main = AppHost.launch(MainActivity.class, null).get();
        // On start, MainActivity offers the pending report, and the count 1 is filled into
        // submit_images_desc.
        AlertDialog offer = dialog(main, R.string.submit_images);
        assertEquals(main.getString(R.string.submit_images_desc, 1), message(offer));
        click(offer, AlertDialog.BUTTON_POSITIVE);
        // The upload runs after the positive answer. The summary dialog with images_submitted
        // marks its end, after which the row is SENT.
        AppHost.waitUntil("the summary", 15000, () -> main.getString(R.string.images_submitted)
                .equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertEquals("Deer on the road", ReplacementServer.uploads().get(0).description);
        assertEquals("-105.692308,41.300000,I-80,316.0", ReplacementServer.uploads().get(0).location);
        assertEquals(SubmitImage.Status.SENT, rows(main).get(0).getStatus());
    }

    @Test
    public void pendingUploadsThatFailAreKeptForLaterOrDiscarded() throws Exception {
        SubmitImageHelper helper = new SubmitImageHelper(main);
        // Two rows are stored directly through SubmitImageHelper, without the screen, with their
        // location strings already built.
        helper.storeImage(new SubmitImage(null, "Flooding", "", LAT, LON_316, "-105.692308,41.300000"));
        helper.storeImage(new SubmitImage(null, "Ice", "", LAT, LON_336, "-105.307692,41.300000"));
        for (int run = 0; run < 2; run++) {
            AppHost.freshProcess();
            // The failure is set after each restart and before the offer is answered, so every
            // attempt in the loop gets a 503.
            ReplacementServer.failWith("/reports/upload", 503);
            main = AppHost.launch(MainActivity.class, null).get();
            AlertDialog offer = dialog(main, R.string.submit_images);
            // Both runs offer two reports, so answering later in the first run left both rows
            // pending.
            assertEquals(main.getString(R.string.submit_images_desc, 2), message(offer));
            if (run == 0) {
                click(offer, AlertDialog.BUTTON_POSITIVE);
                AppHost.waitUntil("the summary", 15000, () -> main.getString(R.string.images_submitted_with_error)
                        .equals(message(ShadowAlertDialog.getLatestAlertDialog())));
                click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);   // later
                List<SubmitImage> later = new SubmitImageHelper(main).findImagesToSubmit();
                assertEquals(2, later.size());
                // each failed attempt is counted, so the repeat limit holds across starts
                assertEquals(1, later.get(0).getSubmitCount());
            } else {
                click(offer, AlertDialog.BUTTON_NEGATIVE);                                       // discard
            }
        }
        // Discarding marks both rows FAILED. Because every attempt got a 503, the server recorded
        // no upload.
        for (SubmitImage row : rows(main)) {
            assertEquals(SubmitImage.Status.FAILED, row.getStatus());
        }
        assertTrue(ReplacementServer.uploads().isEmpty());
    }
}
