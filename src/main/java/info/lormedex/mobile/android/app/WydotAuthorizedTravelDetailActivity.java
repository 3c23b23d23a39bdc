/*
 * Shows one authorized travel entry. It reads six string extras from the starting intent and
 * passes them to the detail presenter of its presented view, and its up button goes back.
 */
package info.lormedex.mobile.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.WydotAuthorizedTravelDetailPresenter;
import info.lormedex.mobile.android.view.Presented;

public class WydotAuthorizedTravelDetailActivity extends BasePresentingActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup extra
        this.setContentView(R.layout.activity_wydot_authorized_travel_detail);
        // This runs after setContentView so that getPresented can find navigation_container. Any
        // extra missing from the intent is passed to showDetail as null.
        Intent intent = this.getIntent();
        String name = intent.getStringExtra("name");
        String authorizationCode = intent.getStringExtra("authorizationCode");
        String dateTime =  intent.getStringExtra("dateTime");
        String message = intent.getStringExtra("message");
        String status = intent.getStringExtra("status");
        String notice = intent.getStringExtra("notice");
        ((WydotAuthorizedTravelDetailPresenter)this.getPresented().getPresenter()).showDetail(name, authorizationCode, dateTime, message, status, notice);

        // The action bar can be null, and then no up arrow is shown.
        if (this.getActionBar() != null) {
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up returns to the previous screen through the normal back handling.
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Presented getPresented() {
        return (Presented) this.findViewById(R.id.navigation_container);
    }
}
