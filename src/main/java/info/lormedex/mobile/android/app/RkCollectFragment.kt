/*
 * Collects who the user is, through a yes/no question that shows one of two forms: a short login
 * form (last name and date of birth) or a full registration form. Pressing the form's button
 * checks every required field at once and writes the cleaned values into the activity-scoped
 * RkViewModel, so other screens of the same activity can read them. Registration hands control
 * straight to the host through OnCollectListener. Login first resolves the account through
 * RkUserHelper, either with the helper's validateUser callback when canSubmitNow allows it or by
 * searching users the helper already stored, then copies the account's ids into the view model.
 * The host activity must implement OnCollectListener, and all view access goes through binding,
 * which is only valid between onCreateView and onDestroyView.
 */
package info.lormedex.mobile.android.app

import android.app.ProgressDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkCollectBinding
import info.lormedex.mobile.android.extensions.isEmailValid
import info.lormedex.mobile.android.extensions.isValidPhoneNumber
import info.lormedex.mobile.android.listeners.setSafeOnClickListener
import info.lormedex.mobile.android.listeners.setSafeOnTouchListener
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.model.RkUserValidateResponse
import info.lormedex.mobile.android.util.DateUtil
import info.lormedex.mobile.android.viewmodel.RkLoginDataModel
import info.lormedex.mobile.android.viewmodel.RkRegisterDataModel
import java.util.Locale

class RkCollectFragment : Fragment(){

