/*
 * Shows the registration details held in the activity-scoped RkViewModel so the user can confirm
 * them or go back and edit. After onAttach checks the host, onViewCreated fetches the view model
 * and wires Continue and Edit info to OnConfirmRegisterListener. It then fills nine text rows from
 * registerData. This screen only reads the data; any change is left to the host through
 * onEditInfo.
 */
package info.lormedex.mobile.android.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.databinding.FragmentRkConfirmRegisterBinding
import info.lormedex.mobile.android.listeners.setSafeOnClickListener

class RkConfirmRegisterFragment : Fragment() {
    private var _binding: FragmentRkConfirmRegisterBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Fetched with the activity as owner, so it is the same instance in which the activity's other
     * fragments stored registerData.
     */
    private lateinit var viewModel: RkViewModel

    private var param1: String? = null
    /**
     * The host activity, set in onAttach; clicks go through ?., so nothing happens if it is null.
     */
    private var mListener: OnConfirmRegisterListener? = null

    interface OnConfirmRegisterListener {
        fun onContinueConfirmRegister()
        fun onEditInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws RuntimeException when the host lacks the interface, so both buttons always have a
        // receiver while attached.
        if (context is OnConfirmRegisterListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement OnConfirmRegisterListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRkConfirmRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before initRegisterForm runs, since reading the lateinit viewModel
        // earlier would throw.
        viewModel = ViewModelProvider(requireActivity()).get(
            RkViewModel::class.java
        )

        // Continue goes through setSafeOnClickListener from the listeners package, while Edit info
        // below uses the plain listener.
        binding.rkConfirmRegisterContinue.setSafeOnClickListener {
            mListener?.onContinueConfirmRegister()
        }

        binding.rkConfirmRegisterEditInfo.setOnClickListener {
            mListener?.onEditInfo()
        }

        // Runs after the listeners are set and the view model is assigned, so the rows reflect
        // registerData as it is when the view is created.
        initRegisterForm()
    }

    private fun initRegisterForm() {
        // registerData is read again for each field. If it returns null, or a field is
        // null, that row shows an empty string.
        binding.rkConfirmRegisterFirstNameValue.text = viewModel.registerData?.firstName ?: ""
        binding.rkConfirmRegisterLastNameValue.text = viewModel.registerData?.lastName ?: ""
        binding.rkConfirmRegisterZipCodeValue.text = viewModel.registerData?.zipCode ?: ""
        binding.rkConfirmRegisterDateOfBirthValue.text = viewModel.registerData?.dateOfBirth ?: ""
        binding.rkConfirmRegisterAddressValue.text = viewModel.registerData?.address ?: ""
        binding.rkConfirmRegisterCityValue.text = viewModel.registerData?.city ?: ""
        binding.rkConfirmRegisterStateValue.text = viewModel.registerData?.state ?: ""
        binding.rkConfirmRegisterEmailValue.text = viewModel.registerData?.email ?: ""
        binding.rkConfirmRegisterPhoneValue.text = viewModel.registerData?.phone ?: ""
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * Puts param1 into the arguments bundle, which onCreate reads back when the fragment is
         * created or re-created.
         */
        fun newInstance(param1: String?) = RkConfirmRegisterFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
            }
        }
    }
}
