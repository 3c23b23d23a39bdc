/*
 * Binds the views of the fragment_rk_account_found layout to typed final fields, so callers reach
 * them without their own findViewById calls. Both inflate overloads inflate the layout and end in
 * bind. A caller that already holds an inflated root can call bind directly. bind looks up all
 * eighteen required child views by ID and calls the private constructor only when every one is
 * found; otherwise it throws, naming the first missing ID. getRoot returns the FrameLayout under
 * which the fields were found.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import info.lormedex.mobile.android.R;

/**
 * Instances hold references only: every field is final and set once by the private constructor,
 * which bind calls after every lookup has succeeded.
 */
public final class FragmentRkAccountFoundBinding implements ViewBinding {
  /**
   * bind casts whatever root it is given to FrameLayout, so a layout whose root is another type
   * throws ClassCastException inside bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Four LinearLayoutCompat containers are bound: answer, fields, labels and rows. bind requires
   * each of them, so removing any of these IDs from the layout makes binding fail.
   */
  @NonNull
  public final LinearLayoutCompat rkAccountFoundAnswer;

  /**
   * continue and notMe are the only ExtendedFloatingActionButton fields here; every other field is
   * a TextView or a layout container.
   */
  @NonNull
  public final ExtendedFloatingActionButton rkAccountFoundContinue;

  /**
   * Label and value TextViews come in pairs for date of birth, first name, last name, sports ID
   * and zip code. Each half is looked up and checked on its own, so either one missing aborts
   * bind.
   */
  @NonNull
  public final TextView rkAccountFoundDateOfBirthLabel;

  @NonNull
  public final TextView rkAccountFoundDateOfBirthValue;

  @NonNull
  public final LinearLayoutCompat rkAccountFoundFields;

  @NonNull
  public final TextView rkAccountFoundFirstNameLabel;

  @NonNull
  public final TextView rkAccountFoundFirstNameValue;

  @NonNull
  public final LinearLayoutCompat rkAccountFoundLabels;

  @NonNull
  public final TextView rkAccountFoundLastNameLabel;

  @NonNull
  public final TextView rkAccountFoundLastNameValue;

  @NonNull
  public final ExtendedFloatingActionButton rkAccountFoundNotMe;

  @NonNull
  public final LinearLayoutCompat rkAccountFoundRows;

  @NonNull
  public final TextView rkAccountFoundSportsIdLabel;

  @NonNull
  public final TextView rkAccountFoundSportsIdValue;

  @NonNull
  public final TextView rkAccountFoundTitle;

  @NonNull
  public final TextView rkAccountFoundZipCodeLabel;

  @NonNull
  public final TextView rkAccountFoundZipCodeValue;

  /**
   * R.id.viewReportQuestion is also required by the agree and collect bindings, so all three
   * layouts must carry a LinearLayout with this ID.
   */
  @NonNull
  public final LinearLayout viewReportQuestion;

