/*
 * Gives typed access to the views of the register form layout. The two inflate methods build the
 * view tree and pass its root to bind. bind looks up each required child by id, one after another.
 * It then either passes them all, with the root, to the private constructor, or throws at the
 * first one it cannot find. Each field is final and set once, so a binding stays tied to the tree
 * it was bound to, and a form inflated again needs a new binding.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import info.lormedex.mobile.android.R;

/**
 * View binding for the rk_report_register_fields layout: the register form. Each input is a
 * TextInputLayout (which shows the error) with its edit field under the same name plus _edit. The
 * state field is an AutoCompleteTextView, so it can offer the list of states.
 */
public final class RkReportRegisterFieldsBinding implements ViewBinding {
  /**
   * Set from the view given to bind; getRoot returns it typed as LinearLayoutCompat rather than
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputLayout rkRegisterAddress;

  @NonNull
  public final TextInputEditText rkRegisterAddressEdit;

  @NonNull
  public final TextInputLayout rkRegisterCity;

  @NonNull
  public final TextInputEditText rkRegisterCityEdit;

  @NonNull
  public final TextInputLayout rkRegisterDateOfBirth;

  @NonNull
  public final TextInputEditText rkRegisterDateOfBirthEdit;

  @NonNull
  public final TextInputLayout rkRegisterEmail;

  @NonNull
  public final TextInputEditText rkRegisterEmailEdit;

  @NonNull
  public final TextInputLayout rkRegisterFirstName;

  @NonNull
  public final TextInputEditText rkRegisterFirstNameEdit;

  @NonNull
  public final TextInputLayout rkRegisterLastName;

  @NonNull
  public final TextInputEditText rkRegisterLastNameEdit;

  @NonNull
  public final TextInputLayout rkRegisterPhone;

  @NonNull
  public final TextInputEditText rkRegisterPhoneEdit;

  @NonNull
  public final TextInputLayout rkRegisterState;

  /**
   * Unlike the other edit fields this one is an AutoCompleteTextView, so code that reads or fills
   * the state goes through that type, and a layout that changed the view's class under this id
   * would fail in bind.
   */
  @NonNull
  public final AutoCompleteTextView rkRegisterStateEdit;

  @NonNull
  public final TextInputLayout rkRegisterZipCode;

  @NonNull
  public final TextInputEditText rkRegisterZipCodeEdit;

