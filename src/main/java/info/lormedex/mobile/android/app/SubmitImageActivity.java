/*
 * Screen for submitting an image. It inflates its layout and forwards button clicks, camera and
 * gallery results and permission answers to the SubmitImagePresenter held by its presented view.
 */
package info.lormedex.mobile.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.SubmitImagePresenter;
import info.lormedex.mobile.android.view.Presented;

public class SubmitImageActivity extends BasePresentingActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any getPresented call, since the presented view is looked up in
        // this layout.
        setContentView(R.layout.activity_submit_image);
    }

    @Override
    public Presented getPresented() {
        // Returns the view with id navigation_container cast to Presented; every handler below
        // casts that view's presenter to SubmitImagePresenter.
        return (Presented) findViewById(R.id.navigation_container);
    }


    public void onClickTakePictureButton(View view) {
        ((SubmitImagePresenter)this.getPresented().getPresenter()).dispatchTakePictureIntent(this);
    }

    public void onClickPhotoLibraryButton(View view) {
        ((SubmitImagePresenter)getPresented().getPresenter()).dispatchOpenGallery(this);
    }

    public void onClickSubmitImage(View view) {
        ((SubmitImagePresenter)getPresented().getPresenter()).processSubmitImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((SubmitImagePresenter)getPresented().getPresenter()).handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The inherited flag is cleared before the presenter handles the answer.
        isRequestingPermissions = false;
        ((SubmitImagePresenter)getPresented().getPresenter()).handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like the back button.
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
