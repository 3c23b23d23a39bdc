/*
 * Linear layout for the authorized-travel detail screen. It creates a
 * WydotAuthorizedTravelDetailPresenter and exposes text views for a name, message, date-time,
 * authorization code, status, notice and logged-in user label. Each getter searches the children
 * on every call. It forwards no lifecycle events.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.Presenter;
import info.lormedex.mobile.android.presenter.WydotAuthorizedTravelDetailPresenter;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class WydotAuthorizedTravelDetailContentView extends LinearLayout implements Presented {
    WydotAuthorizedTravelDetailPresenter presenter;

    // No presenter is created here, so getPresenter returns null for views constructed this way.
    public WydotAuthorizedTravelDetailContentView(Context context) { super(context); }

    public WydotAuthorizedTravelDetailContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Runs on every inflation from XML, including layout previews, since there is no edit-mode
        // check.
        presenter = new WydotAuthorizedTravelDetailPresenter(this);
    }

    @Override
    public Presenter getPresenter() { return presenter; }

    // Returns null until the children are inflated or if the layout lacks this id; the other
    // getters behave the same way.
    public TextView getWtaNameText() {
        return findViewById(R.id.txWtaName);
    }

    public TextView getWtaMessageText() {
        return findViewById(R.id.txWtaMessage);
    }

    public TextView getWtaDateTimeText() {
        return findViewById(R.id.txWtaDateTime);
    }

    public TextView getWtaAuthorizationCodeText() {
        return findViewById(R.id.txWtaAuthorizationCode);
    }

    public TextView getWtaStatusText() {
        return findViewById(R.id.txWtaStatus);
    }

    public TextView getWtaNoticeText() { return findViewById(R.id.txWtaNotice); }

    public TextView getWtaDetailLbLoggedUserText() { return findViewById(R.id.lbWtaDetailLoggedUserName);}

}
