/*
 * Screen for the WydotAuthorizedTravel feature. It inflates its layout and sends the add, validate
 * and cancel-validate button clicks to the WydotAuthorizedTravelPresenter of its presented view,
 * and it maps the up button to back.
 */
package info.lormedex.mobile.android.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.WydotAuthorizedTravelPresenter;
import info.lormedex.mobile.android.view.Presented;

public class WydotAuthorizedTravelActivity extends BasePresentingActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to come before getPresented, which looks up navigation_container in this
        // layout.
        this.setContentView(R.layout.activity_wydot_authorized_travel);
    }
    @Override
    public Presented getPresented() {
        return (Presented) this.findViewById(R.id.navigation_container);
    }

    /**
     * Passes true to the presenter instead of the clicked view, unlike the other two handlers.
     */
    public void onClickAddWatUserButton(final View view) {
        ((WydotAuthorizedTravelPresenter)this.getPresented().getPresenter()).onClickAddWatUserButton(true);
    }

    public void onClickValidateWatUserButton(final View view) {
        ((WydotAuthorizedTravelPresenter)this.getPresented().getPresenter()).onClickValidateWatUserButton(view);
    }

    public void onClickCancelValidateWatUserButton(View view) {
        ((WydotAuthorizedTravelPresenter)this.getPresented().getPresenter()).onClickCancelValidateWatUserButton(view);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up button in the action bar goes back like the system back button.
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
