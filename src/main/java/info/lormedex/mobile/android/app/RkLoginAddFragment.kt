/*
 * Collects a last name, date of birth, first name and zip code, checks that none is blank, and
 * saves the trimmed values into the activity-scoped RkViewModel. It then looks up an account
 * through RkUserHelper in one of two ways. When submitting is possible now, it validates against a
 * response and stores a new local user. Otherwise it searches the local database for a matching
 * user. The outcome goes to the host activity through OnLoginAddListener, which the host must
 * implement. Binding-based views exist only between onCreateView and onDestroyView, and initView
 * needs the view model before it runs.
 */
package info.lormedex.mobile.android.app

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkLoginAdBinding
import info.lormedex.mobile.android.listeners.setSafeOnClickListener
import info.lormedex.mobile.android.listeners.setSafeOnTouchListener
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.model.RkUserValidateResponse
import info.lormedex.mobile.android.util.DateUtil
import info.lormedex.mobile.android.viewmodel.RkLoginDataModel
import java.util.Locale

class RkLoginAddFragment : Fragment() {

    /**
     * The fragment calls onRetrieveAccountFromLoginAdd when a user was stored or found, and
     * onNotRetrieveAccountFromLoginAdd otherwise; neither is called when validateUser catches an
     * exception.
     */
    interface OnLoginAddListener {
        fun onRetrieveAccountFromLoginAdd()
        fun onNotRetrieveAccountFromLoginAdd()
    }

