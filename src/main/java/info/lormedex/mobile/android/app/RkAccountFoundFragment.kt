/*
 * Shows an account's first name, last name, zip code and date of birth from a view model shared
 * with the host activity, and passes the user's button choice back to that activity. onAttach
 * checks that the host implements OnAccountFoundListener. onViewCreated then fetches the view
 * model before initView fills the rows and wires the two buttons. The binding exists only between
 * onCreateView and onDestroyView.
 */
package info.lormedex.mobile.android.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.databinding.FragmentRkAccountFoundBinding

class RkAccountFoundFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the old view
     * hierarchy once the view is destroyed.
     */
    private var _binding: FragmentRkAccountFoundBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Fetched with the activity as owner, so this is the same instance the activity's other
     * fragments get, which is how loginData reaches this screen.
     */
    private lateinit var viewModel: RkViewModel

    private var param1: String? = null
    /**
     * The host activity, stored in onAttach; the click handlers call it with ?., so a null
     * listener simply ignores the tap.
     */
    private var mListener: OnAccountFoundListener? = null

    interface OnAccountFoundListener {
        fun onContinueFromAccountFound()
        fun onNotMe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    /**
     * Throws RuntimeException when the host lacks the interface, so the click handlers need no
     * other fallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAccountFoundListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement OnAccountFoundListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRkAccountFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initView, because initFields reads viewModel and reading a lateinit
        // property before assignment throws.
        viewModel = ViewModelProvider(requireActivity()).get(
            RkViewModel::class.java
        )

        initView()
    }

    private fun initView() {
        initFields()

        binding.rkAccountFoundContinue.setOnClickListener {
            mListener?.onContinueFromAccountFound()
        }
        binding.rkAccountFoundNotMe.setOnClickListener {
            mListener?.onNotMe()
        }
    }

    private fun initFields() {
        // When loginData is null, or a field in it is null, that row shows an empty string instead
        // of failing.
        binding.rkAccountFoundFirstNameValue.text = viewModel.loginData?.firstName ?: ""
        binding.rkAccountFoundLastNameValue.text = viewModel.loginData?.lastName ?: ""
        binding.rkAccountFoundZipCodeValue.text = viewModel.loginData?.zipCode ?: ""
        binding.rkAccountFoundDateOfBirthValue.text =
            viewModel.loginData?.dateOfBirth ?: ""
        viewModel.sportsId
        // The sports ID row is always hidden
        binding.rkAccountFoundSportsIdLabel.visibility = View.GONE
        binding.rkAccountFoundSportsIdValue.visibility = View.GONE
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * Puts param1 into the arguments bundle, which onCreate reads back; fragment arguments are
         * kept when the system re-creates the fragment.
         */
        fun newInstance(param1: String?) = RkAccountFoundFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
            }
        }
    }
}
