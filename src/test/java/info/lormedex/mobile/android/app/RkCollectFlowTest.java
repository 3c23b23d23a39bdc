/*
 * Walks the roadkill report path in which the reporter keeps the animal. It runs from the collect
 * step through sign-in or registration, the agreement and submission, to the thank-you outcome and
 * the saved certificate. Screens are driven with the helpers of RkReportActivityTest, and each
 * step waits for the fragment it expects before tapping on. Results are checked on screen, in the
 * reporter table read through RkUserRepository, in toasts, and in what ReplacementServer received
 * or stores. Each test starts from a fresh process and main activity, and reads
 * roadkillReports().get(0) as its own submission.
 */
package info.lormedex.mobile.android.app;

import static info.lormedex.mobile.android.app.RkReportActivityTest.LON_MP308;
import static info.lormedex.mobile.android.app.RkReportActivityTest.LON_MP336;
import static info.lormedex.mobile.android.app.RkReportActivityTest.answer;
import static info.lormedex.mobile.android.app.RkReportActivityTest.openRoadKill;
import static info.lormedex.mobile.android.app.RkReportActivityTest.setOnline;
import static info.lormedex.mobile.android.app.RkReportActivityTest.shown;
import static info.lormedex.mobile.android.app.RkReportActivityTest.tap;
import static info.lormedex.mobile.android.app.RkReportActivityTest.text;
import static info.lormedex.mobile.android.app.RkReportActivityTest.visible;
import static info.lormedex.mobile.android.app.RkReportActivityTest.waitFor;
import static info.lormedex.mobile.android.app.RkReportActivityTest.waitForReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonObject;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.RkUser;
import info.lormedex.mobile.android.repository.RkUserRepository;
import info.lormedex.mobile.android.server.ReplacementServer;
import java.io.ByteArrayOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Keeping the animal (registered?, login, register, agree, certificate) from main menu → Road Kill → Yes. */
@RunWith(RobolectricTestRunner.class)
public class RkCollectFlowTest {
    /**
     * Main activity of the fresh process; every report screen here is opened from it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = RkReportActivityTest.startApp();
    }

    /** Road Kill → Yes → species → collect → Continue, at the given milepost's longitude. */
    private RkReportActivity toCollect(String species, double longitude) throws Exception {
        // The longitude places the reporter on the road; the tests pass LON_MP308 or LON_MP336
        // from RkReportActivityTest.
        RkReportActivity screen = openRoadKill(main, longitude);
        answer(screen, species, false, true);
        tap(screen, R.id.rk_report_questions_continue);
        // With these answers, Continue must land on RkCollectFragment, where every flow here
        // begins.
        assertTrue(shown(screen) instanceof RkCollectFragment);
        return screen;
    }

