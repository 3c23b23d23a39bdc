/*
 * Fills the authorized-travel detail screen with the fields of one record and shows which user is
 * logged in. The lifecycle overrides only forward to BasePresenter, and showDetail does all the
 * work, writing each value into the TextViews the content view exposes. Callers pass the date and
 * time already formatted as a string.
 */
package info.lormedex.mobile.android.presenter;

import android.os.Bundle;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.PreferenceHelper;
import info.lormedex.mobile.android.util.SupportHelper;
import info.lormedex.mobile.android.view.WydotAuthorizedTravelDetailContentView;

public class WydotAuthorizedTravelDetailPresenter extends BasePresenter {
    private static final String TAG = WydotAuthorizedTravelDetailPresenter.class.getSimpleName();

    private final WydotAuthorizedTravelDetailContentView view;

    public WydotAuthorizedTravelDetailContentView getView() {
        return view;
    }

    /**
     * The view supplies both the context and the view for the base presenter, so it must already
     * have a context when passed in.
     */
    public WydotAuthorizedTravelDetailPresenter(WydotAuthorizedTravelDetailContentView view) {
        super(view.getContext(), view);
        this.view = view;
    }

    @Override
    public void onActivityCreate(final Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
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
     * A null argument clears the matching field; every value except dateTime is parsed as HTML,
     * while dateTime is shown as plain text.
     */
    public void showDetail(String route, String authorizationCode, String dateTime, String message, String status, String notice) {
        view.getWtaNameText().setText(route == null ? "" : SupportHelper.fromHtml( route));
        view.getWtaAuthorizationCodeText().setText(authorizationCode == null ? "" : SupportHelper.fromHtml( authorizationCode));
        view.getWtaMessageText().setText(message == null ? "" : SupportHelper.fromHtml( message));
        view.getWtaDateTimeText().setText(dateTime == null ? "" : dateTime);
        view.getWtaStatusText().setText(status == null ? "" : SupportHelper.fromHtml( status));
        view.getWtaNoticeText().setText(notice == null ? "" : SupportHelper.fromHtml( notice));
        // The label comes from resources and the name from preferences under the key shared with
        // WydotAuthorizedTravelPresenter, defaulting to empty. Wrapping the name in <b> and
        // parsing the whole string as HTML shows the label in normal weight followed by the name
        // in bold.
        String userName = getContext().getString(R.string.wat_lb_logged_username) + " <b>" + PreferenceHelper.getStringValue(getContext(), WydotAuthorizedTravelPresenter.KEY_WAT_USER_NAME, "") + "</b>";
        getView().getWtaDetailLbLoggedUserText().setText(SupportHelper.fromHtml(userName));

    }
}
