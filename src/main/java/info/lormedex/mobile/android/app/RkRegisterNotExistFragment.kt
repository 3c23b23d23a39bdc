/*
 * A registration form that collects name, date of birth, zip code, address, city, state, email and
 * phone, checks each field, and passes the result to the host activity. It shares an
 * activity-scoped RkViewModel. It prefills from loginData when previousFragmentIndex equals
 * RkReportActivity.LOGIN_ADD, and from registerData otherwise. The host must implement
 * OnRegisterNotExistsListener, which onAttach enforces. On a valid submit, handleRegister writes a
 * new RkRegisterDataModel into the view model before calling onContinueFromRegisterNotExist, so
 * the host can read the data there. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package info.lormedex.mobile.android.app

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkRegisterNotExistBinding
import info.lormedex.mobile.android.extensions.isEmailValid
import info.lormedex.mobile.android.extensions.isValidPhoneNumber
import info.lormedex.mobile.android.listeners.setSafeOnClickListener
import info.lormedex.mobile.android.listeners.setSafeOnTouchListener
import info.lormedex.mobile.android.util.DateUtil
import info.lormedex.mobile.android.viewmodel.RkRegisterDataModel

class RkRegisterNotExistFragment : Fragment() {
    private var param1: String? = null
    /**
     * Holds the host activity, cast and stored in onAttach; handleRegister uses it to report a
     * valid submit.
     */
    private var mListener: OnRegisterNotExistsListener? = null

    private var _binding: FragmentRkRegisterNotExistBinding? = null
    /**
     * Non-null accessor for _binding; it throws if used before onCreateView or after
     * onDestroyView, so only view-lifecycle code may touch it.
     */
    private val binding get() = _binding!!

    /**
     * Built anew on every initView call, so each recreated view gets its own picker and result
     * listener.
     */
    private lateinit var datePicker: MaterialDatePicker<Long>
    /**
     * Assigned in onViewCreated before initView runs; initView and handleRegister both depend on
     * it being set.
     */
    private lateinit var viewModel: RkViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than on the first click if the host cannot receive the
        // continue callback.
        if (context is OnRegisterNotExistsListener)
            mListener = context
        else
            throw RuntimeException("$context must implement OnRegisterNotExistsListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentRkRegisterNotExistBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view is destroyed so the fragment does not hold views that
        // are gone; any later binding access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every fragment of the same activity that asks this way gets
        // the same instance and sees the same loginData and registerData.
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)

        initView()
    }


    private fun initView() {

        // Coming from the login screen with no matching record: prefill from the login data
        if (viewModel.previousFragmentIndex == RkReportActivity.LOGIN_ADD) {
            binding.rkRegisterNotExistNoRecords.visibility = View.VISIBLE

            // Only the four fields the login data carries are filled; address, city, email and
            // phone keep whatever the layout starts with.
            binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.setText(viewModel.loginData?.lastName ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setText(viewModel.loginData?.dateOfBirth ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.setText(viewModel.loginData?.firstName ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.setText(viewModel.loginData?.zipCode ?: "")
        } else {
            // Any other entry point hides the no-records notice and restores all nine fields from
            // registerData, so values saved by an earlier submit reappear.
            binding.rkRegisterNotExistNoRecords.visibility = View.GONE

            binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.setText(viewModel.registerData?.lastName ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setText(viewModel.registerData?.dateOfBirth ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.setText(viewModel.registerData?.firstName ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.setText(viewModel.registerData?.zipCode ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.setText(viewModel.registerData?.address ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.setText(viewModel.registerData?.city ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.setText(viewModel.registerData?.state ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.setText(viewModel.registerData?.email ?: "")
            binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.setText(viewModel.registerData?.phone ?: "")
        }

        binding.rkRegisterNotExistContinue.setSafeOnClickListener {
            handleRegister()
        }

        // TYPE_NULL plus a null key listener keep the keyboard from editing the field, so a date
        // can only come from the picker.
        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setInputType(InputType.TYPE_NULL);
        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.keyListener = null

        // Limits selectable dates to today or earlier, so a future birth date cannot be picked.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())

        datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())
            .setTitleText("Select Date of Birth")
            .build()

        // Opening the picker on touch replaces typing for this field.
        binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setSafeOnTouchListener {
            datePicker.show(parentFragmentManager, "DATE_PICKER");
        }

        // The selection is the chosen day in epoch milliseconds; DateUtil turns it into the text
        // stored in the field and later copied unchanged into dateOfBirth.
        datePicker.addOnPositiveButtonClickListener { selection ->
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.setText(DateUtil().dateBirthFormat(selection!!))
        }

        // Backs the state dropdown with RkReportActivity.states, using rk_states_item as the row
        // layout.
        val adapter = ArrayAdapter(requireContext(), R.layout.rk_states_item, RkReportActivity.states)
        binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.setAdapter(adapter)
        // Passing false sets the text without running the adapter's filter, so the dropdown still
        // offers the full list instead of only matches for WY.
        binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.setText("WY", false)

        // Formats digits as they are typed using US rules, for example 3075551234 becomes (307)
        // 555-1234; the later phone check runs on this formatted text.
        binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.addTextChangedListener(
            PhoneNumberFormattingTextWatcher("US")
        )
    }

    private fun handleRegister() {

        // Every field is checked, with no early return, so all errors show at once; this flag
        // records whether any check failed.
        var isRegisterDataValid = true

        // isNullOrBlank treats whitespace-only input as missing. The else branch clears an error
        // left from an earlier attempt once the field is filled.
        if (binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterLastName.error = "Last name is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterLastName.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirth.error =
                "Date of birth is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirth.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstName.error = "First name is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterFirstName.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCode.error = "Zip Code is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterZipCode.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterAddress.error = "Address is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterAddress.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterCity.error = "City is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterCity.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterState.error = "State is required"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterState.error = null

        // Email and phone get at most one error each: the required message wins, and the format
        // check runs only on non-blank text.
        if (binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error = "Email is required"
            isRegisterDataValid = false
        } else if (!binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text.toString().isEmailValid()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error = "Invalid format for Email"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterEmail.error = null

        if (binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text.isNullOrBlank()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error = "Phone is required"
            isRegisterDataValid = false
        } else if (!binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text.toString().isValidPhoneNumber()) {
            binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error =
                "Invalid format for Phone Number"
            isRegisterDataValid = false
        } else
            binding.rkReportRegisterFieldsInclude.rkRegisterPhone.error = null

        // Nothing is saved or reported unless every field passed; otherwise the user stays on the
        // form with the error messages shown.
        if (isRegisterDataValid) {

            // Names are trimmed and uppercased, so "  smith " becomes "SMITH". Other text fields
            // are only trimmed, and the date of birth is copied as the picker wrote it.
            val registerData = RkRegisterDataModel(
                firstName = binding.rkReportRegisterFieldsInclude.rkRegisterFirstNameEdit.text.toString()
                    .trim().uppercase(),
                lastName = binding.rkReportRegisterFieldsInclude.rkRegisterLastNameEdit.text.toString()
                    .trim().uppercase(),
                zipCode = binding.rkReportRegisterFieldsInclude.rkRegisterZipCodeEdit.text.toString()
                    .trim(),
                dateOfBirth = binding.rkReportRegisterFieldsInclude.rkRegisterDateOfBirthEdit.text.toString(),
                address = binding.rkReportRegisterFieldsInclude.rkRegisterAddressEdit.text.toString()
                    .trim(),
                city = binding.rkReportRegisterFieldsInclude.rkRegisterCityEdit.text.toString()
                    .trim(),
                state = binding.rkReportRegisterFieldsInclude.rkRegisterStateEdit.text.toString()
                    .trim(),
                email = binding.rkReportRegisterFieldsInclude.rkRegisterEmailEdit.text.toString()
                    .trim(),
                phone = binding.rkReportRegisterFieldsInclude.rkRegisterPhoneEdit.text.toString()
                    .trim()
            )

            // Stored before the callback so the host, or the next screen it shows, reads the new
            // data and not the old.
            viewModel.registerData = registerData

            // The safe call means no callback is made while the fragment is not attached.
            mListener?.onContinueFromRegisterNotExist()
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnRegisterNotExistsListener {
        /**
         * Called only after registerData has been replaced with the validated form values.
         */
        fun onContinueFromRegisterNotExist()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment RkRegisterNotExistFragment.
         */
        fun newInstance(param1: String?) =
            RkRegisterNotExistFragment().apply {
                // Stores param1 in the fragment arguments, where onCreate reads it back under the
                // same key; arguments survive fragment recreation, unlike constructor parameters.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
        /**
         * Shared key linking newInstance and onCreate; changing it on one side alone would make
         * onCreate read null.
         */
        private const val ARG_PARAM1 = "param1"
    }
}
