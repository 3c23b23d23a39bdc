/*
 * Handles the result of checking whether the user already has an account. When the account is
 * found, its fields are copied into the stored user, which is marked SENT and saved. Its ids then
 * go to the view model before the AGREE screen loads. When the check fails or finds nothing, the
 * same user, helper and dialog are passed to the activity's registerUser. The dialog is not
 * dismissed on those paths, so it stays open for the registration step.
 */
package info.lormedex.mobile.android.app

import android.app.ProgressDialog
import android.widget.Toast
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.model.RkUserValidateResponse

/**
 * Copies an already known account into the stored user; otherwise falls back to registering it.
 */
class RkValidateUserListener(private val storedUser: RkUser,
                             private val activity: RkReportActivity,
                             private val userHelper: RkUserHelper,
                             private val progressDialog: ProgressDialog) :  RkUserHelper.RkUserValidateListener {

    override fun onSuccess(user: RkUserValidateResponse) {
        // Missing names become empty strings before uppercasing. Name and zip code are also copied
        // into the view model's login data.
        storedUser.firstName = (user.FirstName ?: "").uppercase()
        activity.viewModel?.loginData?.firstName = storedUser.firstName
        storedUser.lastName = (user.LastName ?: "").uppercase()
        activity.viewModel?.loginData?.lastName = storedUser.lastName
        storedUser.zipCode = user.MZip ?: ""
        activity.viewModel?.loginData?.zipCode = storedUser.zipCode
        storedUser.address = user.MAddress1 ?: ""
        storedUser.city = user.MCity ?: ""
        storedUser.state = user.MState ?: ""
        storedUser.email = user.emailAddr ?: ""
        storedUser.phone = user.HomePhone ?: ""
        // Missing indexes default to 0, and roadkillCustID fills wydotCustIndex.
        storedUser.custIndex = user.custIndex ?: 0
        storedUser.wydotCustIndex = user.roadkillCustID ?: 0
        storedUser.sportsId = user.SportsID ?: ""
        // The status is set before updateUser, so the saved record carries it.
        storedUser.status = RkUser.Status.SENT
        userHelper.updateUser(storedUser)
        // These values are read back only after the stored user is filled, so the view model gets
        // the same data that was saved.
        activity.viewModel?.idLocalUser = this.storedUser.id
        activity.viewModel?.custIndex = this.storedUser.custIndex
        activity.viewModel?.wydotCustIndex = this.storedUser.wydotCustIndex
        activity.viewModel?.sportsId = this.storedUser.sportsId
        activity.runOnUiThread {
            progressDialog.dismiss()
            Toast.makeText(activity,
                    R.string.rk_already_registered_user,
                    Toast.LENGTH_LONG).show()
            activity.loadFragment(RkReportActivity.AGREE)
        }
    }

    /**
     * An error and a not-found result both lead to registration with the same arguments, so a
     * failed check does not stop the report.
     */
    override fun onError(errorMessage: String) {
        activity.registerUser(storedUser, userHelper, progressDialog)
    }

    override fun onNotFound() {
        activity.registerUser(storedUser, userHelper, progressDialog)
    }
}
