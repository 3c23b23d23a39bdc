/*
 * Shows an error screen after a report, with a title and message taken from the fragment
 * arguments, or from string resources when those are missing or blank, plus a button that sends
 * the user back home. The host must implement OnThankYouErrorListener, which onAttach checks.
 * onCreate reads the arguments and onCreateView inflates the binding. onViewCreated then gets the
 * activity-scoped RkViewModel and fills the views. The certificate view appears only when that
 * view model holds a non-blank authorizationNumber, and the binding is dropped in onDestroyView.
 */
package info.lormedex.mobile.android.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkThankYouErrorBinding

/**
 * A fragment representing the error screen shown after reporting a kill.
 */
class RkErrorThankYouFragment : Fragment() {

    /**
     * Filled from the arguments in onCreate; a null or blank value makes initView fall back to the
     * default resource text.
     */
    private var errorText: String? = null
    private var errorTitle: String? = null

    private var _binding: FragmentRkThankYouErrorBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Taken from the host context in onAttach; the return button's click is forwarded to it.
     */
    private var mListener: OnThankYouErrorListener? = null

    /**
     * Assigned in onViewCreated before initView reads authorizationNumber from it.
     */
    private lateinit var viewModel: RkViewModel

    interface OnThankYouErrorListener {
        fun onReturnToHomeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            errorText = it.getString(ARG_ERROR_TEXT)
            errorTitle = it.getString(ARG_ERROR_TITLE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the listener fails at once with a RuntimeException.
        if (context is OnThankYouErrorListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnThankYouErrorListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentRkThankYouErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to stop holding the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same instance that other fragments of that
        // activity use.
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        initView()
    }

    private fun initView() {
        // Error Title - If other than default
        if (errorTitle.isNullOrBlank()) {
            binding.rkThankYouErrorTitle.text = getString(R.string.rk_thank_you_error_title)
        } else {
            binding.rkThankYouErrorTitle.text = errorTitle
        }

        // Error text block - If other than default
        if (errorText.isNullOrBlank()) {
            binding.rkThankYouErrorText.text = getString(R.string.rk_thank_you_error_text)
        } else {
            binding.rkThankYouErrorText.text = errorText
        }

        // Return to home button
        binding.rkThankYouErrorReturnToHome.setOnClickListener {
            mListener?.onReturnToHomeScreen()
        }

        // Cert. number - If not available
        if (viewModel.authorizationNumber.isNullOrBlank()) {
            binding.rkThankYouErrorCertificate.visibility = View.GONE
        } else {
            binding.rkThankYouErrorCertificate.visibility = View.VISIBLE
        }

    }

    companion object {
        // the fragment initialization parameters
        const val ARG_ERROR_TEXT = "ARG_ERROR_TEXT"
        /**
         * Argument bundle keys; a caller puts the custom text and title strings under these names.
         */
        const val ARG_ERROR_TITLE = "ARG_ERROR_TITLE"
    }
}