    companion object {
        private const val ARG_FROM = "arg_from"

        /**
         * The value goes into the arguments bundle rather than a field, so onCreate can read it
         * back after the fragment is recreated.
         */
        fun newInstance(from: Int) =
            RkLoginAddFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_FROM, from)
                }
            }
    }

    private var _binding: FragmentRkLoginAdBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var datePicker: MaterialDatePicker<Long>

    /**
     * Keeps COLLECT when the fragment was created without arguments.
     */
    private var from: Int = RkReportActivity.COLLECT

    private var mListener: OnLoginAddListener? = null
    /**
     * Scoped to the activity, so loginData, idLocalUser, custIndex, wydotCustIndex and sportsId
     * written here are the same instance the activity's other screens read.
     */
    private lateinit var viewModel: RkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            from = it.getInt(ARG_FROM)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check runs at attach time, so a host without the interface fails immediately rather
        // than at the first callback.
        if (context is OnLoginAddListener) mListener = context
        else throw RuntimeException("$context must implement OnLoginAddListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRkLoginAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initView, which reads previousFragmentIndex and loginData from it.
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        initView()
    }


    /////////////////////////////
    // Private
    /////////////////////////////

    private fun initView() {
        // Show the "difficult" title only when coming from the collect screen
        if (viewModel.previousFragmentIndex != RkReportActivity.COLLECT) {
            // The title is hidden for every previous screen except COLLECT.
            binding.rkLoginAddTitleDifficult.visibility = View.GONE
        } else {
            binding.rkLoginAddTitleDifficult.visibility = View.VISIBLE
        }
        // Try to prepopulate
        binding.rkReportLoginFieldsInclude.rkLoginLastNameEdit.setText(viewModel.loginData?.lastName ?: "")
        binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.setText(viewModel.loginData?.dateOfBirth ?: "")
        binding.rkReportLoginFieldsInclude.rkLoginFirstNameEdit.setText(viewModel.loginData?.firstName ?: "")
        binding.rkReportLoginFieldsInclude.rkLoginZipCodeEdit.setText(viewModel.loginData?.zipCode ?: "")
        // Date of birth picker
        binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.inputType = InputType.TYPE_NULL
        // With TYPE_NULL and no key listener the keyboard cannot edit the field, so only the
        // date picker fills it.
        binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.keyListener = null
        // DateValidatorPointBackward.now() disables every date after today, so a future birth date
        // cannot be picked.
        val builder = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())
                .build())
            .setTitleText("Select Date of Birth")
        // The picker is built once per view; each touch on the field shows this same instance.
        datePicker = builder.build()
        binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.setSafeOnTouchListener {
            datePicker.show(parentFragmentManager, "DATE_PICKER")
        }
        // The selection is the picker's millisecond timestamp; DateUtil formats it into the text
        // that is later stored as dateOfBirth.
        datePicker.addOnPositiveButtonClickListener { selection: Long ->
            binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.setText(DateUtil().dateBirthFormat(selection))
        }
        // Action
        binding.rkLoginAddRetrieveAccount.setSafeOnClickListener {
            handleLogin()
        }
    }

    /**
     * Every field is checked without stopping at the first failure, so all missing fields show
     * their errors at once, and fields that now pass have old errors cleared. For example, a first
     * name of "   " counts as blank and gets an error.
     */
    private fun handleLogin() {
        var valid = true
        if (binding.rkReportLoginFieldsInclude.rkLoginLastNameEdit.text.isNullOrBlank()) {
            valid = false
            binding.rkReportLoginFieldsInclude.rkLoginLastName.error = "Last name is required"
        } else {
            binding.rkReportLoginFieldsInclude.rkLoginLastName.error = null
        }
        if (binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.text.isNullOrBlank()) {
            valid = false
            binding.rkReportLoginFieldsInclude.rkLoginDateOfBirth.error = "Date of birth is required"
        } else {
            binding.rkReportLoginFieldsInclude.rkLoginDateOfBirth.error = null
        }
        if (binding.rkReportLoginFieldsInclude.rkLoginFirstNameEdit.text.isNullOrBlank()) {
            valid = false
            binding.rkReportLoginFieldsInclude.rkLoginFirstName.error = "First name is required"
        } else {
            binding.rkReportLoginFieldsInclude.rkLoginFirstName.error = null
        }
        if (binding.rkReportLoginFieldsInclude.rkLoginZipCodeEdit.text.isNullOrBlank()) {
            valid = false
            binding.rkReportLoginFieldsInclude.rkLoginZipCode.error = "Zip code is required"
        } else {
            binding.rkReportLoginFieldsInclude.rkLoginZipCode.error = null
        }
        // On failure nothing is written to the view model and no lookup starts.
        if (!valid) {
            return
        }
        // Names are trimmed and uppercased with Locale.ROOT so the result does not depend on the
        // device language; " smith " becomes "SMITH". The zip code is only trimmed, and the date
        // is kept exactly as the picker formatted it.
        val firstName = binding.rkReportLoginFieldsInclude.rkLoginFirstNameEdit.text.toString().trim().uppercase(Locale.ROOT)
        val lastName = binding.rkReportLoginFieldsInclude.rkLoginLastNameEdit.text.toString().trim().uppercase(Locale.ROOT)
        val zipCode = binding.rkReportLoginFieldsInclude.rkLoginZipCodeEdit.text.toString().trim()
        val dateOfBirth = binding.rkReportLoginFieldsInclude.rkLoginDateOfBirthEdit.text.toString()
        viewModel.loginData = RkLoginDataModel(
            firstName = firstName,
            lastName = lastName,
            zipCode = zipCode,
            dateOfBirth = dateOfBirth
        )

        // validateUser reads its inputs back from viewModel.loginData, so the assignment above
        // must come first.
        validateUser()
    }

    private fun validateUser() {
        // The dialog cannot be cancelled, so it stays up until one of the branches below dismisses
        // it.
        val progressDialog = ProgressDialog(context).also {
            it.setMessage(getString(R.string.rk_validating_user))
            it.setCancelable(false)
            it.show()
        }
        try {
            // 1- If submitting is possible now, validate the user through the helper
            val userHelper = RkUserHelper(requireContext())
            // canSubmitNow chooses between validating through the helper and searching local
            // records only.
            if (userHelper.canSubmitNow()) {
                // The listener methods wrap their UI work in activity?.runOnUiThread; if the
                // fragment is detached, activity is null and nothing in those blocks runs.
                userHelper.validateUser(viewModel.loginData?.lastName,
                    viewModel.loginData?.dateOfBirth,
                    viewModel.loginData?.firstName,
                    viewModel.loginData?.zipCode,
                    object : RkUserHelper.RkUserValidateListener {
                        override fun onSuccess(response: RkUserValidateResponse) {
                            // 2- Create local user fill with remote response
                            val user = RkUser().apply {
                                firstName = (response.FirstName ?: "").uppercase(Locale.ROOT)
                                viewModel.loginData?.firstName = firstName
                                lastName = (response.LastName ?: "").uppercase(Locale.ROOT)
                                viewModel.loginData?.lastName = lastName
                                zipCode = response.MZip ?: ""
                                viewModel.loginData?.zipCode = zipCode
                                dateOfBirth = viewModel.loginData?.dateOfBirth ?: ""
                                address = response.MAddress1 ?: ""
                                city = response.MCity ?: ""
                                state = response.MState ?: ""
                                email = response.emailAddr ?: ""
                                phone = response.HomePhone ?: ""
                                custIndex = response.custIndex ?: 0
                                wydotCustIndex = response.roadkillCustID ?: 0
                                sportsId = response.SportsID ?: ""
                                viewModel.sportsId = sportsId
                                // The user is stored with status SENT, since it was built from a
                                // validation response.
                                status = RkUser.Status.SENT
                            }
                            // 3- Store this local user
                            val localUser = userHelper.storeUser(user)
                            if (localUser != null) {
                                // The view model takes its ids from the stored record, which
                                // replaces the sportsId set from the response above.
                                viewModel.idLocalUser = localUser.id
                                viewModel.sportsId = localUser.sportsId
                                viewModel.custIndex = localUser.custIndex
                                viewModel.wydotCustIndex = localUser.wydotCustIndex
                                activity?.runOnUiThread {
                                    progressDialog.dismiss()
                                    mListener?.onRetrieveAccountFromLoginAdd()
                                }
                            } else {
                                activity?.runOnUiThread {
                                    progressDialog.dismiss()
                                    Toast.makeText(requireContext(), R.string.rk_user_cannot_be_created, Toast.LENGTH_LONG).show()
                                    mListener?.onNotRetrieveAccountFromLoginAdd()
                                }
                            }
                        }

                        // Errors and not-found results are reported to the host the same way;
                        // errorMessage is not shown.
                        override fun onError(errorMessage: String) {
                            activity?.runOnUiThread {
                                progressDialog.dismiss()
                                mListener?.onNotRetrieveAccountFromLoginAdd()
                            }
                        }

                        override fun onNotFound() {
                            activity?.runOnUiThread {
                                progressDialog.dismiss()
                                mListener?.onNotRetrieveAccountFromLoginAdd()
                            }
                        }
                    }
                )
            } else {
                // 2- Otherwise look for a matching user in the local DB
                val dummyUser = RkUser().apply {
                    lastName = viewModel.loginData?.lastName ?: ""
                    dateOfBirth = viewModel.loginData?.dateOfBirth ?: ""
                    firstName = viewModel.loginData?.firstName ?: ""
                    zipCode = viewModel.loginData?.zipCode ?: ""
                }
                val users = userHelper.findIfExists4(dummyUser)
                if (!users.isNullOrEmpty()) {
                    // When several records match, only the first is used.
                    val user = users.first()
                    viewModel.idLocalUser = user.id
                    // loginData is replaced with the stored record's values, so it mirrors that
                    // record rather than what was typed.
                    viewModel.loginData = RkLoginDataModel(
                        firstName = user.firstName,
                        lastName = user.lastName,
                        zipCode = user.zipCode,
                        dateOfBirth = user.dateOfBirth
                    )
                    viewModel.custIndex = user.custIndex
                    viewModel.wydotCustIndex = user.wydotCustIndex
                    viewModel.sportsId = user.sportsId
                    // This branch runs on the calling thread, so it dismisses the dialog and calls
                    // the listener directly.
                    progressDialog.dismiss()
                    Toast.makeText(context, R.string.rk_login_user_found_in_local_db, Toast.LENGTH_LONG).show()
                    mListener?.onRetrieveAccountFromLoginAdd()
                } else {
                    progressDialog.dismiss()
                    mListener?.onNotRetrieveAccountFromLoginAdd()
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while the try block runs are caught here. After the toast,
            // neither listener method is called.
            progressDialog.dismiss()
            Toast.makeText(context, "Unexpected error ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
