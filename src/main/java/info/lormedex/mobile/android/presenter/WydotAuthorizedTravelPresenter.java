/*
 * Runs a screen where the user enters a name and password, checks them against a remote service,
 * and then lists that user's travel authorizations. A successful check stores the returned dial-in
 * id and the typed name in preferences. A non-empty stored id is what every other step treats as
 * being signed in: it decides the layout, which menu items show, and whether the list may load.
 * The order of work is validateUser, then handleSuccessResponse, then showSuccessDialog; when the
 * user taps its button, loadListOfWTAs runs, then handleLoadingSuccessResponse, then
 * showListItemsOfWTAs. OkHttp runs its callbacks off the main thread, so every view or dialog
 * change made from them is posted with runOnUiThread. The raw JSON of the last good list response
 * is cached, so the list can still be shown while offline.
 */
package info.lormedex.mobile.android.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.WydotAuthorizedTravelDetailActivity;
import info.lormedex.mobile.android.model.UserWatValidationResponse;
import info.lormedex.mobile.android.model.Wat;
import info.lormedex.mobile.android.model.WatsResponse;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.util.ApiRequestUtils;
import info.lormedex.mobile.android.util.PreferenceHelper;
import info.lormedex.mobile.android.util.SupportHelper;
import info.lormedex.mobile.android.view.WydotAuthorizedTravelContentView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

/**
 * Class to control Wyoming Authorized Travel app activity.
 */
public class WydotAuthorizedTravelPresenter extends BasePresenter {

    private static final String TAG = "WydotAuthorizedTravelPresenter";
    /**
     * Preference key for the dial-in id from a successful validation; isWTAUserStored treats a
     * non-empty value here as signed in.
     */
    private static final String KEY_WAT_USER_ID = "KEY_WAT_USER_ID";
    /**
     * Preference key for the user name as typed at validation time; showLoggedUser shows it in
     * bold.
     */
    static final String KEY_WAT_USER_NAME = "KEY_WAT_USER_NAME";
    /**
     * Preference key for the raw JSON of the last good list response; it is written only after an
     * "OK" parse, and cleared when a new user validates or the user is removed.
     */
    private static final String KEY_WAT_WTAS = "KEY_WAT_WTAS";
    /**
     * Preference key for the first-run flag that decides whether the about dialog opens on its
     * own; a missing key reads as true.
     */
    private static final String KEY_WAT_FIRST_ABOUT_WAT = "KEY_WAT_FIRST_ABOUT_WAT";

    /**
     * The content view that owns every widget this presenter shows, hides or fills.
     */
    @NonNull
    private final WydotAuthorizedTravelContentView view;

    /**
     * Captured in onPrepareOptionsMenu so refreshRefreshIcon can change the refresh item after
     * signing in or out; it stays null until the menu has been prepared once.
     */
    @Nullable
    private Menu menu = null;

    // short date and short time style for the WAT last report timestamps
    private static final String DATE_TIME_STYLE = "SS";
    /**
     * Short date and short time style, which depends on the locale; the Mountain time zone is
     * added where the formatter is used, because the formatter itself has no zone.
     */
    private final DateTimeFormatter dateTimeFormatter =
            DateTimeFormat.forStyle(DATE_TIME_STYLE);

    /**
     * Returns the same view passed to the constructor; the rest of the class reaches widgets
     * through it.
     */
    public WydotAuthorizedTravelContentView getView() {
        return view;
    }

    public WydotAuthorizedTravelPresenter(WydotAuthorizedTravelContentView view) {
        // The base presenter takes the view's context, so getContext() later returns whatever
        // context the view was built with; the casts to Activity further down depend on this.
        super(view.getContext(), view);
        this.view = view;
        // The flag is read through PreferenceHelper with a default of true, and then written as
        // false straight into the default preferences, so the about dialog opens only on the first
        // construction.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // check if the application were run for the 1st time
        if (PreferenceHelper.getBooleanValue(getContext(), KEY_WAT_FIRST_ABOUT_WAT, true)) {

            // the first run is done
            sharedPref.edit().putBoolean(KEY_WAT_FIRST_ABOUT_WAT, false).apply();

            // show the about WAT dialog on the first run
            showAboutWatDialog(getContext());
        }
    }

