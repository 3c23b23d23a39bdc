/*
 * Handles the result of a registration request, on success or on error. On success it saves the
 * returned user through the helper and copies its ids into the activity's view model. On error it
 * keeps the id of the locally stored user instead. Both paths dismiss the progress dialog, show a
 * toast and load the AGREE fragment, so the report goes on either way.
 */
package info.lormedex.mobile.android.app

import android.app.ProgressDialog
import android.widget.Toast
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.model.RkUser

/**
 * Stores the registered user and moves the report on, also when registration fails.
 */
class RkRegisterUserListener(private val userHelper: RkUserHelper,
                             private val activity: RkReportActivity,
                             private val progressDialog: ProgressDialog,
                             private val storedUser: RkUser) : RkUserHelper.RkUserListener {

    override fun onSuccess(user: RkUser) {
        userHelper.updateUser(user)
        // The view model is nullable, so each of these assignments is skipped when it is null.
        activity.viewModel?.idLocalUser = user.id
        activity.viewModel?.sportsId = user.sportsId
        activity.viewModel?.custIndex = user.custIndex
        activity.viewModel?.wydotCustIndex = user.wydotCustIndex
        // Only the dialog, toast and fragment change are posted to the UI thread; the save and the
        // view-model writes above run on the calling thread.
        activity.runOnUiThread {
            progressDialog.dismiss()
            Toast.makeText(activity,
                    R.string.rk_registered_user,
                    Toast.LENGTH_LONG).show()
            activity.loadFragment(RkReportActivity.AGREE)
        }
    }

    override fun onError(errorMessage: String) {
        activity.runOnUiThread {
            // Uses the id the stored user already had, so the report is tied to the local record
            // even though registration failed.
            activity.viewModel?.idLocalUser = this.storedUser.id
            progressDialog.dismiss()
            Toast.makeText(activity,
                    activity.getString(R.string.rk_err_during_registering_user) + " $errorMessage",
                    Toast.LENGTH_LONG).show()
            activity.loadFragment(RkReportActivity.AGREE)
        }
    }
}
