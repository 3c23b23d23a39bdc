/*
 * Collects four TextInputLayout wrappers and their four TextInputEditText fields from the
 * rk_report_login_fields layout, whose root is a LinearLayoutCompat. Each field name has a wrapper
 * and an Edit counterpart, and each is looked up by its own id. inflate creates the layout and
 * always ends in bind. bind resolves the eight ids in a fixed order and returns a binding only
 * when all are present; otherwise it throws with the resource name of the first missing id.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import info.lormedex.mobile.android.R;

public final class RkReportLoginFieldsBinding implements ViewBinding {
  /**
   * The root stays private; callers reach it through getRoot, typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputLayout rkLoginDateOfBirth;

  @NonNull
  public final TextInputEditText rkLoginDateOfBirthEdit;

  @NonNull
  public final TextInputLayout rkLoginFirstName;

  @NonNull
  public final TextInputEditText rkLoginFirstNameEdit;

  @NonNull
  public final TextInputLayout rkLoginLastName;

  @NonNull
  public final TextInputEditText rkLoginLastNameEdit;

  @NonNull
  public final TextInputLayout rkLoginZipCode;

  @NonNull
  public final TextInputEditText rkLoginZipCodeEdit;

  /**
   * Private, so every instance comes from bind, which has already checked that all eight views
   * exist.
   */
  private RkReportLoginFieldsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout rkLoginDateOfBirth,
      @NonNull TextInputEditText rkLoginDateOfBirthEdit,
      @NonNull TextInputLayout rkLoginFirstName,
      @NonNull TextInputEditText rkLoginFirstNameEdit,
      @NonNull TextInputLayout rkLoginLastName,
      @NonNull TextInputEditText rkLoginLastNameEdit,
      @NonNull TextInputLayout rkLoginZipCode,
      @NonNull TextInputEditText rkLoginZipCodeEdit) {
    this.rootView = rootView;
    this.rkLoginDateOfBirth = rkLoginDateOfBirth;
    this.rkLoginDateOfBirthEdit = rkLoginDateOfBirthEdit;
    this.rkLoginFirstName = rkLoginFirstName;
    this.rkLoginFirstNameEdit = rkLoginFirstNameEdit;
    this.rkLoginLastName = rkLoginLastName;
    this.rkLoginLastNameEdit = rkLoginLastNameEdit;
    this.rkLoginZipCode = rkLoginZipCode;
    this.rkLoginZipCodeEdit = rkLoginZipCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkReportLoginFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkReportLoginFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached by the inflater, so bind always gets
    // the LinearLayoutCompat root. An attach requested by the flag is done with addView on a
    // parent that must be non-null.
    View root = inflater.inflate(R.layout.rk_report_login_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkReportLoginFieldsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups alternate wrapper then edit field, in this order: date of birth, first name, last
    // name, zip code. If rk_login_first_name_edit were missing, the two date-of-birth views and
    // rk_login_first_name would be found first, and the exception would name
    // rk_login_first_name_edit.
    missingId: {
      id = R.id.rk_login_date_of_birth;
      TextInputLayout rkLoginDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginDateOfBirth == null) {
        break missingId;
      }

      id = R.id.rk_login_date_of_birth_edit;
      // The edit field is looked up from rootView by its own id, not from inside its wrapper, so
      // it is found wherever it sits in the tree.
      TextInputEditText rkLoginDateOfBirthEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginDateOfBirthEdit == null) {
        break missingId;
      }

      id = R.id.rk_login_first_name;
      TextInputLayout rkLoginFirstName = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginFirstName == null) {
        break missingId;
      }

      id = R.id.rk_login_first_name_edit;
      TextInputEditText rkLoginFirstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.rk_login_last_name;
      TextInputLayout rkLoginLastName = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginLastName == null) {
        break missingId;
      }

      id = R.id.rk_login_last_name_edit;
      TextInputEditText rkLoginLastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginLastNameEdit == null) {
        break missingId;
      }

      id = R.id.rk_login_zip_code;
      TextInputLayout rkLoginZipCode = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginZipCode == null) {
        break missingId;
      }

      id = R.id.rk_login_zip_code_edit;
      TextInputEditText rkLoginZipCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginZipCodeEdit == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException.
      return new RkReportLoginFieldsBinding((LinearLayoutCompat) rootView, rkLoginDateOfBirth,
          rkLoginDateOfBirthEdit, rkLoginFirstName, rkLoginFirstNameEdit, rkLoginLastName,
          rkLoginLastNameEdit, rkLoginZipCode, rkLoginZipCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