  /**
   * Private, so bind is the only way to get an instance; the argument order must match bind's
   * call, since many arguments share a type and a swap would compile but put views in the wrong
   * fields.
   */
  private RkReportRegisterFieldsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout rkRegisterAddress,
      @NonNull TextInputEditText rkRegisterAddressEdit,
      @NonNull TextInputLayout rkRegisterCity,
      @NonNull TextInputEditText rkRegisterCityEdit,
      @NonNull TextInputLayout rkRegisterDateOfBirth,
      @NonNull TextInputEditText rkRegisterDateOfBirthEdit,
      @NonNull TextInputLayout rkRegisterEmail,
      @NonNull TextInputEditText rkRegisterEmailEdit,
      @NonNull TextInputLayout rkRegisterFirstName,
      @NonNull TextInputEditText rkRegisterFirstNameEdit,
      @NonNull TextInputLayout rkRegisterLastName,
      @NonNull TextInputEditText rkRegisterLastNameEdit,
      @NonNull TextInputLayout rkRegisterPhone,
      @NonNull TextInputEditText rkRegisterPhoneEdit,
      @NonNull TextInputLayout rkRegisterState,
      @NonNull AutoCompleteTextView rkRegisterStateEdit,
      @NonNull TextInputLayout rkRegisterZipCode,
      @NonNull TextInputEditText rkRegisterZipCodeEdit) {
    // No checks here: each value is stored as given, relying on bind to have rejected a missing
    // view.
    this.rootView = rootView;
    this.rkRegisterAddress = rkRegisterAddress;
    this.rkRegisterAddressEdit = rkRegisterAddressEdit;
    this.rkRegisterCity = rkRegisterCity;
    this.rkRegisterCityEdit = rkRegisterCityEdit;
    this.rkRegisterDateOfBirth = rkRegisterDateOfBirth;
    this.rkRegisterDateOfBirthEdit = rkRegisterDateOfBirthEdit;
    this.rkRegisterEmail = rkRegisterEmail;
    this.rkRegisterEmailEdit = rkRegisterEmailEdit;
    this.rkRegisterFirstName = rkRegisterFirstName;
    this.rkRegisterFirstNameEdit = rkRegisterFirstNameEdit;
    this.rkRegisterLastName = rkRegisterLastName;
    this.rkRegisterLastNameEdit = rkRegisterLastNameEdit;
    this.rkRegisterPhone = rkRegisterPhone;
    this.rkRegisterPhoneEdit = rkRegisterPhoneEdit;
    this.rkRegisterState = rkRegisterState;
    this.rkRegisterStateEdit = rkRegisterStateEdit;
    this.rkRegisterZipCode = rkRegisterZipCode;
    this.rkRegisterZipCodeEdit = rkRegisterZipCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkReportRegisterFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a parent and the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkReportRegisterFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent still supplies the layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rk_report_register_fields, parent, false);
    if (attachToParent) {
      // addView without an index adds the root as the last child of parent.
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a view is missing the exception comes with
    // the root already inside parent.
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView, so the ids may sit at any depth inside it; the view
   * passed in is not itself matched by id.
   */
  @NonNull
  public static RkReportRegisterFieldsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below can still read the
    // id that failed.
    int id;
    // Any break leaves this block for the error path; the only normal exit is the return at its
    // end.
    missingId: {
      // Lookups run in a fixed order, each layout before its edit field, and only the first miss
      // is reported: if both the city and phone views were missing, the error would name
      // rk_register_city.
      id = R.id.rk_register_address;
      TextInputLayout rkRegisterAddress = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterAddress == null) {
        break missingId;
      }

      id = R.id.rk_register_address_edit;
      TextInputEditText rkRegisterAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterAddressEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_city;
      TextInputLayout rkRegisterCity = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterCity == null) {
        break missingId;
      }

      id = R.id.rk_register_city_edit;
      TextInputEditText rkRegisterCityEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterCityEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_date_of_birth;
      TextInputLayout rkRegisterDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterDateOfBirth == null) {
        break missingId;
      }

      id = R.id.rk_register_date_of_birth_edit;
      TextInputEditText rkRegisterDateOfBirthEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterDateOfBirthEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_email;
      TextInputLayout rkRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterEmail == null) {
        break missingId;
      }

      id = R.id.rk_register_email_edit;
      TextInputEditText rkRegisterEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterEmailEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_first_name;
      TextInputLayout rkRegisterFirstName = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterFirstName == null) {
        break missingId;
      }

      id = R.id.rk_register_first_name_edit;
      TextInputEditText rkRegisterFirstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_last_name;
      TextInputLayout rkRegisterLastName = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterLastName == null) {
        break missingId;
      }

      id = R.id.rk_register_last_name_edit;
      TextInputEditText rkRegisterLastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterLastNameEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_phone;
      TextInputLayout rkRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterPhone == null) {
        break missingId;
      }

      id = R.id.rk_register_phone_edit;
      TextInputEditText rkRegisterPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterPhoneEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_state;
      TextInputLayout rkRegisterState = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterState == null) {
        break missingId;
      }

      id = R.id.rk_register_state_edit;
      // The found view is cast to AutoCompleteTextView on assignment, so a view of another class
      // under this id throws ClassCastException here rather than the missing-view error.
      AutoCompleteTextView rkRegisterStateEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterStateEdit == null) {
        break missingId;
      }

      id = R.id.rk_register_zip_code;
      TextInputLayout rkRegisterZipCode = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterZipCode == null) {
        break missingId;
      }

      id = R.id.rk_register_zip_code_edit;
      TextInputEditText rkRegisterZipCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterZipCodeEdit == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayoutCompat.
      return new RkReportRegisterFieldsBinding((LinearLayoutCompat) rootView,
          rkRegisterAddress,
          rkRegisterAddressEdit,
          rkRegisterCity,
          rkRegisterCityEdit,
          rkRegisterDateOfBirth,
          rkRegisterDateOfBirthEdit,
          rkRegisterEmail,
          rkRegisterEmailEdit,
          rkRegisterFirstName,
          rkRegisterFirstNameEdit,
          rkRegisterLastName,
          rkRegisterLastNameEdit,
          rkRegisterPhone,
          rkRegisterPhoneEdit,
          rkRegisterState,
          rkRegisterStateEdit,
          rkRegisterZipCode,
          rkRegisterZipCodeEdit);
    }
    // Reached only through break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the name from getResourceName, in package:type/entry form, for example
    // ending id/rk_register_zip_code when only the zip layout is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
