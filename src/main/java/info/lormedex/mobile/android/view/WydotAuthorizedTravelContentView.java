/*
 * Linear layout for the authorized-travel screen. It creates a WydotAuthorizedTravelPresenter and
 * exposes login fields, three user-action buttons, a logged-in user label and a list view to it.
 * It forwards no lifecycle events and has no edit-mode check.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.Presenter;
import info.lormedex.mobile.android.presenter.WydotAuthorizedTravelPresenter;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class WydotAuthorizedTravelContentView extends LinearLayout implements Presented {
    WydotAuthorizedTravelPresenter presenter;

    // This constructor leaves presenter null, so getPresenter returns null for views built in
    // code.
    public WydotAuthorizedTravelContentView(Context context) { super(context); }

    public WydotAuthorizedTravelContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The presenter gets this view before children are inflated, so the getters below return
        // null until inflation finishes.
        presenter = new WydotAuthorizedTravelPresenter(this);
    }

    @Override
    public Presenter getPresenter() { return presenter; }

    // Returned as EditText; the generic findViewById cast throws if the id maps to another widget
    // type.
    public EditText getUserNameEditText() {
        return  findViewById(R.id.etUserName);
    }

    public EditText getPasswordEditText() {
        return  findViewById(R.id.etPassword);
    }

    public Button getAddWatUserBtn() { return findViewById(R.id.add_user); }

    public Button getValidateWatUserBtn() { return findViewById(R.id.validate_user); }

    public Button getCancelValidateWatUserBtn() { return findViewById(R.id.cancel_validate_user); }

    public TextView getLoggedUserText() { return findViewById(R.id.lbWtaLoggedUserName); }

    public ListView getWtasListView() {
        return findViewById(R.id.watlistview);
    }


}