    @Override
    public void onActivityCreate(final Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        // check if WAT saved user exists
        if (!isWTAUserStored()) {
            // if user does not exist show the add user button
            getView().getAddWatUserBtn().setVisibility(View.VISIBLE);
            getView().getLoggedUserText().setVisibility(View.GONE);
        } else {
            // if user exists show the logged user and Load List of WTAs
            getView().getAddWatUserBtn().setVisibility(View.GONE);
            showLoggedUser();
            // Only a stored user reaches this point, so loadListOfWTAs will pass its own guard
            // here.
            if(isInternetConnection()) {
                loadListOfWTAs();
            } else {
                showNoInternetConnection();
                // Show list of WTAs from cache
                if (PreferenceHelper.getStringValue(getContext(), KEY_WAT_WTAS, null) != null) {
                    showListItemsOfWTAs(MegaServiceHelper.getDefaultGson().fromJson(
                            PreferenceHelper.getStringValue(getContext(), KEY_WAT_WTAS, null),
                            WatsResponse.class));
                }
            }
        }

        // The same watcher is attached to both fields, so the validate button's enabled state
        // always reflects both values, whichever field changed.
        getView().getUserNameEditText().addTextChangedListener(watcher);
        // Filters run in array order: the character filter first drops disallowed insertions, then
        // the length filter caps the field at 100 characters.
        getView().getUserNameEditText().setFilters(
                new InputFilter[]{
                        filterUserName,
                        new InputFilter.LengthFilter(100)}); // WAT Username requirement
        // Sets the no-suggestions bit and clears the auto-correct bit, so the keyboard does not
        // rewrite names or passwords.
        getView().getUserNameEditText().setInputType(
                (getView().getUserNameEditText().getInputType() |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) &
                        ~InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);

        // The password field gets the same watcher and the same setup as the name field, but uses
        // the wider password character set.
        getView().getPasswordEditText().addTextChangedListener(watcher);
        getView().getPasswordEditText().setFilters(
                new InputFilter[]{
                        filterPassword,
                        new InputFilter.LengthFilter(100)}); // WAT Password requirement
        getView().getPasswordEditText().setInputType(
                (getView().getPasswordEditText().getInputType() |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) &
                        ~InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    }

    /**
     * Builds HTML for the label plus the stored name in bold and shows it; if no name is stored,
     * an empty bold span is shown after the label.
     */
    private void showLoggedUser() {
        getView().getLoggedUserText().setVisibility(View.VISIBLE);
        // The name is placed between bold tags and then parsed as HTML by SupportHelper.fromHtml.
        final String fullLoggedUserText = getContext().getString(R.string.wat_lb_logged_username) +
                " <b>" +
                PreferenceHelper.getStringValue(getContext(), KEY_WAT_USER_NAME, "") +
                "</b>";

        getView().getLoggedUserText().setText(SupportHelper.fromHtml(fullLoggedUserText));
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    /**
     * A missing key and an empty string both count as no user, so removal, which writes null, and
     * an empty id both lead to the signed-out layout.
     */
    private boolean isWTAUserStored() {
        final String userId = PreferenceHelper.getStringValue(getContext(), KEY_WAT_USER_ID, null);
        return (userId != null) && !userId.isEmpty();
    }

    /**
     * Determines whether or not there is an internet connection.
     *
     * @return true if there is an internet connection, false if not
     */
    private boolean isInternetConnection() {
        // Only the CONNECTED state counts; a network that is still connecting, or a missing
        // ConnectivityManager, gives false, and callers then show the offline toast.
        ConnectivityManager connMgr = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.getState() ==
                     NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Displays Toast indicating no internet connection.
     */
    private void showNoInternetConnection() {
        Toast.makeText(getContext(), R.string.no_internet_connection,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Trims only for the test; for example "   " fails, while " a" passes here and is rejected
     * later by the leading-space rule.
     */
    private boolean validateNotEmpty(final String string) {
        return (string != null) && !string.trim().isEmpty();
    }

    /**
     * Needs non-blank text with no leading or trailing space, made only of letters, digits,
     * hyphens and spaces; "Fred Flintstone" passes, while "Fred " and "Fred_F" fail.
     */
    private boolean validateUserName(final String userName) {
        if (!validateNotEmpty(userName)) {
            return false;
        }
        // The startsWith and endsWith checks catch spaces at the ends that the pattern alone would
        // allow, such as a single trailing space typed between words.
        return !userName.startsWith(" ") && !userName.endsWith(" ") && Pattern.matches("[- A-Za-z0-9]*", userName);
    }

    /**
     * Same rules as the name, with a wider set that adds the symbols listed in the pattern; "ab!c"
     * passes, while "ab c " and "ab$c" fail.
     */
    private boolean validatePassword(final String password) {
        if (!validateNotEmpty(password)) {
            return false;
        }
        return !password.startsWith(" ") && !password.endsWith(" ") && Pattern.matches("[- A-Za-z0-9!@#&()_+=~.,/<>%]*", password);
    }

    /**
     * Checks each inserted chunk rather than the whole field: returning null keeps the insertion,
     * and returning an empty result drops all of it. Pasting "ab$" adds nothing, because one
     * disallowed character rejects the whole chunk.
     */
    final private InputFilter filterUserName = new InputFilter() {
        @Override
        public CharSequence filter(final CharSequence source, final int start,
                final int end, final Spanned dest, final int dstart, final int dend) {

            // On rejection the builder is still empty, so the replacement has length zero.
            final StringBuilder sb = new StringBuilder((end - start));

            // Don't allow "space" as the first character
            // Allow only "- A-Za-z0-9" (e.g. "Fred Flintstone")
            // note that second letter doesn't have to be a space
            if (((dstart == 0) && source.toString().startsWith(" "))
                    || !Pattern.matches("[- A-Za-z0-9]*", source.toString())) {
                // Returns an empty Spannable when the source is spanned, so the editor gets back
                // the same kind of text; with a length of zero, no spans are actually copied.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(sb);
                    TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                    return sp;
                } else {
                    return sb;
                }
            }

            // The append does not affect the result, because returning null is what tells the
            // EditText to keep the source unchanged.
            sb.append(source.toString());
            return null;
        }
    };

    /**
     * Works like the name filter but with the password character set; typing "pa$s" one key at a
     * time keeps "pa", drops "$" and keeps "s".
     */
    final private InputFilter filterPassword = new InputFilter() {
        @Override
        public CharSequence filter(final CharSequence source, final int start,
                final int end, final Spanned dest, final int dstart, final int dend) {

            final StringBuilder sb = new StringBuilder((end - start));

            // Don't allow "space" as the first character
            // Allow only - A-Za-z0-9!@#&()+_%~=.,/<>
            if (((dstart == 0) && source.toString().startsWith(" "))
                    || !Pattern.matches("[- A-Za-z0-9!@#&()_+=~.,/<>%]*", source.toString())) {
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(sb);
                    TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                    return sp;
                } else {
                    return sb;
                }
            }

            sb.append(source.toString());
            return null;
        }
    };

    /**
     * Re-checks both fields after every edit and enables the validate button only when both pass
     * full validation, including the rules on spaces at the ends that the input filters do not
     * enforce.
     */
    private final TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(final Editable s) {
            if (validateUserName(getView().getUserNameEditText().getText().toString()) &&
                    validatePassword(getView().getPasswordEditText().getText().toString())) {
                getView().getValidateWatUserBtn().setEnabled(true);
            } else {
                getView().getValidateWatUserBtn().setEnabled(false);
            }
        }

        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
        }
    };

    /**
     * Static, so it can be called from the constructor before any field that depends on the
     * instance is used.
     */
    private static void showAboutWatDialog(final Context context) {
        ///// create the dialog
        // set the callback
        final DialogInterface.OnClickListener dialogCallback =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                };

        // set dialog text
        final Spanned message = SupportHelper.fromHtml(context.getString(R.string.about_wat_text));

        // create dialog
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_about_wat)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, dialogCallback)
                .show();

        // Make the textview clickable. Must be called after show()
        ((TextView) alertDialog.findViewById(android.R.id.message))
                .setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        final MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_wydot_authorized_travel, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Keeps the menu so that refreshRefreshIcon can later change the refresh item without
        // waiting for another prepare pass.
        this.menu = menu;
        final boolean result = super.onPrepareOptionsMenu(menu);

        // The change and remove items appear only while a user is stored, and refreshRefreshIcon
        // does not touch them, so they update on the next prepare.
        menu.findItem(R.id.change_wta_user).setVisible(isWTAUserStored());
        menu.findItem(R.id.remove_wta_user).setVisible(isWTAUserStored());

        // Builds the sync icon on each prepare, sized for the action bar and tinted with the dark
        // action colour.
        final IconDrawable icon = new IconDrawable(getContext(), MaterialIcons.md_sync)
            .color(ContextCompat.getColor(getContext(), R.color.color_action_icon_dark))
            .actionBarSize();
        menu.findItem(R.id.action_refresh_wats).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(R.id.action_refresh_wats).setVisible(isWTAUserStored());

        return result;
    }

    /**
     * Updates only the refresh item; if the menu has not been prepared yet, it does nothing, and
     * the next prepare sets the item anyway.
     */
    private void refreshRefreshIcon() {
        if (menu != null) {
            menu.findItem(R.id.action_refresh_wats).setVisible(isWTAUserStored());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each item handled here returns true to consume the click; any other item is passed to
        // the base presenter.
        switch (item.getItemId()) {
            case R.id.action_about_wat:
                showAboutWatDialog(getContext());
                return true;
            case R.id.action_refresh_wats:
                // A refresh needs a connection; when offline it only shows the toast and leaves
                // the current list as it is.
                if(isInternetConnection()) {
                    loadListOfWTAs();
                } else {
                    showNoInternetConnection();
                }
                return true;
            case R.id.change_wta_user:
                // Changing the user reuses the add form with cleared fields, so the old name and
                // password never stay in the fields.
                onClickAddWatUserButton(true);
                return true;
            case R.id.remove_wta_user:
                onClickRemoveWatUserButton();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the entry form. When clearForm is true, the fields are emptied and the button is
     * disabled until the watcher accepts both fields. When it is false, the fields keep their text
     * and the button is enabled at once, and onClickValidateWatUserButton still checks the values
     * when tapped.
     */
    public void onClickAddWatUserButton(final boolean clearForm) {
        // clear text
        if (clearForm) {
            getView().getUserNameEditText().setText("");
            getView().getPasswordEditText().setText("");
            getView().getValidateWatUserBtn().setEnabled(false);
        } else {
            getView().getValidateWatUserBtn().setEnabled(true);
        }

        // show user name field
        getView().getUserNameEditText().setVisibility(View.VISIBLE);
        // Focuses the name field before asking for the keyboard, so the keyboard is attached to
        // that field.
        getView().getUserNameEditText().requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard to stay up until it is hidden explicitly; cancel,
        // validate and pause each hide it.
        inputMethodManager.showSoftInput(getView().getUserNameEditText(), InputMethodManager.SHOW_FORCED);

        getView().getPasswordEditText().setVisibility(View.VISIBLE);
        // show button for call and hide for add user
        getView().getValidateWatUserBtn().setVisibility(View.VISIBLE);
        getView().getCancelValidateWatUserBtn().setVisibility(View.VISIBLE);
        getView().getAddWatUserBtn().setVisibility(View.GONE);
    }

    /**
     * Checks in this order: either field blank, then name format, then password format, each with
     * its own toast. Only after all three pass does it check the network and send both values
     * trimmed.
     */
    public void onClickValidateWatUserButton(final View v) {
        if (!validateNotEmpty(getView().getUserNameEditText().getText().toString()) ||
                !validateNotEmpty(getView().getPasswordEditText().getText().toString())) {
            Toast.makeText(getContext(), R.string.wat_username_or_password_is_empty, Toast.LENGTH_LONG).show();
            return;
        }
        if (!validateUserName(getView().getUserNameEditText().getText().toString())) {
            Toast.makeText(getContext(), R.string.wat_username_is_not_properly_format, Toast.LENGTH_LONG).show();
            return;
        }
        if (!validatePassword(getView().getPasswordEditText().getText().toString())) {
            Toast.makeText(getContext(), R.string.wat_password_is_not_properly_format, Toast.LENGTH_LONG).show();
            return;
        }

        // When offline, the form and the keyboard are left as they are so the user can retry
        // without typing again.
        if(isInternetConnection()) {
            // hide keyboard and buttons
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the tapped button's window token before the progress dialog
            // appears.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Validate the user
            validateUser(
                    getView().getUserNameEditText().getText().toString().trim(),
                    getView().getPasswordEditText().getText().toString().trim());

        } else {
            showNoInternetConnection();
        }
    }

    @Override
    public void onActivityPause() {
        // hide keyboard
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the content view's window token, so the keyboard is hidden whichever field has
        // focus when the activity pauses.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        super.onActivityPause();
    }

    /**
     * Signs out locally: it clears the id, the name and the cached list, empties the list, and
     * shows only the add button.
     */
    private void onClickRemoveWatUserButton() {
        getView().getLoggedUserText().setVisibility(View.GONE);

        // remove preferences
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Writing null with putString removes the key, so isWTAUserStored returns false and the
        // cache check in onActivityCreate finds nothing.
        sharedPref.edit().putString(KEY_WAT_USER_ID, null).apply();
        sharedPref.edit().putString(KEY_WAT_USER_NAME, null).apply();
        sharedPref.edit().putString(KEY_WAT_WTAS, null).apply();
        //Remove Items of the list
        showListItemsOfWTAs(null);

        getView().getUserNameEditText().setVisibility(View.GONE);
        getView().getPasswordEditText().setVisibility(View.GONE);
        getView().getValidateWatUserBtn().setVisibility(View.GONE);
        getView().getCancelValidateWatUserBtn().setVisibility(View.GONE);
        getView().getAddWatUserBtn().setVisibility(View.VISIBLE);

        // Hides the refresh action right away; the change and remove items are hidden on the next
        // menu prepare.
        refreshRefreshIcon();
    }

    /**
     * Leaves the form. With no stored user it returns to the add-button layout; with a stored user
     * it restores the name label and the cached list, and a null parse result clears the list.
     */
    public void onClickCancelValidateWatUserButton(final View v) {
        if (!isWTAUserStored()) {
            // show button for call Add User screen
            getView().getAddWatUserBtn().setVisibility(View.VISIBLE);
            getView().getLoggedUserText().setVisibility(View.GONE);
            getView().getUserNameEditText().setVisibility(View.GONE);
            getView().getPasswordEditText().setVisibility(View.GONE);
            getView().getValidateWatUserBtn().setVisibility(View.GONE);
            getView().getCancelValidateWatUserBtn().setVisibility(View.GONE);
        } else {
            getView().getAddWatUserBtn().setVisibility(View.GONE);
            getView().getUserNameEditText().setVisibility(View.GONE);
            getView().getPasswordEditText().setVisibility(View.GONE);
            getView().getValidateWatUserBtn().setVisibility(View.GONE);
            getView().getCancelValidateWatUserBtn().setVisibility(View.GONE);
            showLoggedUser();
            // Get Items of the list
            showListItemsOfWTAs(MegaServiceHelper.getDefaultGson().fromJson(
                    PreferenceHelper.getStringValue(getContext(), KEY_WAT_WTAS, null),
                    WatsResponse.class));
        }

        // hide keyboard
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the cancel button's window token to dismiss the keyboard that
        // onClickAddWatUserButton forced open.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sends a GET with the user name in the query, a random UUID in the salt header, and a hash
     * that ApiRequestUtils computes from the name and password. The progress dialog shows until
     * either callback runs. Each call builds its own client with a BASIC logging interceptor, so
     * only request lines are logged.
     */
    private void validateUser(final String userName, final String password) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.validating_wta_user));
        progressDialog.show();

        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // headers and body carry the credential signature, so only the request line is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        final OkHttpClient localClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        final String requestUuid = UUID.randomUUID().toString();
        final String auth = ApiRequestUtils.computeWtaValidateUserHash(userName, password);
        final String url = getContext().getString(R.string.wat_get_dial_in_id_url) + "?userName=" + userName;

        final Request request = new Request.Builder()
            .url(url)
            .get()
            .addHeader(ApiRequestUtils.SALT_HEADER_NAME, requestUuid)
            .addHeader(ApiRequestUtils.HASH_HEADER_NAME, auth)
            .build();

        // enqueue returns at once; OkHttp runs exactly one of onFailure or onResponse on a worker
        // thread, which is why the error and success paths post their UI work.
        localClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e(TAG, "Validating user error", e);
                progressDialog.dismiss();
                showError(
                        getContext().getString(R.string.validation_WTA_user_error_title),
                        getContext().getString(R.string.validation_WTA_user_error));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // The dialog is dismissed first so that it closes on every response path,
                // including the early return and any exception.
                progressDialog.dismiss();

                try {
                    // A non-2xx status or a missing body goes to the generic validation error,
                    // without trying to parse anything.
                    if (!response.isSuccessful() || (response.body() == null)) {
                        showError(
                                getContext().getString(R.string.validation_WTA_user_error_title),
                                getContext().getString(R.string.validation_WTA_user_error));

                        return;
                    }

                    // The body is consumed inside handleSuccessResponse while the response is
                    // still open; the finally block closes it only after that.
                    handleSuccessResponse(response.body(), userName);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return above.
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the body as a string, then branches on resultMsg. "OK" in any case, together with a
     * non-empty dial-in id, stores the user. Any other non-empty message is shown through the
     * server-error string. A missing or empty message, a parse failure or an I/O failure shows the
     * generic error. Runs on the OkHttp worker thread.
     */
    private void handleSuccessResponse(final ResponseBody responseBody, final String userName) {
        String json;

        try {
            json = responseBody.string();
            JSONObject responseJson = new JSONObject(json);

            // A body without resultMsg, for example {}, is treated as a failure rather than as an
            // empty success.
            if (!responseJson.has("resultMsg")) {
                showError(
                        getContext().getString(R.string.validation_WTA_user_error_title),
                        getContext().getString(R.string.validation_WTA_user_error));

                return;
            }

            String resultMsg = responseJson.getString("resultMsg");

            if ("OK".equalsIgnoreCase(resultMsg)) {
                UserWatValidationResponse userWatValidationResponse = MegaServiceHelper.getDefaultGson().fromJson(json, UserWatValidationResponse.class);
                // An "OK" result without a dial-in id is still rejected, because an empty id would
                // make isWTAUserStored report no user.
                if (userWatValidationResponse == null || TextUtils.isEmpty(userWatValidationResponse.getDialInId())) {
                    showError(
                            getContext().getString(R.string.validation_WTA_user_error_title),
                            getContext().getString(R.string.validation_WTA_user_error));
                    return;
                }
                // The id is written first, and it is the value that gates menu items, list loading
                // and layout from here on.
                PreferenceHelper.setStringValue(getContext(), KEY_WAT_USER_ID, userWatValidationResponse.getDialInId());
                PreferenceHelper.setStringValue(getContext(), KEY_WAT_USER_NAME, userName);
                // removing old wta state
                PreferenceHelper.setStringValue(getContext(), KEY_WAT_WTAS, null);
                // The list is not fetched here; it is fetched only when the user taps the success
                // dialog's button.
                showSuccessDialog();
            } else if (resultMsg != null && !resultMsg.isEmpty()) {
                showError(
                        getContext().getString(R.string.validation_WTA_user_error_title),
                        getContext().getString(R.string.validation_WTA_user_server_error, resultMsg));
            } else {
                showError(
                        getContext().getString(R.string.validation_WTA_user_error_title),
                        getContext().getString(R.string.validation_WTA_user_error));
            }
        } catch (Exception e) {
            showError(
                    getContext().getString(R.string.validation_WTA_user_error_title),
                    getContext().getString(R.string.validation_WTA_user_error));
        }
    }

    /**
     * Switches to the signed-in layout on the UI thread and shows a dialog that cannot be
     * cancelled, so its button is the only way out. That button fetches the list if a connection
     * exists.
     */
    private void showSuccessDialog() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getUserNameEditText().setVisibility(View.GONE);
                getView().getPasswordEditText().setVisibility(View.GONE);
                getView().getValidateWatUserBtn().setVisibility(View.GONE);
                getView().getCancelValidateWatUserBtn().setVisibility(View.GONE);
                getView().getAddWatUserBtn().setVisibility(View.GONE);
                showLoggedUser();

                //Remove Items of the list
                showListItemsOfWTAs(null);
                // The menu is already prepared at this point, so the refresh action becomes
                // visible for the new user right away.
                refreshRefreshIcon();

                new AlertDialog.Builder(getContext())
                    .setTitle(R.string.validation_WTA_user_success_title)
                    .setMessage(R.string.validation_WTA_user_success)
                    .setCancelable(false)
                    .setPositiveButton(R.string.validating_wta_user_success_positive, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            if (isInternetConnection()) {
                                loadListOfWTAs();
                            } else {
                                showNoInternetConnection();
                            }
                        }
                    })
                    .show();
            }
        });
    }

    /**
     * Posts a dialog that cannot be cancelled onto the UI thread, because callers run on OkHttp
     * worker threads; the empty listener exists only to show the button, and the AlertDialog
     * closes itself when the button is tapped.
     */
    private void showError(final String title, final String message) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.validating_wta_user_failure_positive, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // nothing
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Returns at once when no user is stored; otherwise it POSTs the stored id as a form field
     * with a salt header and a hash from ApiRequestUtils built from the id and the same UUID, and
     * the callbacks mirror validateUser.
     */
    private void loadListOfWTAs() {
        if (!isWTAUserStored()) {
            return;
        }

        final String userId = PreferenceHelper.getStringValue(getContext(), KEY_WAT_USER_ID, "null");

        // The progress dialog is shown here and is dismissed in whichever callback runs.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.loading_wtas));
        progressDialog.show();

        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // headers and body carry the user id and signature, so only the request line is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        final OkHttpClient localClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        final FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .build();

        final String requestUuid = UUID.randomUUID().toString();
        // Unlike validation, the hash here also takes the request UUID, so the salt header and the
        // hash are sent as a matching pair.
        final String auth = ApiRequestUtils.computeWtasListHash(userId, requestUuid);
        final String url = getContext().getString(R.string.wat_get_segments_url);

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader(ApiRequestUtils.SALT_HEADER_NAME, requestUuid)
                .addHeader(ApiRequestUtils.HASH_HEADER_NAME, auth)
                .build();

        // Failures here show the loading error dialog rather than the validation one, and the
        // current list is left as it was.
        localClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e(TAG, "Loading WTAs error", e);
                progressDialog.dismiss();
                showLoadingError(
                        getContext().getString(R.string.loading_wtas_error_title),
                        getContext().getString(R.string.loading_wtas_error)
                );
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                progressDialog.dismiss();

                try {
                    // A non-2xx status or a missing body shows the loading error without touching
                    // the cache.
                    if (!response.isSuccessful() || (response.body() == null)) {
                        showLoadingError(
                                getContext().getString(R.string.loading_wtas_error_title),
                                getContext().getString(R.string.loading_wtas_error));

                        return;
                    }
                    // As in validateUser, the body is read inside the handler before the finally
                    // block closes the response.
                    handleLoadingSuccessResponse(response.body());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Parses the list response on the worker thread. The JSON is cached and the list shown only
     * when resultMsg is "OK" in any case and Gson returns an object. A non-empty message other
     * than "OK" appears in the server-error text; every other outcome shows the generic loading
     * error and leaves the cached JSON as it was.
     */
    private void handleLoadingSuccessResponse(final ResponseBody responseBody) {
        String json;

        try {
            json = responseBody.string();
            JSONObject responseJson = new JSONObject(json);

            if (responseJson.has("resultMsg")) {
                String resultMsg = responseJson.getString("resultMsg");
                if (responseJson.getString("resultMsg").equalsIgnoreCase("OK")) {
                    WatsResponse watsResponse = MegaServiceHelper.getDefaultGson().fromJson(json, WatsResponse.class);
                    if (watsResponse != null) {
                        // The exact response text is cached, not the parsed objects, so later
                        // reads parse it again, and the default notices added in
                        // showListItemsOfWTAs are added again each time.
                        PreferenceHelper.setStringValue(getContext(), KEY_WAT_WTAS, json);
                        showLoadingSuccessDialog(watsResponse);
                    } else {
                        showLoadingError(
                                getContext().getString(R.string.loading_wtas_error_title),
                                getContext().getString(R.string.loading_wtas_error));
                    }
                } else if (resultMsg != null && !resultMsg.isEmpty()) {
                    // This path goes through showError, so its dialog uses the validation dialog's
                    // button label instead of the loading one.
                    showError(
                            getContext().getString(R.string.loading_wtas_error_title),
                            getContext().getString(R.string.loading_wtas_server_error, resultMsg));
                } else {
                    showLoadingError(
                            getContext().getString(R.string.loading_wtas_error_title),
                            getContext().getString(R.string.loading_wtas_error));
                }
            } else {
                showLoadingError(
                        getContext().getString(R.string.loading_wtas_error_title),
                        getContext().getString(R.string.loading_wtas_error));
            }
        } catch (Exception e) {
            showLoadingError(
                    getContext().getString(R.string.loading_wtas_error_title),
                    getContext().getString(R.string.loading_wtas_error));
        }
    }

    /**
     * Posts to the UI thread a short toast and the list update, because the caller runs on the
     * OkHttp worker thread.
     */
    private void showLoadingSuccessDialog(final WatsResponse watsResponse) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.loading_wtas_success, Toast.LENGTH_SHORT).show();
                showListItemsOfWTAs(watsResponse);
            }
        });
    }

    /**
     * Same dialog pattern as showError, but with the loading-failure button label; it is posted to
     * the UI thread for the same reason.
     */
    private void showLoadingError(final String title, final String message) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.loading_wtas_failure_positive, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // nothing
                            }
                        }).show();
            }
        });
    }

    /**
     * Null, a null collection or an empty collection all become an empty adapter, so this is also
     * how the list is cleared. Otherwise each Wat without a notice gets the default notice text,
     * changed in place, and the collection is copied into an ArrayList for the adapter.
     */
    private void showListItemsOfWTAs(@Nullable WatsResponse watsResponse) {
        if (watsResponse != null) {
            Collection<Wat> authorizations = watsResponse.getAuthorizations();
            if (authorizations != null && !authorizations.isEmpty()) {
                // fill in the default notice where none is given
                for (Wat wat : authorizations) {
                    if (TextUtils.isEmpty(wat.getNotice())) {
                        wat.setNotice(getContext().getString(R.string.wat_detail_default_notice));
                    }
                }
                addDataToItemList(new ArrayList<>(authorizations));
            } else {
                // show empty list
                addDataToItemList(new ArrayList<Wat>());
            }
        } else {
            // show empty list
            addDataToItemList(new ArrayList<Wat>());
        }
    }

    /**
     * Replaces the adapter with a new one on every call, and re-binds the click listener so that a
     * tap reads from the adapter now installed.
     */
    private void addDataToItemList(ArrayList<Wat> wats) {
        final ListView listView = getView().getWtasListView();
        listView.setAdapter(new WatListAdapter(getContext(), wats));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                // Takes the tapped item from the list view, so the position always refers to the
                // current adapter.
                final Wat wat = (Wat) listView.getItemAtPosition(pos);
                // The application context only names the target class; startActivity is called on
                // the presenter's context.
                final Intent intent = new Intent(
                        getContext().getApplicationContext(),
                        WydotAuthorizedTravelDetailActivity.class);

                intent.putExtra("name", wat.getRoute());
                intent.putExtra("authorizationCode", wat.getAuthCode());
                // A null last report becomes an empty string. Otherwise the time is printed in the
                // America/Denver zone using the short style, and " MT" is appended.
                intent.putExtra("dateTime", wat.getLastReport() == null ? "" : (dateTimeFormatter.withZone(DateTimeZone.forID("America/Denver")).print(wat.getLastReport()) + " MT"));
                intent.putExtra("status", wat.getStatus());
                intent.putExtra("message", wat.getMessage());
                intent.putExtra("notice", wat.getNotice());
                getContext().startActivity(intent);
            }
        });
    }

    private String getFakeStringJson() {
        return inputStreamToString(getContext().getResources().openRawResource(R.raw.getsegmentssample20200414b));
    }

    private String getFakeValStringJson() {
        return inputStreamToString(getContext().getResources().openRawResource(R.raw.fakevalidateuser));
    }

    private static String inputStreamToString(final InputStream inputStream) {
        try {
            final int size = inputStream.available();
            final byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            inputStream.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            return null;
        }
    }
}
