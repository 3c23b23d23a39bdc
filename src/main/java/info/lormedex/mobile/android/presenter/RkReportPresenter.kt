/*
 * Ties a location service to the report screen's lifecycle. On each resume it checks fine location
 * permission and, if held, binds BroadcastLocationService and registers a receiver for its
 * current-best-location broadcasts; each pause unbinds and unregisters both. When the permission
 * is missing, it asks the activity to request it, and handlePermissionResult then binds on a grant
 * or closes the activity on a denial. The receiver stores each broadcast location in lastLocation,
 * and the connection keeps the bound service instance while connected. The connection and receiver
 * objects are created on the first bind and reused on every later bind and unbind.
 */
package info.lormedex.mobile.android.presenter

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast

import androidx.core.content.ContextCompat

import info.lormedex.mobile.android.app.BasePresentingAppCompatActivity
import info.lormedex.mobile.android.app.BroadcastLocationService
import info.lormedex.mobile.android.app.RkReportActivity
import info.lormedex.mobile.android.app.SimpleBinder
import info.lormedex.mobile.android.view.RkReportContentView

class RkReportPresenter(private val view: RkReportContentView) : BasePresenter(view.context, view) {

    /**
     * Set from the binder when the connection comes up and cleared when the service disconnects.
     */
    private var locationService: BroadcastLocationService? = null

    /**
     * Kept for the presenter's lifetime, so unbindService always receives the same object that
     * bindService was given.
     */
    private var locationServiceConnection: ServiceConnection? = null

    private var locationReceiver: BroadcastReceiver? = null

    /**
     * Stays null until a broadcast with an EXTRA_LOCATION extra arrives.
     */
    var lastLocation: Location? = null

    companion object {
        /**
         * Passed to the activity's permission request; handlePermissionResult reads only
         * grantResults[0], which matches this single entry.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        private val TAG = RkReportPresenter::class.java.simpleName
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
    }

    override fun onActivityResume() {
        super.onActivityResume()
        if (checkLocationPermission()) {
            bindLocationService()
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        unbindLocationService()
    }

    /**
     * Returns true when the permission is held or the device runs below API 23 (M); otherwise it
     * starts a request through the activity and returns false, leaving the bind to
     * handlePermissionResult.
     */
    private fun checkLocationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED
        ) {
            (view.getContext() as RkReportActivity).requestPermissions(PERMISSIONS)
        } else {
            return true
        }
        return false
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for any request code other than PERMISSONS_REQUEST are ignored.
        when (requestCode) {
            BasePresentingAppCompatActivity.PERMISSONS_REQUEST -> {
                // If grantResults is empty and permissions is empty too, as with an interrupted
                // request, neither branch runs, so nothing is bound and the screen stays open.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            view.getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        bindLocationService()
                    }
                } else if (permissions.isNotEmpty()) {
                    // A denial shows a short toast and then ends the activity; the cast needs the
                    // view's context to be an Activity.
                    Toast.makeText(view.getContext(), "Missing precise location permission!!!", Toast.LENGTH_SHORT).show()
                    (view.getContext() as Activity).finish()
                }
            }
        }
    }

    fun bindLocationService() {
        if (locationServiceConnection == null) {
            locationServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    // The binder must be a SimpleBinder wrapping a BroadcastLocationService, or
                    // this cast throws ClassCastException.
                    locationService = (service as SimpleBinder).service as BroadcastLocationService
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    locationService = null
                }
            }
        }
        // bindService runs on every call, including when the connection object already existed
        // from an earlier bind.
        locationServiceConnection?.let { it ->
            view.getContext().bindService(
                Intent(view.getContext(), BroadcastLocationService::class.java),
                it,
                Service.BIND_AUTO_CREATE
            )
        }
        // The receiver is made once too, so the pause that follows two binds (a permission grant,
        // then the resume) unregisters the one receiver that both registered.
        if (locationReceiver == null) {
            locationReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast without extras leaves lastLocation unchanged; one with extras
                    // but no EXTRA_LOCATION entry sets it to null.
                    intent.extras?.let { extras: Bundle ->
                        lastLocation = extras[BroadcastLocationService.EXTRA_LOCATION] as Location?
                    }
                }
            }
        }
        locationReceiver?.let { receiver ->
            // androidx.core 1.5 (the newest that this build's aapt takes) has no registerReceiver with flags
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                view.getContext().registerReceiver(receiver, IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION), Context.RECEIVER_NOT_EXPORTED)
            } else {
                view.getContext().registerReceiver(receiver, IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION))
            }
        }
    }

    /**
     * When permission was never granted, both objects are still null and nothing is unbound or
     * unregistered.
     */
    private fun unbindLocationService() {
        locationServiceConnection?.let {
            view.getContext().unbindService(it)
        }
        locationReceiver?.let {
            view.getContext().unregisterReceiver(it)
        }
    }

}
