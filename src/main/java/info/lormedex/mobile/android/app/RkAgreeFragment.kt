package info.lormedex.mobile.android.app

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkAgreeBinding
import info.lormedex.mobile.android.listeners.setSafeOnClickListener

class RkAgreeFragment : Fragment() {
    private var _binding: FragmentRkAgreeBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private var param1: String? = null
    private var mListener: OnAgreeListener? = null

    interface OnAgreeListener {
        fun onSubmitReport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAgreeListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context must implement OnAgreeListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRkAgreeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a re-created view starts with submit hidden even if the
        // user had agreed before.
        binding.rkAgreeSubmitReport.visibility = View.GONE

        // The submit button's visibility is the toggle state, with VISIBLE meaning agreed. For
        // example, the first tap changes GONE to VISIBLE and applies the selected colours. The
        // second tap returns it to GONE with the not-selected colours.
        binding.rkAgreeIAgree.setOnClickListener {
            // change state of buttons to selected/unselected
            if (binding.rkAgreeSubmitReport.visibility == View.VISIBLE) {
                binding.rkAgreeSubmitReport.visibility = View.GONE
                clearButtonState(binding.rkAgreeIAgree)
                return@setOnClickListener
            } else {
                binding.rkAgreeSubmitReport.visibility = View.VISIBLE
                setButtonState(binding.rkAgreeIAgree)
            }
        }

        // Reachable only after agreeing, because the button stays GONE until the agree toggle
        // shows it.
        binding.rkAgreeSubmitReport.setSafeOnClickListener {
            mListener?.onSubmitReport()
        }
    }

    /**
     * Applies the not-selected background tint and text colour. A null button is ignored, and
     * requireContext means it must only run while the fragment is attached.
     */
    private fun clearButtonState(button: ExtendedFloatingActionButton?) {
        button?.let {
            it.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.rk_color_button_not_selected
                )
            )
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.rk_color_button_text_not_selected
                )
            )
        }
    }

    /**
     * Counterpart of clearButtonState using the selected colour pair. The two colour pairs must
     * stay distinct and matched so the agree button's look reflects whether submit is shown.
     */
    private fun setButtonState(button: ExtendedFloatingActionButton?) {
        button?.let {
            it.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.rk_color_button_selected
                )
            )
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.rk_color_button_text_selected
                )
            )
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * Stores param1 in the arguments bundle, which onCreate reads back after creation or
         * re-creation.
         */
        fun newInstance(param1: String?) = RkAgreeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
            }
        }
    }
}
