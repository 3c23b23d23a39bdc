/*
 * Binds the rk_report_login_min_fields layout: a LinearLayoutCompat root with two TextInputLayout
 * wrappers and their TextInputEditText fields, for date of birth and last name. These four views
 * use the same ids as in RkReportLoginFieldsBinding. inflate leads to bind, which returns only
 * after all four are found.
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

public final class RkReportLoginMinFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputLayout rkLoginDateOfBirth;

  @NonNull
  public final TextInputEditText rkLoginDateOfBirthEdit;

  @NonNull
  public final TextInputLayout rkLoginLastName;

  @NonNull
  public final TextInputEditText rkLoginLastNameEdit;

  private RkReportLoginMinFieldsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout rkLoginDateOfBirth,
      @NonNull TextInputEditText rkLoginDateOfBirthEdit,
      @NonNull TextInputLayout rkLoginLastName,
      @NonNull TextInputEditText rkLoginLastNameEdit) {
    this.rootView = rootView;
    this.rkLoginDateOfBirth = rkLoginDateOfBirth;
    this.rkLoginDateOfBirthEdit = rkLoginDateOfBirthEdit;
    this.rkLoginLastName = rkLoginLastName;
    this.rkLoginLastNameEdit = rkLoginLastNameEdit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkReportLoginMinFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkReportLoginMinFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the return value is the layout root; the flag's attachment happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.rk_report_login_min_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkReportLoginMinFieldsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The four lookups run in this order: date-of-birth wrapper, its edit field, last-name
    // wrapper, its edit field. A missing last-name wrapper, for example, is reported only after
    // both date-of-birth views were found.
    missingId: {
      id = R.id.rk_login_date_of_birth;
      TextInputLayout rkLoginDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginDateOfBirth == null) {
        break missingId;
      }

      id = R.id.rk_login_date_of_birth_edit;
      TextInputEditText rkLoginDateOfBirthEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginDateOfBirthEdit == null) {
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

      // The cast to LinearLayoutCompat throws if the layout root has another class.
      return new RkReportLoginMinFieldsBinding((LinearLayoutCompat) rootView, rkLoginDateOfBirth,
          rkLoginDateOfBirthEdit, rkLoginLastName, rkLoginLastNameEdit);
    }
    // getResourceName turns the id assigned last into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