    private static void type(RkReportActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** "Registered?" Yes, and the short login. */
    private static void shortLogin(RkReportActivity screen, String lastName, String dateOfBirth) {
        // Yes keeps the register form hidden. The short login needs only last name and date of
        // birth, typed in whatever case the caller gives.
        tap(screen, R.id.rk_yes_register);
        assertFalse(visible(screen, R.id.rk_register_form));
        type(screen, R.id.rk_login_last_name_edit, lastName);
        type(screen, R.id.rk_login_date_of_birth_edit, dateOfBirth);
        tap(screen, R.id.rk_login_retrieve_account);
    }

    /** The register form's fields (the form of "Registered?" No, or of RkRegisterNotExistFragment). */
    private static void fillRegisterForm(RkReportActivity screen, String email) {
        // The email varies so a test can first give one the form refuses. The phone is typed as
        // ten bare digits and comes back formatted on the confirm screen.
        type(screen, R.id.rk_register_last_name_edit, "roe");
        type(screen, R.id.rk_register_date_of_birth_edit, "07/04/1990");
        type(screen, R.id.rk_register_first_name_edit, "rick");
        type(screen, R.id.rk_register_zip_code_edit, "82001");
        type(screen, R.id.rk_register_address_edit, "3 Elm St");
        type(screen, R.id.rk_register_city_edit, "Ashcombe");
        type(screen, R.id.rk_register_email_edit, email);
        type(screen, R.id.rk_register_phone_edit, "3075550199");
    }

    /** Agree, then Submit report. */
    private static void agreeAndSubmit(RkReportActivity screen) throws Exception {
        waitFor(screen, RkAgreeFragment.class);
        assertFalse(visible(screen, R.id.rk_agree_submit_report));
        tap(screen, R.id.rk_agree_i_agree);
        tap(screen, R.id.rk_agree_submit_report);
    }

    @Test
    public void aReturningReporterIsFoundByLastNameAndDateOfBirthAndReportsAProhibitedSpecies() throws Exception {
        // MOOSE at MP 308, which the server marks as a prohibited species in the sent report
        // below.
        RkReportActivity screen = toCollect("MOOSE", LON_MP308);
        // Lower-case input; the found account shows first and last name in upper case.
        shortLogin(screen, "doe", "04/12/1980");
        waitFor(screen, RkAccountFoundFragment.class);
        assertEquals("JANE", text(screen, R.id.rk_account_found_first_name_value));
        assertEquals("DOE", text(screen, R.id.rk_account_found_last_name_value));
        assertEquals("82070", text(screen, R.id.rk_account_found_zip_code_value));
        // A found account is stored locally right away, with the server's customer index and
        // status SENT.
        RkUser stored = new RkUserRepository(screen).getAll().get(0);
        assertEquals(1001, stored.getCustIndex());
        assertEquals(RkUser.Status.SENT, stored.getStatus());

        tap(screen, R.id.rk_account_found_continue);
        agreeAndSubmit(screen);
        waitForReports(1);
        waitFor(screen, RkThankYouFragment.class);
        // The sent report carries both customer indexes and the full name as first and last joined
        // by a space.
        JsonObject sent = ReplacementServer.roadkillReports().get(0);
        assertEquals(1001, sent.get("custIndex").getAsInt());
        assertEquals(5001, sent.get("wydotCustIndex").getAsInt());
        assertEquals("JANE DOE", sent.get("customerName").getAsString());
        // A prohibited species shows the prohibited outcome and hides the permitted certificate.
        assertTrue(sent.get("isProhibitedSpecies").getAsBoolean());
        assertTrue(visible(screen, R.id.rk_thank_you_prohibited_include));
        assertFalse(visible(screen, R.id.rk_thank_you_permitted_include));

        // offline, the reporter stored in Room is found by the same two fields
        setOnline(false);
        RkReportActivity offline = toCollect("DEER", LON_MP308);
        // Upper-case input this time; offline, the lookup matches the reporter stored in the first
        // half, and the toast says the local store answered.
        shortLogin(offline, "DOE", "04/12/1980");
        waitFor(offline, RkAccountFoundFragment.class);
        assertEquals(offline.getString(R.string.rk_login_user_found_in_local_db), ShadowToast.getTextOfLatestToast());
        assertEquals("JANE", text(offline, R.id.rk_account_found_first_name_value));
    }

    @Test
    public void anUnknownReporterGoesOnToTheFullLoginAndThenToRegisteringPrefilled() throws Exception {
        RkReportActivity screen = toCollect("DEER", LON_MP308);
        // No account matches this last name and date of birth. The flow moves on to the full
        // login, with the difficulty title shown and the last name carried over in upper case.
        shortLogin(screen, "roe", "07/04/1990");
        waitFor(screen, RkLoginAddFragment.class);
        assertTrue(visible(screen, R.id.rk_login_add_title_difficult));
        assertEquals("ROE", text(screen, R.id.rk_login_last_name_edit));
        type(screen, R.id.rk_login_first_name_edit, "rick");
        type(screen, R.id.rk_login_zip_code_edit, "82001");
        // Still no match with all four fields: the register screen opens with the no-records
        // notice, the first name in upper case, and the date of birth and zip carried over.
        tap(screen, R.id.rk_login_add_retrieve_account);
        waitFor(screen, RkRegisterNotExistFragment.class);
        assertTrue(visible(screen, R.id.rk_register_not_exist_no_records));
        assertEquals("RICK", text(screen, R.id.rk_register_first_name_edit));
        assertEquals("07/04/1990", text(screen, R.id.rk_register_date_of_birth_edit));
        assertEquals("82001", text(screen, R.id.rk_register_zip_code_edit));

        // "Not me" leads to the full login too (without "we had difficulty"); offline it finds Room's reporter by all four
        RkReportActivity other = toCollect("DEER", LON_MP308);
        shortLogin(other, "doe", "04/12/1980");
        waitFor(other, RkAccountFoundFragment.class);
        // Not me from a found account opens the full login prefilled from that account, zip 82070
        // included.
        tap(other, R.id.rk_account_found_not_me);
        waitFor(other, RkLoginAddFragment.class);
        assertFalse(visible(other, R.id.rk_login_add_title_difficult));
        assertEquals("82070", text(other, R.id.rk_login_zip_code_edit));
        // Offline from here, so the retrieve tap below is answered from the local reporter table,
        // as the toast confirms.
        setOnline(false);
        tap(other, R.id.rk_login_add_retrieve_account);
        waitFor(other, RkAccountFoundFragment.class);
        assertEquals(other.getString(R.string.rk_login_user_found_in_local_db), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewReporterRegistersThroughTheServerAndAKnownOneIsToldSo() throws Exception {
        RkReportActivity screen = toCollect("DEER", LON_MP308);
        // No shows the register form with the state field prefilled as WY.
        tap(screen, R.id.rk_no_register);
        assertTrue(visible(screen, R.id.rk_register_form));
        assertEquals("WY", text(screen, R.id.rk_register_state_edit));
        // the date of birth comes from the date picker
        screen.findViewById(R.id.rk_register_date_of_birth_edit).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHost.idle();
        // An ACTION_UP touch on the date-of-birth field opens a MaterialDatePicker under the tag
        // DATE_PICKER_REG. It is dismissed without a pick, and fillRegisterForm types the date
        // instead.
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_REG");
        assertTrue(picker instanceof MaterialDatePicker);
        picker.dismiss();
        fillRegisterForm(screen, "rick@example");
        // The first email is refused and the second accepted. On refusal, the screen stays on
        // RkCollectFragment and the email layout shows the format error.
        tap(screen, R.id.rk_register_continue);
        assertTrue(shown(screen) instanceof RkCollectFragment);
        assertEquals("Invalid format for Email", String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.rk_register_email)).getError()));
        type(screen, R.id.rk_register_email_edit, "rick@example.com");
        tap(screen, R.id.rk_register_continue);
        waitFor(screen, RkConfirmRegisterFragment.class);
        assertEquals("ROE", text(screen, R.id.rk_confirm_register_last_name_value));
        // The ten typed digits are shown grouped with the area code in parentheses.
        assertEquals("(307) 555-0199", text(screen, R.id.rk_confirm_register_phone_value));
        assertEquals("3 Elm St", text(screen, R.id.rk_confirm_register_address_value));

        // Edit info returns to the register screen without the no-records notice and keeps what
        // was typed.
        tap(screen, R.id.rk_confirm_register_edit_info);
        waitFor(screen, RkRegisterNotExistFragment.class);
        assertFalse(visible(screen, R.id.rk_register_not_exist_no_records));
        assertEquals("Ashcombe", text(screen, R.id.rk_register_city_edit));
        tap(screen, R.id.rk_register_not_exist_continue);
        waitFor(screen, RkConfirmRegisterFragment.class);
        // By the time the agreement shows, the server holds the new customer and the toast reports
        // a new registration.
        tap(screen, R.id.rk_confirm_register_continue);
        waitFor(screen, RkAgreeFragment.class);

        // The stored reporter's custIndex, wydot index and sports id must equal the created
        // customer's custIndex, roadkillCustID and SportsID.
        JsonObject customer = ReplacementServer.item(ReplacementServer.CUSTOMERS, "LastName", "ROE");
        assertEquals("3 Elm St", customer.get("MAddress1").getAsString());
        RkUser stored = new RkUserRepository(screen).getAll().get(0);
        assertEquals(customer.get("custIndex").getAsInt(), stored.getCustIndex());
        assertEquals(customer.get("roadkillCustID").getAsInt(), stored.getWydotCustIndex());
        assertEquals(customer.get("SportsID").getAsString(), stored.getSportsId());
        assertEquals(screen.getString(R.string.rk_registered_user), ShadowToast.getTextOfLatestToast());

        // registering again: the server knows the reporter now
        RkReportActivity again = toCollect("DEER", LON_MP308);
        // Registering the same details again also reaches the agreement, this time with the
        // already-registered toast. The server still holds one customer with that last name, so
        // nothing was duplicated.
        tap(again, R.id.rk_no_register);
        fillRegisterForm(again, "rick@example.com");
        tap(again, R.id.rk_register_continue);
        waitFor(again, RkConfirmRegisterFragment.class);
        tap(again, R.id.rk_confirm_register_continue);
        waitFor(again, RkAgreeFragment.class);
        assertEquals(again.getString(R.string.rk_already_registered_user), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReplacementServer.items(ReplacementServer.CUSTOMERS).stream()
                .filter(c -> c.get("LastName").getAsString().equals("ROE")).count());
    }

