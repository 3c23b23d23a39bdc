/*
 * Binds the views of the fragment_rk_confirm_register layout to typed fields so callers can reach
 * them without their own id lookups. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up twenty-five required children by id and stops at the first one that is
 * absent. Only when every child is found does bind call the private constructor, so each object
 * holds a fixed, fully populated set of view references for one inflated root.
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
 * Implements ViewBinding, so getRoot exposes the top view while every child is reached through a
 * public final field.
 */
public final class FragmentRkConfirmRegisterBinding implements ViewBinding {
/**
 * Root of the inflated layout. It is reached only through getRoot and is typed FrameLayout because
 * bind casts the root to that class.
 */
@NonNull
private final FrameLayout rootView;
/**
 * Each public field holds the view that bind found under the matching R.id in this layout. bind
 * never passes null for any of them, so callers can use them without null checks.
 */
@NonNull
public final TextView rkConfirmRegisterAddressLabel;

@NonNull
public final TextView rkConfirmRegisterAddressValue;

@NonNull
public final TextView rkConfirmRegisterCityLabel;

@NonNull
public final TextView rkConfirmRegisterCityValue;
/**
 * One of the two ExtendedFloatingActionButton children. This class sets no listener on either
 * button.
 */
@NonNull
public final ExtendedFloatingActionButton rkConfirmRegisterContinue;
@NonNull
public final TextView rkConfirmRegisterDateOfBirthLabel;
@NonNull
public final TextView rkConfirmRegisterDateOfBirthValue;
@NonNull
public final ExtendedFloatingActionButton rkConfirmRegisterEditInfo;
@NonNull
public final TextView rkConfirmRegisterEmailLabel;

@NonNull
public final TextView rkConfirmRegisterEmailValue;
/**
 * Each of the three LinearLayoutCompat containers is bound the same way as the text views, and
 * this class never adds or removes their children.
 */
@NonNull
public final LinearLayoutCompat rkConfirmRegisterFields;
@NonNull
public final TextView rkConfirmRegisterFirstNameLabel;
@NonNull
public final TextView rkConfirmRegisterFirstNameValue;
@NonNull
public final LinearLayoutCompat rkConfirmRegisterLabels;

@NonNull
public final TextView rkConfirmRegisterLastNameLabel;

@NonNull
public final TextView rkConfirmRegisterLastNameValue;

@NonNull
public final TextView rkConfirmRegisterPhoneLabel;
@NonNull
public final TextView rkConfirmRegisterPhoneValue;
@NonNull
public final LinearLayoutCompat rkConfirmRegisterRows;
@NonNull
public final TextView rkConfirmRegisterStateLabel;
@NonNull
public final TextView rkConfirmRegisterStateValue;
@NonNull
public final TextView rkConfirmRegisterTitle;
@NonNull
public final TextView rkConfirmRegisterZipCodeLabel;

@NonNull
public final TextView rkConfirmRegisterZipCodeValue;
/**
 * This field's name follows the camel-case id viewConfirmRegister directly, unlike the snake_case
 * ids used for the other fields.
 */
@NonNull
public final LinearLayout viewConfirmRegister;

/**
 * The constructor is private, so an instance can only come from bind (directly or through
 * inflate), which has already checked every argument for null. The argument order must match the
 * call in bind exactly. Most parameters share the TextView type, so swapping two would still
 * compile but would wire the wrong view to a field.
 */
private FragmentRkConfirmRegisterBinding(@NonNull FrameLayout rootView,
@NonNull TextView rkConfirmRegisterAddressLabel,
@NonNull TextView rkConfirmRegisterAddressValue,
@NonNull TextView rkConfirmRegisterCityLabel,
@NonNull TextView rkConfirmRegisterCityValue,
@NonNull ExtendedFloatingActionButton rkConfirmRegisterContinue,
@NonNull TextView rkConfirmRegisterDateOfBirthLabel,
@NonNull TextView rkConfirmRegisterDateOfBirthValue,
@NonNull ExtendedFloatingActionButton rkConfirmRegisterEditInfo,
@NonNull TextView rkConfirmRegisterEmailLabel,
@NonNull TextView rkConfirmRegisterEmailValue,
@NonNull LinearLayoutCompat rkConfirmRegisterFields,
@NonNull TextView rkConfirmRegisterFirstNameLabel,
@NonNull TextView rkConfirmRegisterFirstNameValue,
@NonNull LinearLayoutCompat rkConfirmRegisterLabels,
@NonNull TextView rkConfirmRegisterLastNameLabel,
@NonNull TextView rkConfirmRegisterLastNameValue,
@NonNull TextView rkConfirmRegisterPhoneLabel,
@NonNull TextView rkConfirmRegisterPhoneValue,
@NonNull LinearLayoutCompat rkConfirmRegisterRows,
@NonNull TextView rkConfirmRegisterStateLabel,
@NonNull TextView rkConfirmRegisterStateValue,
@NonNull TextView rkConfirmRegisterTitle,
@NonNull TextView rkConfirmRegisterZipCodeLabel,
@NonNull TextView rkConfirmRegisterZipCodeValue,
@NonNull LinearLayout viewConfirmRegister) {
// These are plain assignments with no checks. The guarantee that each view is non-null comes
// entirely from bind.
this.rootView = rootView;
this.rkConfirmRegisterAddressLabel = rkConfirmRegisterAddressLabel;
this.rkConfirmRegisterAddressValue = rkConfirmRegisterAddressValue;
this.rkConfirmRegisterCityLabel = rkConfirmRegisterCityLabel;
this.rkConfirmRegisterCityValue = rkConfirmRegisterCityValue;
this.rkConfirmRegisterContinue = rkConfirmRegisterContinue;
this.rkConfirmRegisterDateOfBirthLabel = rkConfirmRegisterDateOfBirthLabel;
this.rkConfirmRegisterDateOfBirthValue = rkConfirmRegisterDateOfBirthValue;
this.rkConfirmRegisterEditInfo = rkConfirmRegisterEditInfo;
this.rkConfirmRegisterEmailLabel = rkConfirmRegisterEmailLabel;
this.rkConfirmRegisterEmailValue = rkConfirmRegisterEmailValue;
this.rkConfirmRegisterFields = rkConfirmRegisterFields;
this.rkConfirmRegisterFirstNameLabel = rkConfirmRegisterFirstNameLabel;
this.rkConfirmRegisterFirstNameValue = rkConfirmRegisterFirstNameValue;
this.rkConfirmRegisterLabels = rkConfirmRegisterLabels;
this.rkConfirmRegisterLastNameLabel = rkConfirmRegisterLastNameLabel;
this.rkConfirmRegisterLastNameValue = rkConfirmRegisterLastNameValue;
this.rkConfirmRegisterPhoneLabel = rkConfirmRegisterPhoneLabel;
this.rkConfirmRegisterPhoneValue = rkConfirmRegisterPhoneValue;
this.rkConfirmRegisterRows = rkConfirmRegisterRows;
this.rkConfirmRegisterStateLabel = rkConfirmRegisterStateLabel;
this.rkConfirmRegisterStateValue = rkConfirmRegisterStateValue;
this.rkConfirmRegisterTitle = rkConfirmRegisterTitle;
this.rkConfirmRegisterZipCodeLabel = rkConfirmRegisterZipCodeLabel;
this.rkConfirmRegisterZipCodeValue = rkConfirmRegisterZipCodeValue;
this.viewConfirmRegister = viewConfirmRegister;
}

@Override
@NonNull
public FrameLayout getRoot() {
// Returns the same root object that bind received, already cast to FrameLayout.
return rootView;
}

@NonNull
public static FragmentRkConfirmRegisterBinding inflate(@NonNull LayoutInflater inflater) {
// With no parent, nothing is attached, and the inflater has no parent from which to derive layout
// parameters for the root.
return inflate(inflater, null, false);
}

@NonNull
public static FragmentRkConfirmRegisterBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent,
boolean attachToParent) {
// The parent is passed with attachToRoot set to false. This lets the inflater build layout
// parameters suited to the parent without adding the view, and attaching is done separately below.
View root = inflater.inflate(R.layout.fragment_rk_confirm_register, parent, false);
// When attachToParent is true, parent must be non-null because addView is called on it directly.
// The view is attached before bind runs, so if bind then throws, the view stays in the parent.
if (attachToParent) {
parent.addView(root);
}
// bind throws NullPointerException when the inflated layout lacks any required id, so either
// inflate method can fail the same way.
return bind(root);
}