    /**
     * Filled in onCreate from the ARG_PARAM1 argument that newInstance puts in the bundle.
     */
    private var param1: String? = null
    /**
     * The host activity, captured in onAttach; every outcome of this screen is reported through
     * it.
     */
    private var mListener: OnCollectListener? = null
    /**
     * Backing field for binding: set in onCreateView and cleared in onDestroyView so the fragment
     * does not hold the view hierarchy after its view is gone.
     */
    private var _binding: FragmentRkCollectBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException, so use it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Obtained through the activity's ViewModelProvider in onViewCreated, so it is shared with
     * every fragment of the same activity and outlives this fragment's view.
     */
    private lateinit var viewModel: RkViewModel
    /**
     * Two separate pickers, one per date field, each shown under its own tag; both are built in
     * initView before their touch listeners can fire.
     */
    private lateinit var datePicker:MaterialDatePicker<Long>
    private lateinit var datePickerReg:MaterialDatePicker<Long>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }


    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Fails fast at attach time, so a host that does not implement the interface crashes at
        // once instead of silently missing every outcome later.
        if(context is OnCollectListener)
        {
            mListener=context
        }else
        {
            throw RuntimeException(context.toString() + " must implement OnCollectListener")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentRkCollectBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        // initView needs both binding and viewModel, so it runs only after both are set.
        initView()
    }
    /**
     * Hiding the question also resets both answer buttons to the unselected colours and hides both
     * forms, so showing it again starts from a clean choice.
     */
    private fun setVisibilityRegisterQuestion(visibility:Boolean)
    {
        if(visibility)
        {
            binding.rkRegisterQuestion.visibility=View.VISIBLE
            binding.rkRegisterAnswer.visibility=View.VISIBLE
        }else
        {
            binding.rkRegisterQuestion.visibility=View.GONE
            binding.rkRegisterAnswer.visibility=View.GONE
            clearButtonState(binding.rkYesRegister)
            clearButtonState(binding.rkNoRegister)
            setVisibilityLoginForm(false)
            setVisibilityRegisterForm(false)

        }
    }
    /**
     * Title and form are toggled together; GONE rather than INVISIBLE so a hidden form takes no
     * layout space.
     */
    private fun setVisibilityLoginForm(visibility: Boolean )
    {
        if(visibility)
        {
            binding.rkLoginTitle.visibility=View.VISIBLE
            binding.rkLoginForm.visibility=View.VISIBLE
        }else
        {
            binding.rkLoginTitle.visibility=View.GONE
            binding.rkLoginForm.visibility=View.GONE

        }
    }
    private fun setVisibilityRegisterForm(visibility: Boolean )
    {
        if(visibility)
        {
            binding.rkRegisterTitle.visibility=View.VISIBLE
            binding.rkRegisterForm.visibility=View.VISIBLE
        }else
        {
            binding.rkRegisterTitle.visibility=View.GONE
            binding.rkRegisterForm.visibility=View.GONE

        }
    }


    /**
     * Tints the chosen answer with the selected colours and the other with the unselected ones; a
     * null button is skipped by the safe calls.
     */
    private fun switchingButtonState(buttonSelected: ExtendedFloatingActionButton?, buttonNotSelected: ExtendedFloatingActionButton?)
    {
        buttonSelected?.backgroundTintList=ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.rk_color_button_selected))
        buttonSelected?.setTextColor(ContextCompat.getColor(requireContext(), R.color.rk_color_button_text_selected))

        buttonNotSelected?.backgroundTintList=ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.rk_color_button_not_selected))
        buttonNotSelected?.setTextColor(ContextCompat.getColor(requireContext(), R.color.rk_color_button_text_not_selected))
    }

    /**
     * Applies to one button the same unselected colours that switchingButtonState gives the other
     * button.
     */
    private fun clearButtonState(buttonNotSelected: ExtendedFloatingActionButton?)
    {
        buttonNotSelected?.backgroundTintList=ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.rk_color_button_not_selected))
        buttonNotSelected?.setTextColor(ContextCompat.getColor(requireContext(), R.color.rk_color_button_text_not_selected))
    }

    private fun initView()
    {
        // Starting state: question visible, no answer highlighted, both forms hidden until one of
        // the answer buttons is pressed.
        setVisibilityRegisterQuestion(true)
        setVisibilityLoginForm(false)
        setVisibilityRegisterForm(false)

        // Answering no shows the registration form and answering yes shows the login form; each
        // press hides the other form, so at most one form is ever visible.
        binding.rkNoRegister.setOnClickListener {
            switchingButtonState(binding.rkNoRegister, binding.rkYesRegister)
            setVisibilityLoginForm(false)
            setVisibilityRegisterForm(true)
        }

        binding.rkYesRegister.setOnClickListener {
            switchingButtonState(binding.rkYesRegister, binding.rkNoRegister)
            setVisibilityLoginForm(true)
            setVisibilityRegisterForm(false)
        }

        // TYPE_NULL plus a null key listener keeps the soft keyboard closed and blocks typing, so
        // this date field can only be filled by the picker.
        binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.inputType = InputType.TYPE_NULL
        binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.keyListener = null

        // DateValidatorPointBackward.now() allows only dates up to today; build() is called once
        // for each picker below, each getting its own constraints object.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(
                DateValidatorPointBackward.now()
            )
        datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())
            .setTitleText("Select Date of Birth")
            .build()

        binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.setSafeOnTouchListener {
            datePicker.show(
                parentFragmentManager,
                "DATE_PICKER"
            )
        }

        // The selection arrives as a Long of UTC milliseconds, as MaterialDatePicker reports it;
        // DateUtil turns it into the text that is later stored as dateOfBirth without further
        // change.
        datePicker.addOnPositiveButtonClickListener {
            val dateUtil = DateUtil()
            binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.setText(dateUtil.dateBirthFormat(it))
        }

        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.inputType = InputType.TYPE_NULL
        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.keyListener = null

        datePickerReg = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())
            .setTitleText("Select Date of Birth")
            .build()

        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setSafeOnTouchListener {
            datePickerReg.show(
                parentFragmentManager,
                "DATE_PICKER_REG"
            )
        }

        datePickerReg.addOnPositiveButtonClickListener {
            val dateUtil = DateUtil()
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setText(dateUtil.dateBirthFormat(it))
        }

        // The state dropdown lists RkReportActivity.states, each row inflated from rk_states_item.
        val adapterStates = ArrayAdapter(
            requireContext(),
            R.layout.rk_states_item,
            RkReportActivity.states
        )
        binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.setAdapter(adapterStates)
        // Defaults to WY; passing false to setText stops the dropdown from filtering to that text,
        // so the full list still shows when it opens.
        binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.setText("WY", false)

        binding.rkLoginRetrieveAccount.setSafeOnClickListener {
            handleLogin()
        }

        binding.rkRegisterContinue.setSafeOnClickListener {
            handleRegister()
        }

        // Formats the number as it is typed using US rules; the formatted text, punctuation
        // included, is what isValidPhoneNumber later checks and what is stored.
        binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))

    }

    /**
     * Each check runs even after an earlier one fails, so the user sees every missing or malformed
     * field in one pass. A field that passes has its error cleared, which removes messages left
     * from an earlier attempt. Nothing is written unless all checks pass.
     */
    private fun handleRegister()
    {
        var formComplete=true

        // Text counts as missing when it is null or only whitespace, so a field holding three
        // spaces fails the same as an empty one.
        if (binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterLastName.error="Last name is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterLastName.error=null
        }

        if (binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirth.error="Date of birth is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirth.error=null
        }

        if (binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstName.error="First name is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstName.error=null
        }
        if (binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCode.error="Zip Code is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCode.error=null
        }
        if (binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterAddress.error="Address is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterAddress.error=null
        }
        if (binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterCity.error="City is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterCity.error=null
        }
        if (binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterState.error="State is required"
            formComplete=false
        } else
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterState.error=null
        }
        if (binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error="Email is required"
            formComplete=false
        } else
        {
            // Format is checked only for a non-blank email; a blank one gets the required message
            // instead, never both.
            if(!binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text.toString().isEmailValid()) {
                binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error="Invalid format for Email"
                formComplete=false

            }else
            {
                binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error=null
            }
        }

        if (binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text == null || binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text?.isBlank() == true)
        {
            binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error="Phone is required"
            formComplete=false
        } else
        {
            // As with email, a blank phone gets only the required message and a non-blank one only
            // the format check.
            if(!binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text.toString().isValidPhoneNumber()) {
                binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error="Invalid format for Phone Number"
                formComplete=false

            }else
            {
                binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error=null
            }
        }
        if(formComplete)
        {
            // Names are trimmed and upper-cased with Locale.ROOT so the result does not depend on
            // the device language; for example " smith " becomes "SMITH". The date of birth is
            // taken exactly as the picker wrote it, without trimming.
            viewModel.registerData= RkRegisterDataModel(
                firstName=binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.text.toString().trim().uppercase(Locale.ROOT),
                lastName = binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.text.toString().trim().uppercase(Locale.ROOT),
                zipCode = binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.text.toString().trim(),
                dateOfBirth = binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.text.toString(),
                address = binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.text.toString().trim(),
                city = binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.text.toString().trim(),
                state = binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.text.toString().trim(),
                email = binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text.toString().trim(),
                phone = binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text.toString().trim()
            )
            // Registration makes no helper call here; the host decides what to do with
            // viewModel.registerData.
            mListener?.onRegisterFromCollect()
        }
    }

    /**
     * Only last name and date of birth are required; errors are set and cleared the same way as in
     * the registration form.
     */
    private fun handleLogin()
    {
        var formComplete = true

        if (binding.rkReportLoginMinFieldsInclude.rkLoginLastNameEdit.text == null || binding.rkReportLoginMinFieldsInclude.rkLoginLastNameEdit.text?.isBlank() == true)
               {
                   binding.rkReportLoginMinFieldsInclude.rkLoginLastName.error="Last name is required"
                   formComplete=false
               } else
               {
                   binding.rkReportLoginMinFieldsInclude.rkLoginLastName.error=null
               }

               if (binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.text == null || binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.text?.isBlank() == true)
               {
                   binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirth.error="Date of birth is required"
                   formComplete=false
               } else
               {
                   binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirth.error=null
               }

               // Returns before touching viewModel.loginData, so a failed attempt leaves any
               // earlier login data in place.
               if (!formComplete) {
                   return
               }

        // firstName and zipCode start empty and are filled in validateUser from the account that
        // is found.
        viewModel.loginData = RkLoginDataModel(
            firstName = "",
            lastName = binding.rkReportLoginMinFieldsInclude.rkLoginLastNameEdit.text.toString().trim().uppercase(Locale.ROOT),
            zipCode = "",
            dateOfBirth = binding.rkReportLoginMinFieldsInclude.rkLoginDateOfBirthEdit.text.toString()
        )

        validateUser()

    }

    /**
     * A modal, non-cancelable progress dialog stays up until one of the outcome branches dismisses
     * it. canSubmitNow selects the path: when true, the helper checks last name and date of birth
     * and answers through the listener; when false, users already stored by the helper are
     * searched instead.
     */
    private fun validateUser() {
        val progressDialog = ProgressDialog(context).apply {
            setMessage(getString(R.string.rk_validating_user))
            setCancelable(false)
            show()
        }
        try{
            val userHelper = RkUserHelper(requireContext())
            if (userHelper.canSubmitNow())
            {
                // null is passed as the third and fourth arguments. Each listener callback moves
                // to the UI thread with runOnUiThread before dismissing the dialog or calling the
                // host, whichever thread the helper calls it on.
                userHelper.validateUser(viewModel.loginData?.lastName, viewModel.loginData?.dateOfBirth,null, null, object : RkUserHelper.RkUserValidateListener {
                    override fun onSuccess(user:RkUserValidateResponse) {
                        // Builds a local copy of the returned account; a null text field becomes
                        // an empty string, a null index becomes 0, and names are upper-cased the
                        // same way as the form input.
                        val userLocal = RkUser()
                        userLocal.firstName=(user.FirstName ?:"").uppercase(Locale.ROOT)
                        // loginData is updated alongside the local user, so the view model ends up
                        // with the returned first name, last name and zip code.
                        viewModel.loginData?.firstName=userLocal.firstName
                        userLocal.lastName=(user.LastName ?: "").uppercase(Locale.ROOT)
                        viewModel.loginData?.lastName=userLocal.lastName
                        userLocal.zipCode=user.MZip ?: ""
                        viewModel.loginData?.zipCode=userLocal.zipCode
                        // The date of birth comes from what the user picked, not from the
                        // response.
                        userLocal.dateOfBirth=viewModel.loginData?.dateOfBirth ?: ""
                        userLocal.address=user.MAddress1 ?:""
                        userLocal.city=user.MCity ?: ""
                        userLocal.state=user.MState ?: ""
                        userLocal.email=user.emailAddr ?:""
                        userLocal.phone=user.HomePhone ?: ""
                        userLocal.custIndex=user.custIndex ?: 0
                        userLocal.wydotCustIndex=user.roadkillCustID ?: 0
                        userLocal.sportsId=user.SportsID ?:""
                        viewModel.sportsId=userLocal.sportsId
                        // SENT is set before storeUser, so the stored record carries that status.
                        userLocal.status=RkUser.Status.SENT
                        // A null result means the user could not be stored; the host is then told
                        // the account was not retrieved, even though the helper's check succeeded.
                        val userStored = userHelper.storeUser(userLocal)
                        if(userStored != null) {
                            // The ids come from the stored record, so idLocalUser refers to the
                            // row that storeUser returned.
                            viewModel.sportsId = userStored.sportsId
                            viewModel.idLocalUser = userStored.id
                            viewModel.custIndex=userStored.custIndex
                            viewModel.wydotCustIndex=userStored.wydotCustIndex
                            activity?.runOnUiThread {
                                progressDialog.dismiss()
                                mListener?.onRetrieveAccountFromCollect()
                            }
                        } else
                        {
                            activity?.runOnUiThread {
                                progressDialog.dismiss()
                                Toast.makeText(
                                    requireContext(),
                                    R.string.rk_user_cannot_be_created,
                                    Toast.LENGTH_LONG
                                ).show()
                                mListener?.onNotRetrieveAccountFromCollect()
                            }
                        }
                    }

                    // Both an error and a not-found result end in onNotRetrieveAccountFromCollect;
                    // the error message is not shown to the user.
                    override fun onError(errorMessage: String) {
                        activity?.runOnUiThread {
                            progressDialog.dismiss()
                            mListener?.onNotRetrieveAccountFromCollect()
                        }
                    }

                    override fun onNotFound() {
                        activity?.runOnUiThread {
                            progressDialog.dismiss()
                            mListener?.onNotRetrieveAccountFromCollect()
                        }
                    }
                })
            } else
            {
                val userCriteria = RkUser()
                userCriteria.lastName = viewModel.loginData?.lastName ?: ""
                userCriteria.dateOfBirth = viewModel.loginData?.dateOfBirth ?: ""

                // Matches on last name and date of birth only; a null or empty result means no
                // stored user matched.
                val usersFound = userHelper.findIfExists2(userCriteria)

                if (usersFound.isNullOrEmpty()) {
                    progressDialog.dismiss()
                    mListener?.onNotRetrieveAccountFromCollect()
                }
                else
                {
                    // When several stored users match, the first one in the returned list is used.
                    val userFound = usersFound[0]
                    viewModel.idLocalUser = userFound.id
                    // loginData is replaced with the stored user's values, which fills in the
                    // first name and zip code that handleLogin left empty.
                    viewModel.loginData = RkLoginDataModel(
                        firstName = userFound.firstName,
                        lastName = userFound.lastName,
                        zipCode = userFound.zipCode,
                        dateOfBirth = userFound.dateOfBirth
                    )
                    viewModel.sportsId = userFound.sportsId
                    viewModel.custIndex=userFound.custIndex
                    viewModel.wydotCustIndex=userFound.wydotCustIndex
                    progressDialog.dismiss()
                    Toast.makeText(
                        context,
                        R.string.rk_login_user_found_in_local_db,
                        Toast.LENGTH_LONG
                    ).show()
                    mListener?.onRetrieveAccountFromCollect()
                }
            }
       } catch(e: Exception) {
        // Reached for exceptions thrown while the try block runs, such as from the helper
        // constructor, canSubmitNow or the stored-user search; the dialog is dismissed and the
        // message shown, but the host is not notified.
        progressDialog.dismiss()
        Toast.makeText(
        context,
        "Unexpected error ${e.message}",
        Toast.LENGTH_LONG
        ).show()
       }
    }




    /**
     * Implemented by the host activity. onRegisterFromCollect follows a complete registration
     * form, and onRetrieveAccountFromCollect follows an account being found with its ids in the
     * view model. onNotRetrieveAccountFromCollect follows no match, a helper error, or a failed
     * store.
     */
    interface OnCollectListener
    {
        fun onRegisterFromCollect()
        fun onNotRetrieveAccountFromCollect()
        fun onRetrieveAccountFromCollect()
    }

    companion object {

        private const val ARG_PARAM1 = "param1"

        /**
         * Puts param1 into the arguments bundle, which the framework keeps when the fragment is
         * re-created, and onCreate reads it back.
         */
        fun newInstance(param1: String?) =
                RkCollectFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }

    }
}
