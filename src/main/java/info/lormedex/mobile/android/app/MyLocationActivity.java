/*
 * Hosts the my-location screen. It inflates its layout and hands both the share button's click and
 * every permission result to the MyLocationPresenter held by the navigation container, so that
 * presenter owns the sharing and the permission handling.
 */
package info.lormedex.mobile.android.app;

import android.os.Bundle;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.MyLocationPresenter;
import info.lormedex.mobile.android.view.Presented;

public class MyLocationActivity extends BasePresentingActivity {
	@Override
	public Presented getPresented() {
		return (Presented) findViewById(R.id.navigation_container);
	}

	// This method gets called when user hits the "Share my location" button.
	public void onClickSendMyLocation(View view) {
		final MyLocationPresenter myLocationPresenter = (MyLocationPresenter) getPresented().getPresenter();
		myLocationPresenter.onClickShareMyLocationButton(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_location);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		isRequestingPermissions = false;
		// Assumes the container's presenter is a MyLocationPresenter. Every request code is passed
		// on unfiltered.
		final MyLocationPresenter myLocationPresenter = (MyLocationPresenter) getPresented().getPresenter();
		myLocationPresenter.handlePermissionResult(requestCode, permissions, grantResults);
	}
}