@NonNull
public static FragmentRkConfirmRegisterBinding bind(@NonNull View rootView) {
// Each missing child breaks out of the block with its id left in "id".
int id;
// All lookups happen inside this labeled block. A full pass returns from within it, and only a
// break reaches the code after it. The lookup order decides which missing id is reported: if both
// the city label and the title are absent, the city label is checked first and is the one named.
missingId: {
// id is assigned before each lookup so that, at any break, it still names the view that was just
// searched for.
id = R.id.rk_confirm_register_address_label;
TextView rkConfirmRegisterAddressLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterAddressLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_address_value;
TextView rkConfirmRegisterAddressValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterAddressValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_city_label;
TextView rkConfirmRegisterCityLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterCityLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_city_value;
TextView rkConfirmRegisterCityValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterCityValue == null) {
break missingId;
}

// findChildViewById is generic, so the declared variable type decides the cast. A view with this
// id but a different class fails with ClassCastException rather than the missing-view message.
id = R.id.rk_confirm_register_continue;
ExtendedFloatingActionButton rkConfirmRegisterContinue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterContinue == null) {
break missingId;
}

id = R.id.rk_confirm_register_date_of_birth_label;
TextView rkConfirmRegisterDateOfBirthLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterDateOfBirthLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_date_of_birth_value;
TextView rkConfirmRegisterDateOfBirthValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterDateOfBirthValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_edit_info;
ExtendedFloatingActionButton rkConfirmRegisterEditInfo = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterEditInfo == null) {
break missingId;
}

