/*
 * Contract through which a screen forwards view attach and detach, activity lifecycle, back press,
 * state saving, configuration and memory events, and options menu calls to its presenter. The
 * presenters shown pair onViewAttached with onViewDetached, and return true from
 * onCreateOptionsMenu to show their menu.
 */
package info.lormedex.mobile.android.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public interface Presenter {

  public void onViewInflated();

  public void onViewAttached();

  public void onViewDetached();

  public void onActivityCreate(Bundle savedInstanceState);

  public void onActivityStart();

  public void onActivityResume();

  public void onActivityPause();

  public void onActivityStop();

  public void onActivityRestart();

  public void onActivityDestroy();

  public boolean onBackPressed();

  public void onSaveInstanceState(final Bundle outState);

  public void onConfigurationChanged(final Configuration newConfig);

  public void onLowMemory();

  public boolean onCreateOptionsMenu(final Menu menu);

  public boolean onPrepareOptionsMenu(final Menu menu);

  public boolean onOptionsItemSelected(final MenuItem item);

}
