/*
 * Binds the fragment_rk_login_ad layout: a button, two text views, a LinearLayoutCompat, a
 * LinearLayout, and an included sub-layout exposed as an RkReportLoginFieldsBinding. Both inflate
 * methods inflate the layout and delegate to bind. bind resolves the six children in a fixed
 * order, wraps the include's root in its own binding, and passes everything to the private
 * constructor. If a child is missing, bind instead throws NullPointerException naming the first id
 * it could not find.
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

public final class FragmentRkLoginAdBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;
@NonNull
public final ExtendedFloatingActionButton rkLoginAddRetrieveAccount;
@NonNull
public final TextView rkLoginAddTitleDifficult;
@NonNull
public final TextView rkLoginAddTitleNextInfo;
@NonNull
public final LinearLayoutCompat rkLoginForm;
/**
 * Typed as the included layout's binding, so the views inside the include are reached through that
 * object rather than through fields of this class.
 */
@NonNull
public final RkReportLoginFieldsBinding rkReportLoginFieldsInclude;
@NonNull
public final LinearLayout viewReportQuestion;

/**
 * The constructor is private, so bind is the only way in, and bind guarantees that none of these
 * arguments is null.
 */
private FragmentRkLoginAdBinding(@NonNull FrameLayout rootView,
@NonNull ExtendedFloatingActionButton rkLoginAddRetrieveAccount,
@NonNull TextView rkLoginAddTitleDifficult, @NonNull TextView rkLoginAddTitleNextInfo,
@NonNull LinearLayoutCompat rkLoginForm,
@NonNull RkReportLoginFieldsBinding rkReportLoginFieldsInclude,
@NonNull LinearLayout viewReportQuestion) {
this.rootView = rootView;
this.rkLoginAddRetrieveAccount = rkLoginAddRetrieveAccount;
this.rkLoginAddTitleDifficult = rkLoginAddTitleDifficult;
this.rkLoginAddTitleNextInfo = rkLoginAddTitleNextInfo;
this.rkLoginForm = rkLoginForm;
this.rkReportLoginFieldsInclude = rkReportLoginFieldsInclude;
this.viewReportQuestion = viewReportQuestion;
}

@Override
@NonNull
public FrameLayout getRoot() {
// Returns the same root object that bind received, cast to FrameLayout.
return rootView;
}

@NonNull
public static FragmentRkLoginAdBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentRkLoginAdBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent,
boolean attachToParent) {
View root = inflater.inflate(R.layout.fragment_rk_login_ad, parent, false);
// parent must be non-null when attachToParent is true, because addView is called on it without a
// check.
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentRkLoginAdBinding bind(@NonNull View rootView) {
// Each missing child breaks out of the block with its id left in "id".
int id;
missingId: {
id = R.id.rk_login_add_retrieve_account;
ExtendedFloatingActionButton rkLoginAddRetrieveAccount = ViewBindings.findChildViewById(rootView, id);
if (rkLoginAddRetrieveAccount == null) {
break missingId;
}

id = R.id.rk_login_add_title_difficult;
TextView rkLoginAddTitleDifficult = ViewBindings.findChildViewById(rootView, id);
if (rkLoginAddTitleDifficult == null) {
break missingId;
}

id = R.id.rk_login_add_title_next_info;
TextView rkLoginAddTitleNextInfo = ViewBindings.findChildViewById(rootView, id);
if (rkLoginAddTitleNextInfo == null) {
break missingId;
}

id = R.id.rk_login_form;
LinearLayoutCompat rkLoginForm = ViewBindings.findChildViewById(rootView, id);
if (rkLoginForm == null) {
break missingId;
}

id = R.id.rk_report_login_fields_include;
// Only the include's presence is checked here; its own children are resolved by
// RkReportLoginFieldsBinding.bind on the next line.
View rkReportLoginFieldsInclude = ViewBindings.findChildViewById(rootView, id);
if (rkReportLoginFieldsInclude == null) {
break missingId;
}
// This is built before viewReportQuestion is looked up, so any exception from binding the include
// comes out before that last check runs.
RkReportLoginFieldsBinding binding_rkReportLoginFieldsInclude = RkReportLoginFieldsBinding.bind(rkReportLoginFieldsInclude);

id = R.id.viewReportQuestion;
LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
if (viewReportQuestion == null) {
break missingId;
}

// The root is cast to FrameLayout only after all six children resolve. A different root class
// throws ClassCastException instead of the missing-view message.
return new FragmentRkLoginAdBinding((FrameLayout) rootView, rkLoginAddRetrieveAccount,
rkLoginAddTitleDifficult, rkLoginAddTitleNextInfo, rkLoginForm,
binding_rkReportLoginFieldsInclude, viewReportQuestion);
}
// The message carries the full resource name, for example
// "info.lormedex.mobile.android:id/rk_login_form", not the numeric id.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
