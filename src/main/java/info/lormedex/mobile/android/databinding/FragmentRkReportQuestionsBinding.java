/*
 * Binds the views of the fragment_rk_report_questions layout to public fields: a species question
 * with its text input and autocomplete field, two yes/no questions each with an answer container
 * and a pair of buttons, continue and submit buttons, and an outer container. inflate builds the
 * view tree and hands its root to bind. bind checks fourteen ids one after another and builds the
 * binding through the private constructor only when all fourteen are found. The first missing id
 * ends the search with a NullPointerException carrying that id's resource name, so callers can use
 * every field without null checks.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import info.lormedex.mobile.android.R;

public final class FragmentRkReportQuestionsBinding implements ViewBinding {

    /**
     * Comes from casting the view passed to bind, so the layout's root element must be a
     * FrameLayout or bind throws ClassCastException.
     */
    private final FrameLayout rootView;

    /**
     * Container for the answer buttons of the animal-blocking question; it is bound as its own
     * field apart from the two buttons, so code can handle the group as a whole.
     */
    public final LinearLayoutCompat rkAnimalBlockingAnswer;

    public final TextView rkAnimalBlockingQuestion;

    /**
     * Container for the collect question's answer buttons, bound separately from rkYesCollect and
     * rkNoCollect so the group can be handled as a whole.
     */
    public final LinearLayoutCompat rkCollectAnswer;

    public final TextView rkCollectQuestion;

    public final ExtendedFloatingActionButton rkNoAnimalBlocking;

    public final ExtendedFloatingActionButton rkNoCollect;

    public final ExtendedFloatingActionButton rkReportQuestionsContinue;

    public final ExtendedFloatingActionButton rkReportQuestionsSubmitReport;

    public final TextView rkSpeciesQuestion;

    /**
     * The TextInputLayout and the AutoCompleteTextView below are bound as two separate fields,
     * each found by its own id from the root. Both must exist, and either one missing makes bind
     * throw.
     */
    public final TextInputLayout rkSpinnerSpecies;

    public final AutoCompleteTextView rkSpinnerSpeciesAutocomplete;

    public final ExtendedFloatingActionButton rkYesAnimalBlocking;

    public final ExtendedFloatingActionButton rkYesCollect;

    public final LinearLayout viewReportQuestion;

    private FragmentRkReportQuestionsBinding(final FrameLayout rootView,
            final LinearLayoutCompat rkAnimalBlockingAnswer,
            final TextView rkAnimalBlockingQuestion,
            final LinearLayoutCompat rkCollectAnswer, final TextView rkCollectQuestion,
            final ExtendedFloatingActionButton rkNoAnimalBlocking,
            final ExtendedFloatingActionButton rkNoCollect,
            final ExtendedFloatingActionButton rkReportQuestionsContinue,
            final ExtendedFloatingActionButton rkReportQuestionsSubmitReport,
            final TextView rkSpeciesQuestion, final TextInputLayout rkSpinnerSpecies,
            final AutoCompleteTextView rkSpinnerSpeciesAutocomplete,
            final ExtendedFloatingActionButton rkYesAnimalBlocking,
            final ExtendedFloatingActionButton rkYesCollect,
            final LinearLayout viewReportQuestion) {
        this.rootView = rootView;
        this.rkAnimalBlockingAnswer = rkAnimalBlockingAnswer;
        this.rkAnimalBlockingQuestion = rkAnimalBlockingQuestion;
        this.rkCollectAnswer = rkCollectAnswer;
        this.rkCollectQuestion = rkCollectQuestion;
        this.rkNoAnimalBlocking = rkNoAnimalBlocking;
        this.rkNoCollect = rkNoCollect;
        this.rkReportQuestionsContinue = rkReportQuestionsContinue;
        this.rkReportQuestionsSubmitReport = rkReportQuestionsSubmitReport;
        this.rkSpeciesQuestion = rkSpeciesQuestion;
        this.rkSpinnerSpecies = rkSpinnerSpecies;
        this.rkSpinnerSpeciesAutocomplete = rkSpinnerSpeciesAutocomplete;
        this.rkYesAnimalBlocking = rkYesAnimalBlocking;
        this.rkYesCollect = rkYesCollect;
        this.viewReportQuestion = viewReportQuestion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRkReportQuestionsBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned without parent layout params and
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRkReportQuestionsBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToRoot is false even with a parent: the parent only provides layout params, and
        // inflate returns the layout's own root rather than the parent. Attaching is done below
        // and only on request.
        final View root = inflater.inflate(R.layout.fragment_rk_report_questions, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRkReportQuestionsBinding bind(@NonNull final View rootView) {
        int id;
        // id is set before each lookup and is left unchanged by a break, so the throw after this
        // block reports the view that failed. The order below decides which id is named when
        // several are missing: if both rk_no_collect and rk_yes_collect are absent, the message
        // names rk_no_collect because it is checked first.
        missingId: {
            id = R.id.rk_animal_blocking_answer;
            final LinearLayoutCompat rkAnimalBlockingAnswer = ViewBindings.findChildViewById(rootView, id);
            if (rkAnimalBlockingAnswer == null) {
                break missingId;
            }

            id = R.id.rk_animal_blocking_question;
            final TextView rkAnimalBlockingQuestion = ViewBindings.findChildViewById(rootView, id);
            if (rkAnimalBlockingQuestion == null) {
                break missingId;
            }

            id = R.id.rk_collect_answer;
            final LinearLayoutCompat rkCollectAnswer = ViewBindings.findChildViewById(rootView, id);
            if (rkCollectAnswer == null) {
                break missingId;
            }

            id = R.id.rk_collect_question;
            final TextView rkCollectQuestion = ViewBindings.findChildViewById(rootView, id);
            if (rkCollectQuestion == null) {
                break missingId;
            }

            id = R.id.rk_no_animal_blocking;
            final ExtendedFloatingActionButton rkNoAnimalBlocking = ViewBindings.findChildViewById(rootView, id);
            if (rkNoAnimalBlocking == null) {
                break missingId;
            }

            id = R.id.rk_no_collect;
            final ExtendedFloatingActionButton rkNoCollect = ViewBindings.findChildViewById(rootView, id);
            if (rkNoCollect == null) {
                break missingId;
            }

            id = R.id.rk_report_questions_continue;
            final ExtendedFloatingActionButton rkReportQuestionsContinue = ViewBindings.findChildViewById(rootView, id);
            if (rkReportQuestionsContinue == null) {
                break missingId;
            }

            id = R.id.rk_report_questions_submit_report;
            final ExtendedFloatingActionButton rkReportQuestionsSubmitReport = ViewBindings.findChildViewById(rootView, id);
            if (rkReportQuestionsSubmitReport == null) {
                break missingId;
            }

            id = R.id.rk_species_question;
            final TextView rkSpeciesQuestion = ViewBindings.findChildViewById(rootView, id);
            if (rkSpeciesQuestion == null) {
                break missingId;
            }

            id = R.id.rk_spinner_species;
            final TextInputLayout rkSpinnerSpecies = ViewBindings.findChildViewById(rootView, id);
            if (rkSpinnerSpecies == null) {
                break missingId;
            }

            // Looked up from the root like every other view, not from inside rkSpinnerSpecies;
            // findChildViewById searches the whole tree under rootView.
            id = R.id.rk_spinner_species_autocomplete;
            final AutoCompleteTextView rkSpinnerSpeciesAutocomplete = ViewBindings.findChildViewById(rootView, id);
            if (rkSpinnerSpeciesAutocomplete == null) {
                break missingId;
            }

            id = R.id.rk_yes_animal_blocking;
            final ExtendedFloatingActionButton rkYesAnimalBlocking = ViewBindings.findChildViewById(rootView, id);
            if (rkYesAnimalBlocking == null) {
                break missingId;
            }

            id = R.id.rk_yes_collect;
            final ExtendedFloatingActionButton rkYesCollect = ViewBindings.findChildViewById(rootView, id);
            if (rkYesCollect == null) {
                break missingId;
            }

            // This R.id constant is also looked up by other bindings; the search stays under this
            // root, so it finds this layout's container.
            id = R.id.viewReportQuestion;
            final LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
            if (viewReportQuestion == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups returned non-null. Arguments are passed in
            // the same order as the constructor's parameters, and each has its own type, so a swap
            // between two views of the same type would still compile.
            return new FragmentRkReportQuestionsBinding((FrameLayout) rootView,
                    rkAnimalBlockingAnswer, rkAnimalBlockingQuestion, rkCollectAnswer,
                    rkCollectQuestion, rkNoAnimalBlocking, rkNoCollect,
                    rkReportQuestionsContinue, rkReportQuestionsSubmitReport, rkSpeciesQuestion,
                    rkSpinnerSpecies, rkSpinnerSpeciesAutocomplete, rkYesAnimalBlocking,
                    rkYesCollect, viewReportQuestion);
        }
        // Turns the numeric id into a readable package:id/name string. For example, a missing
        // rk_species_question gives "Missing required view with ID:
        // <package>:id/rk_species_question".
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
