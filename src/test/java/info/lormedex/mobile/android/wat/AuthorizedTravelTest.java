/*
 * Exercises the authorized-travel screen, WydotAuthorizedTravelActivity, opened from main-menu row
 * 7, against users and authorizations held by ReplacementServer. Helpers open the screen, wait for
 * a dialog by title, fill and validate the sign-in form, and sign in with the list loaded. The
 * tests cover the about dialog, server validation, input filtering, list rows and their menu
 * actions, and the detail screen a row opens. Steps share state through the stored keys
 * KEY_WAT_USER_ID, KEY_WAT_USER_NAME and KEY_WAT_WTAS, and through the server's JSON, which a test
 * may edit before signing in.
 */
package info.lormedex.mobile.android.wat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.MainActivity;
import info.lormedex.mobile.android.app.WydotAuthorizedTravelActivity;
import info.lormedex.mobile.android.app.WydotAuthorizedTravelDetailActivity;
import info.lormedex.mobile.android.server.ReplacementServer;
import info.lormedex.mobile.android.util.PreferenceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorizedTravelTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = AppHost.launch(MainActivity.class, null).get();
    }

    /** Opens the screen from the main menu's authorized-travel row. */
    private WydotAuthorizedTravelActivity open() {
        // Called before the tap so that the next call's first entry is the intent the tap started.
        AppHost.startedActivities();
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 7, 7);
        return AppHost.launch(WydotAuthorizedTravelActivity.class, AppHost.startedActivities().get(0)).get();
    }

    /** Waits until the latest dialog is showing with this title. */
    static AlertDialog dialog(Activity activity, int title) throws Exception {
        String text = activity.getString(title);
        // Polls for up to 15 s; only a showing dialog whose title equals this string ends the
        // wait.
        AppHost.waitUntil("the dialog " + text, 15000, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void typeAndValidate(Activity a, String name, String password) {
        ((EditText) a.findViewById(R.id.etUserName)).setText(name);
        ((EditText) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.validate_user).performClick();
    }

    /** Adds the user through the form, then takes the success dialog's offer to load the list. */
    private WydotAuthorizedTravelActivity signedInWithList() throws Exception {
        WydotAuthorizedTravelActivity a = open();
        // The first visit shows the about dialog, which is dismissed before the form is used.
        dialog(a, R.string.title_about_wat).dismiss();
        a.findViewById(R.id.add_user).performClick();
        typeAndValidate(a, "driver1", "Secret123");
        // The success dialog's positive button loads the list of authorizations.
        dialog(a, R.string.validation_WTA_user_success_title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = a.findViewById(R.id.watlistview);
        // The adapter is null until the list loads, so the wait checks for null before counting
        // two rows.
        AppHost.waitUntil("the authorizations", 15000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsOnceThenFromTheMenu() throws Exception {
        WydotAuthorizedTravelActivity first = open();
        // The positive answer stores KEY_WAT_FIRST_ABOUT_WAT as false. The read defaults to true,
        // so an absent key would fail this check.
        dialog(first, R.string.title_about_wat).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(PreferenceHelper.getBooleanValue(first, "KEY_WAT_FIRST_ABOUT_WAT", true));
        first.finish();
        ShadowAlertDialog.reset();
        WydotAuthorizedTravelActivity second = open();
        // Since the record was reset, finding no dialog means the about text was not shown again
        // on entry.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(second).clickMenuItem(R.id.action_about_wat);
        // The menu item shows the same about dialog whenever asked.
        assertTrue(String.valueOf(shadowOf(dialog(second, R.string.title_about_wat)).getMessage()).contains("Authorized travel"));
    }

    @Test
    public void userHeldByTheServerValidatesWithTheRightPasswordOnly() throws Exception {
        WydotAuthorizedTravelActivity a = open();
        dialog(a, R.string.title_about_wat).dismiss();
        a.findViewById(R.id.add_user).performClick();
        // Tapping add user shows the sign-in form with its password field.
        assertEquals(View.VISIBLE, a.findViewById(R.id.etPassword).getVisibility());
        typeAndValidate(a, "driver1", "Wrong123");
        AlertDialog refused = dialog(a, R.string.validation_WTA_user_error_title);
        // The server's refusal text is placed into validation_WTA_user_server_error, and no user
        // id is stored.
        assertEquals(a.getString(R.string.validation_WTA_user_server_error, "Invalid user name or password."),
                String.valueOf(shadowOf(refused).getMessage()));
        assertNull(PreferenceHelper.getStringValue(a, "KEY_WAT_USER_ID", null));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // "Driver1" differs in case from the server's "driver1" but still validates, and the name
        // is stored as typed.
        typeAndValidate(a, "Driver1", "Secret123");
        dialog(a, R.string.validation_WTA_user_success_title);
        // The id "88123" comes from the server's reply.
        assertEquals("88123", PreferenceHelper.getStringValue(a, "KEY_WAT_USER_ID", null));
        assertEquals("Driver1", PreferenceHelper.getStringValue(a, "KEY_WAT_USER_NAME", null));
        assertEquals(a.getString(R.string.wat_lb_logged_username) + " Driver1", text(a.getWindow().getDecorView(), R.id.lbWtaLoggedUserName));
        assertEquals(View.GONE, a.findViewById(R.id.add_user).getVisibility());
        // Each validation sends one GET /wat/getdialinid, so one refused and one accepted attempt
        // make two.
        assertEquals(2, ReplacementServer.requests().stream().filter("GET /wat/getdialinid"::equals).count());
    }

    @Test
    public void formFiltersInputAndEnablesValidateOnlyForValidValues() throws Exception {
        WydotAuthorizedTravelActivity a = open();
        a.findViewById(R.id.add_user).performClick();
        EditText name = a.findViewById(R.id.etUserName), password = a.findViewById(R.id.etPassword);
        View validate = a.findViewById(R.id.validate_user);
        name.setText("driver$1");
        assertEquals("", name.getText().toString());            // a chunk with a disallowed character is dropped
        // Spaces and hyphens inside a name pass the filter.
        name.setText("Fred Flintstone-2");
        password.setText(" Secret");
        assertEquals("", password.getText().toString());        // no leading space
        // The password is empty, so validate stays disabled even though the name is valid.
        assertFalse(validate.isEnabled());
        // These symbols are allowed in a password, and with a valid name they enable validate.
        password.setText("S3cret!@#&()_+=~.,/<>%");
        assertTrue(validate.isEnabled());
        name.setText("driver1 ");                                // a trailing space passes the filter, not the check
        assertFalse(validate.isEnabled());
        password.setText("x".repeat(150));
        // The password field keeps at most 100 characters of a 150-character entry.
        assertEquals(100, password.getText().length());

        // the validation errors: no connection, and a server failure
        name.setText("driver1");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, validate shows the no-connection toast; the saved network info
        // is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        validate.performClick();
        assertEquals(a.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // A 500 from getdialinid gives the generic validation_WTA_user_error text rather than a
        // server message, and no user id is saved.
        ReplacementServer.failWith("/wat/getdialinid", 500);
        validate.performClick();
        assertEquals(a.getString(R.string.validation_WTA_user_error),
                String.valueOf(shadowOf(dialog(a, R.string.validation_WTA_user_error_title)).getMessage()));
        assertNull(PreferenceHelper.getStringValue(a, "KEY_WAT_USER_ID", null));
    }

    @Test
    public void listShowsTheUsersAuthorizationsAndTheMenuRefreshesChangesAndRemoves() throws Exception {
        JsonObject user = ReplacementServer.item(ReplacementServer.WAT_USERS, "userName", "driver1");
        JsonObject first = user.getAsJsonArray("authorizations").get(0).getAsJsonObject();
        // The server's user record is edited before signing in, so the list reads a lastReport
        // time and a status given as HTML.
        first.addProperty("lastReport", "2020-04-14T21:05:00.000Z");
        first.addProperty("status", "<b>Active</b>");
        WydotAuthorizedTravelActivity a = signedInWithList();
        ListView list = a.findViewById(R.id.watlistview);
        View row = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("I-80 Westgate - Pequod Junction", text(row, R.id.watName));
        assertEquals("WAT-4711", text(row, R.id.watAuthorizationCode));
        assertEquals("Active", text(row, R.id.watStatus));           // HTML
        String when = text(row, R.id.watDateTime);                    // 21:05 UTC is 3:05 PM MDT
        // The date is shown in Mountain time with an " MT" suffix.
        assertTrue(when, when.contains("4/14/20") && when.contains("3:05") && when.endsWith(" MT"));
        assertEquals("Report at the Westgate gate.", text(row, R.id.watNotice));
        // A row with no notice of its own shows wat_detail_default_notice.
        assertEquals(a.getString(R.string.wat_detail_default_notice), text(second, R.id.watNotice));
        assertEquals("Expired", text(second, R.id.watStatus));

        // offline, a new visit shows the cached list
        a.finish();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, reopening still lists two rows and shows no_internet_connection;
        // the network info is restored after the checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = open();
        assertEquals(2, ((ListView) a.findViewById(R.id.watlistview)).getAdapter().getCount());
        assertEquals(a.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // refresh reads the server again
        user.getAsJsonArray("authorizations").remove(1);
        // The server has just dropped the second authorization, so the list falls to one row only
        // if refresh reads the server again.
        shadowOf(a).clickMenuItem(R.id.action_refresh_wats);
        ListView fresh = a.findViewById(R.id.watlistview);
        AppHost.waitUntil("the refreshed list", 15000, () -> fresh.getAdapter().getCount() == 1);

        // change user opens the empty form; remove user clears the stored keys and the list
        ((EditText) a.findViewById(R.id.etUserName)).setText("someone");
        // The name field was filled first so that change user can be seen to clear it.
        shadowOf(a).clickMenuItem(R.id.change_wta_user);
        assertEquals(View.VISIBLE, a.findViewById(R.id.etUserName).getVisibility());
        assertEquals("", ((EditText) a.findViewById(R.id.etUserName)).getText().toString());
        // Removing the user empties the list, shows add user again and hides the logged-in label.
        shadowOf(a).clickMenuItem(R.id.remove_wta_user);
        assertEquals(0, fresh.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_user).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lbWtaLoggedUserName).getVisibility());
        // Each of the three keys must be gone from the default preferences, not merely blank.
        for (String key : new String[]{"KEY_WAT_USER_ID", "KEY_WAT_USER_NAME", "KEY_WAT_WTAS"}) {
            assertFalse(key, PreferenceManager.getDefaultSharedPreferences(a).contains(key));
        }
    }

    @Test
    public void rowOpensItsDetailWithTheLoggedUser() throws Exception {
        WydotAuthorizedTravelActivity a = signedInWithList();
        ListView list = a.findViewById(R.id.watlistview);
        // Called before the click so that the next call's first entry is the detail intent.
        AppHost.startedActivities();
        // Row 1 is the second authorization, and its view is passed as the clicked view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = AppHost.startedActivities().get(0);
        assertEquals(WydotAuthorizedTravelDetailActivity.class.getName(), intent.getComponent().getClassName());
        WydotAuthorizedTravelDetailActivity detail = AppHost.launch(WydotAuthorizedTravelDetailActivity.class, intent).get();
        View root = detail.getWindow().getDecorView();
        // The detail shows the second row's name, code, status and message; since it has no notice
        // of its own, it shows the default notice.
        assertEquals("I-80 Teague Hill - Ashcombe", text(root, R.id.txWtaName));
        assertEquals("WAT-4712", text(root, R.id.txWtaAuthorizationCode));
        assertEquals("Expired", text(root, R.id.txWtaStatus));
        assertEquals("Authorized for utility work.", text(root, R.id.txWtaMessage));
        assertEquals(detail.getString(R.string.wat_detail_default_notice), text(root, R.id.txWtaNotice));
        assertTrue(text(root, R.id.txWtaDateTime).endsWith(" MT"));
        assertEquals(detail.getString(R.string.wat_lb_logged_username) + " driver1", text(root, R.id.lbWtaDetailLoggedUserName));
    }
}