  /**
   * Private, so instances only come from bind after every view has been found non-null; the
   * references are stored as given, without being checked again.
   */
  private FragmentRkAccountFoundBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat rkAccountFoundAnswer,
      @NonNull ExtendedFloatingActionButton rkAccountFoundContinue,
      @NonNull TextView rkAccountFoundDateOfBirthLabel,
      @NonNull TextView rkAccountFoundDateOfBirthValue,
      @NonNull LinearLayoutCompat rkAccountFoundFields,
      @NonNull TextView rkAccountFoundFirstNameLabel,
      @NonNull TextView rkAccountFoundFirstNameValue,
      @NonNull LinearLayoutCompat rkAccountFoundLabels,
      @NonNull TextView rkAccountFoundLastNameLabel,
      @NonNull TextView rkAccountFoundLastNameValue,
      @NonNull ExtendedFloatingActionButton rkAccountFoundNotMe,
      @NonNull LinearLayoutCompat rkAccountFoundRows,
      @NonNull TextView rkAccountFoundSportsIdLabel,
      @NonNull TextView rkAccountFoundSportsIdValue, @NonNull TextView rkAccountFoundTitle,
      @NonNull TextView rkAccountFoundZipCodeLabel, @NonNull TextView rkAccountFoundZipCodeValue,
      @NonNull LinearLayout viewReportQuestion) {
    this.rootView = rootView;
    this.rkAccountFoundAnswer = rkAccountFoundAnswer;
    this.rkAccountFoundContinue = rkAccountFoundContinue;
    this.rkAccountFoundDateOfBirthLabel = rkAccountFoundDateOfBirthLabel;
    this.rkAccountFoundDateOfBirthValue = rkAccountFoundDateOfBirthValue;
    this.rkAccountFoundFields = rkAccountFoundFields;
    this.rkAccountFoundFirstNameLabel = rkAccountFoundFirstNameLabel;
    this.rkAccountFoundFirstNameValue = rkAccountFoundFirstNameValue;
    this.rkAccountFoundLabels = rkAccountFoundLabels;
    this.rkAccountFoundLastNameLabel = rkAccountFoundLastNameLabel;
    this.rkAccountFoundLastNameValue = rkAccountFoundLastNameValue;
    this.rkAccountFoundNotMe = rkAccountFoundNotMe;
    this.rkAccountFoundRows = rkAccountFoundRows;
    this.rkAccountFoundSportsIdLabel = rkAccountFoundSportsIdLabel;
    this.rkAccountFoundSportsIdValue = rkAccountFoundSportsIdValue;
    this.rkAccountFoundTitle = rkAccountFoundTitle;
    this.rkAccountFoundZipCodeLabel = rkAccountFoundZipCodeLabel;
    this.rkAccountFoundZipCodeValue = rkAccountFoundZipCodeValue;
    this.viewReportQuestion = viewReportQuestion;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no parent to build LayoutParams for;
   * the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentRkAccountFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout_ attributes become LayoutParams
   * suited to it. Inflation always uses attachToRoot false, and attaching is done afterward by
   * addView. The binding's root is therefore always the inflated layout, never the parent. parent
   * must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FragmentRkAccountFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rk_account_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRkAccountFoundBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below. Because id is reassigned before each lookup, it always holds the ID that failed.
    missingId: {
      id = R.id.rk_account_found_answer;
      // findChildViewById searches rootView's hierarchy and returns null when no view carries the
      // ID, which is the only failure these checks catch.
      LinearLayoutCompat rkAccountFoundAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundAnswer == null) {
        break missingId;
      }

      id = R.id.rk_account_found_continue;
      ExtendedFloatingActionButton rkAccountFoundContinue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundContinue == null) {
        break missingId;
      }

      id = R.id.rk_account_found_date_of_birth_label;
      TextView rkAccountFoundDateOfBirthLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundDateOfBirthLabel == null) {
        break missingId;
      }

      id = R.id.rk_account_found_date_of_birth_value;
      TextView rkAccountFoundDateOfBirthValue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundDateOfBirthValue == null) {
        break missingId;
      }

      id = R.id.rk_account_found_fields;
      LinearLayoutCompat rkAccountFoundFields = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundFields == null) {
        break missingId;
      }

      id = R.id.rk_account_found_first_name_label;
      TextView rkAccountFoundFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.rk_account_found_first_name_value;
      TextView rkAccountFoundFirstNameValue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundFirstNameValue == null) {
        break missingId;
      }

      id = R.id.rk_account_found_labels;
      LinearLayoutCompat rkAccountFoundLabels = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundLabels == null) {
        break missingId;
      }

      id = R.id.rk_account_found_last_name_label;
      TextView rkAccountFoundLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundLastNameLabel == null) {
        break missingId;
      }

      id = R.id.rk_account_found_last_name_value;
      TextView rkAccountFoundLastNameValue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundLastNameValue == null) {
        break missingId;
      }

      id = R.id.rk_account_found_not_me;
      ExtendedFloatingActionButton rkAccountFoundNotMe = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundNotMe == null) {
        break missingId;
      }

      id = R.id.rk_account_found_rows;
      LinearLayoutCompat rkAccountFoundRows = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundRows == null) {
        break missingId;
      }

      id = R.id.rk_account_found_sports_id_label;
      TextView rkAccountFoundSportsIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundSportsIdLabel == null) {
        break missingId;
      }

      id = R.id.rk_account_found_sports_id_value;
      TextView rkAccountFoundSportsIdValue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundSportsIdValue == null) {
        break missingId;
      }

      id = R.id.rk_account_found_title;
      TextView rkAccountFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundTitle == null) {
        break missingId;
      }

      id = R.id.rk_account_found_zip_code_label;
      TextView rkAccountFoundZipCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundZipCodeLabel == null) {
        break missingId;
      }

      id = R.id.rk_account_found_zip_code_value;
      TextView rkAccountFoundZipCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (rkAccountFoundZipCodeValue == null) {
        break missingId;
      }

      id = R.id.viewReportQuestion;
      LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewReportQuestion == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The arguments follow the constructor's
      // parameter order, so a new view needs a matching field, parameter, assignment and argument
      // here.
      return new FragmentRkAccountFoundBinding((FrameLayout) rootView, rkAccountFoundAnswer,
          rkAccountFoundContinue, rkAccountFoundDateOfBirthLabel, rkAccountFoundDateOfBirthValue,
          rkAccountFoundFields, rkAccountFoundFirstNameLabel, rkAccountFoundFirstNameValue,
          rkAccountFoundLabels, rkAccountFoundLastNameLabel, rkAccountFoundLastNameValue,
          rkAccountFoundNotMe, rkAccountFoundRows, rkAccountFoundSportsIdLabel,
          rkAccountFoundSportsIdValue, rkAccountFoundTitle, rkAccountFoundZipCodeLabel,
          rkAccountFoundZipCodeValue, viewReportQuestion);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // name; for example, a missing title gives a name ending in id/rk_account_found_title. An ID
    // with no resource name would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