    /** The known reporter (DOE) collects the animal, signs in, agrees and submits; the thank-you screen shows. */
    private RkReportActivity reportedByTheKnownReporter(String species, double longitude) throws Exception {
        // Runs the found-account path through to submission and waits for the thank-you screen;
        // waitForReports(1) expects no earlier report in the test.
        RkReportActivity screen = toCollect(species, longitude);
        shortLogin(screen, "doe", "04/12/1980");
        waitFor(screen, RkAccountFoundFragment.class);
        tap(screen, R.id.rk_account_found_continue);
        agreeAndSubmit(screen);
        waitForReports(1);
        waitFor(screen, RkThankYouFragment.class);
        return screen;
    }

    /** The download link on Android 9: the certificate is the app's own file, which the viewer reads through its FileProvider. */
    private static void downloadOnAndroid9(RkReportActivity screen) {
        // SDK_INT is set to Android 9 only around the tap and restored in finally, so an exception
        // in the tap cannot leave the rest of the test on that version.
        int sdk = Build.VERSION.SDK_INT;
        AppHost.startedActivities();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            tap(screen, R.id.rk_thank_you_permitted_download_link);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On Android 9 the viewer gets a FileProvider content URI with read permission granted,
        // not the MediaStore URI opened on the current SDK.
        Intent viewer = AppHost.startedActivities().get(0);
        assertEquals("info.lormedex.mobile.android.fileprovider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aPermittedReportShowsTheCertificateThatDownloadsAsAJpegAndHistoryShowsIt() throws Exception {
        RkReportActivity screen = reportedByTheKnownReporter("DEER", LON_MP308);
        // The authorization number comes from the report the server received; the certificate and
        // the saved file name must both use it.
        String auth = ReplacementServer.roadkillReports().get(0).get("authorizationNumber").getAsString();
        assertTrue(visible(screen, R.id.rk_thank_you_permitted_include));
        assertEquals("JANE DOE", text(screen, R.id.rk_thank_you_permitted_certificate_customer_name));
        assertEquals(auth, text(screen, R.id.rk_thank_you_permitted_certificate_authnumber));
        assertEquals("DEER", text(screen, R.id.rk_thank_you_permitted_certificate_specie));
        assertEquals("I-80 MP 308.0", text(screen, R.id.rk_thank_you_permitted_certificate_location));
        // Coordinates print with six decimals as latitude/longitude. The report time must be two
        // digits, two digits and four digits split by slashes, then eight digits and colons.
        assertEquals("41.300000/-105.846154", text(screen, R.id.rk_thank_you_permitted_certificate_latlong));
        assertTrue(text(screen, R.id.rk_thank_you_permitted_certificate_report_time).matches("\\d\\d/\\d\\d/\\d{4} [\\d:]{8}"));

        // the media store's first image; what is written to it is kept here (a file descriptor needs JVM options)
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // The output stream is registered for the media store's first image row, so the tap's
        // write lands in written.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).registerOutputStream(image, written);
        AppHost.startedActivities();
        tap(screen, R.id.rk_thank_you_permitted_download_link);
        try (Cursor row = screen.getContentResolver().query(image, new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            // The inserted row names the file after the authorization number plus .jpg, under the
            // Pictures directory.
            assertTrue(row.moveToFirst());
            assertEquals(auth + ".jpg", row.getString(0));
            assertTrue(row.getString(1).startsWith(Environment.DIRECTORY_PICTURES));
        }
        byte[] bytes = written.toByteArray();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the certificate was written as JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // On the current SDK, the viewer opens the MediaStore URI itself, typed image/jpg.
        Intent viewer = AppHost.startedActivities().get(0);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(image, viewer.getData());
        assertEquals("image/jpg", viewer.getType());
        downloadOnAndroid9(screen);

        // History reopens the first saved report as the same certificate, and its download link
        // takes the same Android 9 path.
        RkReportActivity history = openRoadKill(main, LON_MP308);
        tap(history, R.id.rk_btnHistory);
        ((ListView) history.findViewById(R.id.rk_historylistview)).performItemClick(null, 0, 0);
        AppHost.idle();
        assertEquals("JANE DOE", text(history, R.id.rk_thank_you_permitted_certificate_customer_name));
        assertEquals(auth, text(history, R.id.rk_thank_you_permitted_certificate_authnumber));
        downloadOnAndroid9(history);
    }

    @Test
    public void aReportInsideTheSampleExclusionZoneShowsThatOutcome() throws Exception {
        // ELK at MP 336 falls in the sample exclusion zone. The server flags it, and the screen
        // shows that outcome instead of the permitted certificate.
        RkReportActivity screen = reportedByTheKnownReporter("ELK", LON_MP336);
        assertTrue(ReplacementServer.roadkillReports().get(0).get("isExclusionZone").getAsBoolean());
        assertTrue(visible(screen, R.id.rk_thank_you_exclusion_zones_include));
        assertFalse(visible(screen, R.id.rk_thank_you_permitted_include));
    }
}
