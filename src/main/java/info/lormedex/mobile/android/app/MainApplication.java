package info.lormedex.mobile.android.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.briritia.plowopsinstall.crash.CrashUtil;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.net.RequestManager;
import info.lormedex.mobile.android.util.ResourceHelper;

import net.danlew.android.joda.JodaTimeAndroid;

import org.maplibre.android.MapLibre;
import org.maplibre.android.WellKnownTileServer;

public class MainApplication extends Application {
	private static final String TAG = MainApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		final Context context = getApplicationContext();
		// An empty builder enables no detections, so this replaces any VM policy with one that
		// reports nothing.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// Set first so the code that follows can read resources through ResourceHelper.
		ResourceHelper.setResources(context.getResources());
		// Map init
		MapLibre.getInstance(context, null, WellKnownTileServer.MapLibre);
		// default settings
		PreferenceManager.setDefaultValues(context, R.xml.settings_general, false);
		// readAgain true: the first call marks defaults as set, so false would skip the files below.
		// Values the user has already saved are not overwritten either way.
		PreferenceManager.setDefaultValues(context, R.xml.settings_hands_free, true);
		PreferenceManager.setDefaultValues(context, R.xml.settings_network, true);
		PreferenceManager.setDefaultValues(context, R.xml.settings_location, true);
		// Request manager init
		final RequestManager requestManager = RequestManager.getInstance();
		// Initialized here with the application context, before any activity runs.
		requestManager.initialize(context);
		// JodaTime init
		JodaTimeAndroid.init(context);
		// Icon fonts
		Iconify.with(new MaterialModule());

		// check if analytics is enabled
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.preference_key_general_analytics),
						Boolean.valueOf(context.getString(R.string.preference_default_general_analytics)))) {

			// init crash utility
			CrashUtil.INSTANCE.init();
		}
	}

	/**
	 * Below API 23, permissions are granted at install time, so the check is skipped and returns
	 * true.
	 */
	public static boolean hasPermission(final Context context, final String permName) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return context.getPackageManager().checkPermission(permName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
}
