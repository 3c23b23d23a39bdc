package info.lormedex.mobile.android.app

import android.app.ProgressDialog
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.ActivityReportRoadkillBinding
import info.lormedex.mobile.android.databinding.FragmentRkReportBinding
import info.lormedex.mobile.android.listeners.setSafeOnClickListener
import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.model.RkTmcReport
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.presenter.RkReportPresenter
import info.lormedex.mobile.android.repository.RepoManager
import info.lormedex.mobile.android.repository.RkSpeciesRepo
import info.lormedex.mobile.android.util.LocationHelper
import info.lormedex.mobile.android.util.LocationUtil
import info.lormedex.mobile.android.util.StringUtil
import info.lormedex.mobile.android.view.Presented
import org.joda.time.DateTime
import java.util.Locale

/**
 * Hosts the roadkill screens in rk_fragment_container and moves between them. No screen navigates
 * by itself: each one calls back here, and loadFragment keeps the current and previous screen
 * index in the view model.
 */
class RkReportActivity : BasePresentingAppCompatActivity(),
    RkAgreeFragment.OnAgreeListener,
    RkReportQuestionsFragment.OnReportQuestionsListener,
    RkCollectFragment.OnCollectListener,
    RkAccountFoundFragment.OnAccountFoundListener,
    RkLoginAddFragment.OnLoginAddListener,
    RkRegisterNotExistFragment.OnRegisterNotExistsListener,
    RkConfirmRegisterFragment.OnConfirmRegisterListener,
    RkThankYouFragment.OnThankYouListener,
    RkErrorThankYouFragment.OnThankYouErrorListener {

    private lateinit var binding: ActivityReportRoadkillBinding

    /**
     * The start screen (report or history) has no fragment class; its view is put into the
     * container directly while it is shown.
     */
    private var startBinding: FragmentRkReportBinding? = null

    var viewModel: RkViewModel? = null

    companion object {
        private const val TAG = "RkReportActivity"

        // Screen indexes.
        const val START = 0
        const val REPORT_QUESTIONS = 1
        const val ACCOUNT_FOUND = 2
        const val REGISTER_NOT_EXIST = 3
        const val CONFIRM_REGISTER = 4
        const val AGREE = 5
        const val COLLECT = 6
        const val THANK_YOU = 7
        const val LOGIN_ADD = 8
        const val THANK_YOU_ERROR = 9
        const val HISTORY = 10

        /**
         * Two-letter codes for the state pickers of the register forms.
         */
        val states = arrayOf(
            "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL",
            "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE",
            "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD",
            "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"
        )
    }

    override fun getPresented(): Presented = binding.navigationContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportRoadkillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(RkViewModel::class.java)

        // After a recreation the fragment manager restores the shown fragment by itself; only the
        // start screen has to be put back.
        if (savedInstanceState == null) {
            loadFragment(START)
        } else if ((viewModel?.fragmentIndex ?: START) == START) {
            showStartScreen()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (binding.navigationContainer.presenter as RkReportPresenter).handlePermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows the screen of the given index and records it, the old one becoming the previous index.
     * args are only used by the error screen.
     */
    fun loadFragment(index: Int, args: Bundle? = null) {
        viewModel?.previousFragmentIndex = viewModel?.fragmentIndex
        viewModel?.fragmentIndex = index
        val fragment: Fragment = when (index) {
            START -> {
                showStartScreen()
                return
            }
            REPORT_QUESTIONS -> RkReportQuestionsFragment.newInstance(null)
            ACCOUNT_FOUND -> RkAccountFoundFragment.newInstance(null)
            REGISTER_NOT_EXIST -> RkRegisterNotExistFragment.newInstance(null)
            CONFIRM_REGISTER -> RkConfirmRegisterFragment.newInstance(null)
            AGREE -> RkAgreeFragment.newInstance(null)
            COLLECT -> RkCollectFragment.newInstance(null)
            THANK_YOU -> RkThankYouFragment.newInstance(null)
            LOGIN_ADD -> RkLoginAddFragment.newInstance(viewModel?.previousFragmentIndex ?: START)
            THANK_YOU_ERROR -> RkErrorThankYouFragment().apply { arguments = args }
            HISTORY -> RkHistoryFragment.newInstance(null)
            else -> throw IllegalArgumentException("Unknown roadkill screen $index")
        }
        startBinding?.let {
            binding.rkFragmentContainer.removeView(it.root)
            startBinding = null
        }
        // Network callbacks may arrive after the state was saved, so state loss is allowed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rk_fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun showStartScreen() {
        supportFragmentManager.findFragmentById(R.id.rk_fragment_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        if (startBinding == null) {
            startBinding = FragmentRkReportBinding.inflate(layoutInflater, binding.rkFragmentContainer, true).also {
                it.rkBtnYesReport.setSafeOnClickListener { loadFragment(REPORT_QUESTIONS) }
                it.rkBtnHistory.setSafeOnClickListener { loadFragment(HISTORY) }
            }
        }
    }

    /**
     * Registers the stored user on the server. The listener saves the result, dismisses the dialog
     * and moves on to the agree screen, also when registering fails.
     */
    fun registerUser(storedUser: RkUser, userHelper: RkUserHelper, progressDialog: ProgressDialog) {
        runOnUiThread { progressDialog.setMessage(getString(R.string.rk_registering_user)) }
        userHelper.registerUser(storedUser, RkRegisterUserListener(userHelper, this, progressDialog, storedUser))
    }

    // RkReportQuestionsFragment.OnReportQuestionsListener

    override fun onContinueToCollect() = loadFragment(COLLECT)

    // RkCollectFragment.OnCollectListener

    override fun onRegisterFromCollect() = loadFragment(CONFIRM_REGISTER)

    override fun onNotRetrieveAccountFromCollect() = loadFragment(LOGIN_ADD)

    override fun onRetrieveAccountFromCollect() = loadFragment(ACCOUNT_FOUND)

    // RkAccountFoundFragment.OnAccountFoundListener

    override fun onContinueFromAccountFound() = loadFragment(AGREE)

    override fun onNotMe() = loadFragment(LOGIN_ADD)

    // RkLoginAddFragment.OnLoginAddListener

    override fun onRetrieveAccountFromLoginAdd() = loadFragment(ACCOUNT_FOUND)

    override fun onNotRetrieveAccountFromLoginAdd() = loadFragment(REGISTER_NOT_EXIST)

    // RkRegisterNotExistFragment.OnRegisterNotExistsListener

    override fun onContinueFromRegisterNotExist() = loadFragment(CONFIRM_REGISTER)

    // RkConfirmRegisterFragment.OnConfirmRegisterListener

    override fun onEditInfo() = loadFragment(REGISTER_NOT_EXIST)

    /**
     * Stores the confirmed user, then asks the server whether it already knows them; an unknown
     * user is registered (RkValidateUserListener). Offline, the user stays PENDING locally and the
     * flow goes on to the agree screen.
     */
    override fun onContinueConfirmRegister() {
        val data = viewModel?.registerData ?: return
        val userHelper = RkUserHelper(this)
        val storedUser = userHelper.storeUser(RkUser().apply {
            firstName = data.firstName
            lastName = data.lastName
            zipCode = data.zipCode
            dateOfBirth = data.dateOfBirth
            address = data.address
            city = data.city
            state = data.state
            email = data.email
            phone = data.phone
        })
        if (storedUser == null) {
            Toast.makeText(this, R.string.rk_user_cannot_be_created, Toast.LENGTH_LONG).show()
            return
        }
        viewModel?.idLocalUser = storedUser.id
        if (!userHelper.canSubmitNow()) {
            Toast.makeText(this, R.string.rk_register_no_internet_connection, Toast.LENGTH_LONG).show()
            loadFragment(AGREE)
            return
        }
        val progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.rk_validating_user))
            setCancelable(false)
            show()
        }
        userHelper.validateUser(storedUser.lastName, storedUser.dateOfBirth, storedUser.firstName,
            storedUser.zipCode, RkValidateUserListener(storedUser, this, userHelper, progressDialog))
    }

    // RkAgreeFragment.OnAgreeListener and RkReportQuestionsFragment.OnReportQuestionsListener

    /**
     * Builds the report from the answers, the user and the last known location, stores it and
     * sends it. A blocking animal is also reported to the TMC. The report is kept PENDING for a
     * later send when it cannot go out now.
     */
    override fun onSubmitReport() {
        val vm = viewModel ?: return
        val location = (binding.navigationContainer.presenter as RkReportPresenter).lastLocation
        val userHelper = RkUserHelper(this)
        val user = vm.idLocalUser?.takeIf { it > 0 }?.let { userHelper.findById(it) }
        val collect = vm.collect == true

        vm.timeReported = DateTime.now()
        vm.latitude = location?.latitude ?: 0.0
        vm.longitude = location?.longitude ?: 0.0
        vm.location = describeLocation(location)
        vm.inExclusionZone = location != null && LocationUtil().evaluatedLocationInside(
            location, LocationUtil.EXCLUSION_ZONES_GEOJSON_FILE, assets)
        vm.customerName = user?.let { "${it.firstName} ${it.lastName}" }
        vm.zipCode = user?.zipCode
        vm.dateOfBirth = user?.dateOfBirth
        vm.authorizationNumber = null
        vm.roadKillId = null

        val report = RkReport().apply {
            idLocalUser = user?.id ?: 0
            custIndex = vm.custIndex ?: 0
            wydotCustIndex = vm.wydotCustIndex ?: 0
            speciesName = vm.specie ?: ""
            type = speciesType(speciesName)
            timeReported = vm.timeReported
            latitude = StringUtil().to6DecimalsCoordinate((vm.latitude ?: 0.0).toString())
            longitude = StringUtil().to6DecimalsCoordinate((vm.longitude ?: 0.0).toString())
            this.location = vm.location ?: ""
            isExclusionZone = vm.inExclusionZone == true
            isBlockage = vm.animalBlocking == true
            isProhibitedSpecies = vm.inProhibitedSpecies == true
            pickedUp = collect
            customerName = vm.customerName ?: ""
        }

        val reportHelper = RkReportHelper(this)
        if (vm.animalBlocking == true) {
            submitTmcReport(reportHelper, report)
        }
        if (reportHelper.storeReport(report) == null) {
            showError(getString(R.string.rk_report_cannot_be_created))
            return
        }
        // A collected animal (other than a take-free species) needs the customer's server id.
        if (collect && vm.inTakeFreeSpecies != true && report.custIndex == 0) {
            showError(getString(R.string.rk_report_not_send_missing_cust_id))
            return
        }
        if (!reportHelper.canSubmitNow()) {
            showError(getString(R.string.rk_report_no_internet_connection))
            return
        }
        val progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.rk_sending_report))
            setCancelable(false)
            show()
        }
        reportHelper.sendReport(report, object : RkReportHelper.RkReportListener {
            override fun onSuccess() {
                vm.authorizationNumber = report.authorizationNumber
                vm.roadKillId = report.roadkillID
                runOnUiThread {
                    progressDialog.dismiss()
                    Toast.makeText(this@RkReportActivity, R.string.rk_sent_report, Toast.LENGTH_LONG).show()
                    loadFragment(THANK_YOU)
                }
            }

            override fun onError(errorMessage: String) {
                runOnUiThread {
                    progressDialog.dismiss()
                    showError(getString(R.string.rk_err_during_sending_report) + " $errorMessage")
                }
            }
        })
    }

    private fun submitTmcReport(reportHelper: RkReportHelper, report: RkReport) {
        val tmcReport = reportHelper.storeTmcReport(RkTmcReport().apply {
            idLocalUser = report.idLocalUser
            custIndex = report.custIndex
            wydotCustIndex = report.wydotCustIndex
            speciesName = report.speciesName
            type = report.type
            timeReported = report.timeReported
            latitude = report.latitude
            longitude = report.longitude
            location = report.location
            isExclusionZone = report.isExclusionZone
            isBlockage = report.isBlockage
            isProhibitedSpecies = report.isProhibitedSpecies
            pickedUp = report.pickedUp
            customerName = report.customerName
        })
        if (tmcReport == null) {
            Toast.makeText(this, R.string.rk_tmc_report_cannot_be_created, Toast.LENGTH_LONG).show()
            return
        }
        // Offline the TMC report stays PENDING for a later send.
        if (!reportHelper.canSubmitNow()) {
            return
        }
        reportHelper.sendTmcReport(tmcReport, object : RkReportHelper.RkReportListener {
            override fun onSuccess() {
                runOnUiThread {
                    Toast.makeText(this@RkReportActivity, R.string.rk_sent_tmc_report, Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(errorMessage: String) {
                runOnUiThread {
                    Toast.makeText(this@RkReportActivity,
                        getString(R.string.rk_err_during_sending_tmc_report) + " $errorMessage",
                        Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun showError(errorText: String) {
        loadFragment(THANK_YOU_ERROR, Bundle().apply {
            putString(RkErrorThankYouFragment.ARG_ERROR_TEXT, errorText)
        })
    }

    /**
     * The species' type from the species table (2 prohibited, 3 take-free), or 0 when not found.
     */
    private fun speciesType(speciesName: String): Int {
        return try {
            RepoManager.getInstance().getRepo(this, RkSpeciesRepo::class.java)
                .queryForEq("speciesName", speciesName).firstOrNull()?.type ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Road and milepost nearest to the location, e.g. "I-80 MP 310.2", or "Unknown" (which the
     * certificate screens hide) when there is none.
     */
    private fun describeLocation(location: Location?): String {
        val milepost = try {
            location?.let { LocationHelper.getNearestMilepost(this, it) }
        } catch (e: Exception) {
            Log.e(TAG, "Milepost lookup error", e)
            null
        } ?: return "Unknown"
        val mp = String.format(Locale.US, "MP %.1f", milepost.milepost)
        return if (milepost.commonName.isNullOrBlank()) mp else "${milepost.commonName} $mp"
    }

    // RkThankYouFragment.OnThankYouListener and RkErrorThankYouFragment.OnThankYouErrorListener

    override fun onReturnToHomeScreen() = finish()
}
