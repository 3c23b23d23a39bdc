/*
 * Presents a chain of report questions: pick a species, say whether an animal is blocking, then
 * whether to collect, and finally submit or continue. When the view is created it loads every
 * species from the repository, splits the names by type into prohibited and take-free lists,
 * stores them in the activity-scoped RkViewModel and feeds a sorted copy to the autocomplete
 * field. Each answer records its choice in the shared view model and reveals the next question.
 * Hiding an earlier question also hides and resets the later ones. The last buttons hand control
 * to the host activity through OnReportQuestionsListener.
 */
package info.lormedex.mobile.android.app

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkReportQuestionsBinding
import info.lormedex.mobile.android.listeners.setSafeOnClickListener
import info.lormedex.mobile.android.model.RkSpecies
import info.lormedex.mobile.android.repository.RepoManager
import info.lormedex.mobile.android.repository.RkSpeciesRepo
import java.sql.SQLException

class RkReportQuestionsFragment : Fragment() {
    private var param1: String? = null
    /**
     * Host activity, assigned in onAttach, which throws unless the context implements the
     * listener, so it is non-null once attached.
     */
    private var mListener: OnReportQuestionsListener? = null

    private var _binding: FragmentRkReportQuestionsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Rebuilt on each initView call from the repository rows; prohibited and takefree hold subsets
     * of the names in species.
     */
    private var species: MutableList<String> = mutableListOf()
    private var prohibited: MutableList<String> = mutableListOf()
    private var takefree: MutableList<String> = mutableListOf()
    private lateinit var viewModel: RkViewModel
    /**
     * Elapsed-realtime millisecond value of the last drop-down dismissal; compared against
     * defaultInterval (milliseconds) in the touch listener.
     */
    private var lastTimeClicked: Long = 0
    private var defaultInterval: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnReportQuestionsListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnReportQuestionsListener")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentRkReportQuestionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any binding access after this throws, because the getter
        // uses !!.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity read the species and
        // answers stored here.
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        initView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment RkReportQuestionsFragment.
         */
        fun newInstance(param1: String?) =
                RkReportQuestionsFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }

        private const val ARG_PARAM1 = "param1"
        private const val TAG = "RkReportQuestionsFragment"
    }

    /**
     * Hiding cascades: the collect question is hidden and its buttons reset too, so no later
     * answer stays visible without its earlier question.
     */
    private fun setVisibilityAnimalBlocking(show: Boolean) {
        if (show) {
            binding.rkAnimalBlockingQuestion.visibility = View.VISIBLE
            binding.rkAnimalBlockingAnswer.visibility = View.VISIBLE
        } else {
            binding.rkAnimalBlockingQuestion.visibility = View.GONE
            binding.rkAnimalBlockingAnswer.visibility = View.GONE
            setVisibilityCollectQuestion(false)
        }
    }

    /**
     * Hiding also repaints both collect buttons as unselected, so a reshown question starts with
     * no visible choice.
     */
    private fun setVisibilityCollectQuestion(show: Boolean) {
        if (show) {
            binding.rkCollectQuestion.visibility = View.VISIBLE
            binding.rkCollectAnswer.visibility = View.VISIBLE
        } else {
            binding.rkCollectQuestion.visibility = View.GONE
            binding.rkCollectAnswer.visibility = View.GONE
            clearButtonState(binding.rkYesCollect)
            clearButtonState(binding.rkNoCollect)
        }
    }

    /**
     * Paints one button as chosen and the other as not chosen, giving a two-way toggle look;
     * either argument may be null and is then skipped.
     */
    private fun switchingButtonState(selected:ExtendedFloatingActionButton?,
                                     unselected:ExtendedFloatingActionButton?) {
       selected?.backgroundTintList = ColorStateList.valueOf(
               ContextCompat.getColor(requireContext(),
                       R.color.rk_color_button_selected))
        selected?.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.rk_color_button_text_selected))

        unselected?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),
                R.color.rk_color_button_not_selected))
        unselected?.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.rk_color_button_text_not_selected))
    }
    /**
     * Same unselected colours as in switchingButtonState, for a single button.
     */
    private fun clearButtonState(unselected:ExtendedFloatingActionButton?) {
        unselected?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),
                        R.color.rk_color_button_not_selected))
        unselected?.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.rk_color_button_text_not_selected))
    }

    private fun initView() {
        // Start state: only the species question is shown, and every later question and action is
        // hidden.
        binding.rkReportQuestionsSubmitReport.visibility = View.GONE
        binding.rkReportQuestionsContinue.visibility = View.GONE
        setVisibilityAnimalBlocking(false)
        setVisibilityCollectQuestion(false)
        var specieslist: List<RkSpecies> = emptyList()
        try {
            val rkRepo = RepoManager.getInstance().getRepo(context,
                    RkSpeciesRepo::class.java)
            // Loads every species row; on SQLException the list stays empty and the autocomplete
            // shows no entries.
            specieslist = rkRepo.queryForAll()
        } catch (e: SQLException) {
            // the species list stays empty
        }
         // New lists each time, so a recreated view does not append duplicate names to the old
         // ones.
         species = mutableListOf<String>()
         prohibited = mutableListOf<String>()
         takefree = mutableListOf<String>()
        specieslist.forEach {
            species.add(it.speciesName)
            // Only rows of type 2 go to prohibited and only type 3 to takefree; every other type
            // appears only in species.
            if (it.type == 2) {
                prohibited.add(it.speciesName)
            }
            if (it.type == 3) {
                takefree.add(it.speciesName)
            }
        }


        // save species data into RkViewModel
        viewModel.species = species.toTypedArray()
        // The arrays keep repository order; only the adapter below receives the sorted copy.
        viewModel.prohibitedSpecies = prohibited.toTypedArray()
        viewModel.takeFreeSpecies = takefree.toTypedArray()

        // Create an ArrayAdapter with the species sorted case-insensitively
        ArrayAdapter(
                requireContext(),
                R.layout.rk_species_item,
                species.sortedBy { it.uppercase() }
        ).also {adapter ->
            binding.rkSpinnerSpeciesAutocomplete.setAdapter(adapter)
            // The position refers to the adapter's current, possibly filtered, list, so getItem
            // returns the name the user actually tapped.
            binding.rkSpinnerSpeciesAutocomplete.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    var entry:String = "${adapter.getItem(position)}"
                    viewModel.specie = entry
                    // The array lookups need exact name matches; while the arrays are null, both
                    // flags become false.
                    viewModel.inTakeFreeSpecies = viewModel.takeFreeSpecies?.contains(entry) ?: false
                    viewModel.inProhibitedSpecies = viewModel.prohibitedSpecies?.contains(entry) ?: false
                    // When user select a species call for set visibility rkAnimalBlocking question
                    setVisibilityAnimalBlocking(true)
                  }


        }
        // Remembers when the popup closed, so the touch that closed it can be told apart from a
        // new tap.
        binding.rkSpinnerSpeciesAutocomplete.setOnDismissListener{
            lastTimeClicked = SystemClock.elapsedRealtime()
        }
        // Toggle the drop-down on touch, ignoring touches right after it was dismissed
        binding.rkSpinnerSpeciesAutocomplete.setOnTouchListener{ v, event ->
            if(event?.action == MotionEvent.ACTION_DOWN) {
                // Example: dismissed at 5000 ms and touched at 5060 ms gives 60 < 100, so the
                // touch is ignored and the popup does not reopen at once.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                    return@setOnTouchListener false
                }
                if (binding.rkSpinnerSpeciesAutocomplete.isPopupShowing) {
                    binding.rkSpinnerSpeciesAutocomplete.dismissDropDown()
                } else {
                    binding.rkSpinnerSpeciesAutocomplete.showDropDown()
                }
            }
            // Returns false in every case, so the field still handles the touch itself, for
            // example focus and text entry.
            return@setOnTouchListener false
        }

        // Either answer stores the blocking flag, highlights the chosen button and reveals the
        // collect question.
        binding.rkNoAnimalBlocking.setOnClickListener {
            viewModel.animalBlocking = false
            switchingButtonState(binding.rkNoAnimalBlocking, binding.rkYesAnimalBlocking)
            // Enable collect questions
            setVisibilityCollectQuestion(true)
        }

        binding.rkYesAnimalBlocking.setOnClickListener {
            viewModel.animalBlocking = true
            switchingButtonState(binding.rkYesAnimalBlocking, binding.rkNoAnimalBlocking)
            // Enable collect questions
            setVisibilityCollectQuestion(true)
        }

        // Not collecting leads straight to submitting, so only the submit action is shown.
        binding.rkNoCollect.setOnClickListener {
            switchingButtonState(binding.rkNoCollect, binding.rkYesCollect)
            binding.rkReportQuestionsSubmitReport.visibility = View.VISIBLE
            binding.rkReportQuestionsContinue.visibility = View.GONE
        }

        // Collecting swaps the actions: continue is shown and submit is hidden.
        binding.rkYesCollect.setOnClickListener {
            switchingButtonState(binding.rkYesCollect, binding.rkNoCollect)
            binding.rkReportQuestionsSubmitReport.visibility = View.GONE
            binding.rkReportQuestionsContinue.visibility = View.VISIBLE
        }

        binding.rkReportQuestionsSubmitReport.setSafeOnClickListener {
            // The collect flag is written only here and in the continue handler, so the view model
            // reflects the action actually chosen.
            viewModel.collect = false
            mListener?.onSubmitReport()
        }

        binding.rkReportQuestionsContinue.setSafeOnClickListener {
            viewModel.collect = true
            // Take-free species are submitted directly even though collect is true; any other
            // species, or a null flag, goes on to the collect step in the host.
            if (viewModel.inTakeFreeSpecies == true) {
                mListener?.onSubmitReport()
            }else {
                mListener?.onContinueToCollect() }
        }


    }

    /**
     * Must be implemented by the host activity, or onAttach throws; both callbacks read their
     * answers from the shared RkViewModel.
     */
    interface OnReportQuestionsListener {
        fun onContinueToCollect() // Collect data
        fun onSubmitReport() // SUBMIT REPORT
    }
}