id = R.id.rk_confirm_register_email_label;
TextView rkConfirmRegisterEmailLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterEmailLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_email_value;
TextView rkConfirmRegisterEmailValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterEmailValue == null) {
break missingId;
}

// A container is checked like any leaf view. The lookups for the text views do not depend on
// finding it, because each one searches from rootView.
id = R.id.rk_confirm_register_fields;
LinearLayoutCompat rkConfirmRegisterFields = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterFields == null) {
break missingId;
}

id = R.id.rk_confirm_register_first_name_label;
TextView rkConfirmRegisterFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterFirstNameLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_first_name_value;
TextView rkConfirmRegisterFirstNameValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterFirstNameValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_labels;
LinearLayoutCompat rkConfirmRegisterLabels = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterLabels == null) {
break missingId;
}

id = R.id.rk_confirm_register_last_name_label;
TextView rkConfirmRegisterLastNameLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterLastNameLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_last_name_value;
TextView rkConfirmRegisterLastNameValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterLastNameValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_phone_label;
TextView rkConfirmRegisterPhoneLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterPhoneLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_phone_value;
TextView rkConfirmRegisterPhoneValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterPhoneValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_rows;
LinearLayoutCompat rkConfirmRegisterRows = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterRows == null) {
break missingId;
}

id = R.id.rk_confirm_register_state_label;
TextView rkConfirmRegisterStateLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterStateLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_state_value;
TextView rkConfirmRegisterStateValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterStateValue == null) {
break missingId;
}

id = R.id.rk_confirm_register_title;
TextView rkConfirmRegisterTitle = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterTitle == null) {
break missingId;
}

id = R.id.rk_confirm_register_zip_code_label;
TextView rkConfirmRegisterZipCodeLabel = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterZipCodeLabel == null) {
break missingId;
}

id = R.id.rk_confirm_register_zip_code_value;
TextView rkConfirmRegisterZipCodeValue = ViewBindings.findChildViewById(rootView, id);
if (rkConfirmRegisterZipCodeValue == null) {
break missingId;
}

// This is the last check; passing it means all twenty-five ids resolved.
id = R.id.viewConfirmRegister;
LinearLayout viewConfirmRegister = ViewBindings.findChildViewById(rootView, id);
if (viewConfirmRegister == null) {
break missingId;
}

// The cast assumes the layout's root is a FrameLayout. Any other root class throws
// ClassCastException here, after every child was already found.
return new FragmentRkConfirmRegisterBinding((FrameLayout) rootView, rkConfirmRegisterAddressLabel,
rkConfirmRegisterAddressValue, rkConfirmRegisterCityLabel, rkConfirmRegisterCityValue,
rkConfirmRegisterContinue, rkConfirmRegisterDateOfBirthLabel,
rkConfirmRegisterDateOfBirthValue, rkConfirmRegisterEditInfo, rkConfirmRegisterEmailLabel,
rkConfirmRegisterEmailValue, rkConfirmRegisterFields, rkConfirmRegisterFirstNameLabel,
rkConfirmRegisterFirstNameValue, rkConfirmRegisterLabels, rkConfirmRegisterLastNameLabel,
rkConfirmRegisterLastNameValue, rkConfirmRegisterPhoneLabel, rkConfirmRegisterPhoneValue,
rkConfirmRegisterRows, rkConfirmRegisterStateLabel, rkConfirmRegisterStateValue,
rkConfirmRegisterTitle, rkConfirmRegisterZipCodeLabel, rkConfirmRegisterZipCodeValue,
viewConfirmRegister);
}
// getResourceName gives the "package:type/entry" form, for example
// "info.lormedex.mobile.android:id/rk_confirm_register_title". The message therefore names the
// layout id rather than its number.
String missingId = rootView.getResources().getResourceName(id);
// NullPointerException is thrown instead of returning null, which keeps the @NonNull return
// contract. The message is the fixed prefix followed by the resource name.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
