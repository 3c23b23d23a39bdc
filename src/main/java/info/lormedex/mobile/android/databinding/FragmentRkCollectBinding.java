/*
 * Binds the fragment_rk_collect layout to typed fields. These include buttons, titles and form
 * containers for the login and register parts, plus two nested bindings for included layouts. Both
 * inflate overloads end in bind, which finds each required view in order. For the two include IDs,
 * bind finds the included root as a plain View, passes it to that layout's own bind, and stores
 * the returned binding rather than the view. The private constructor runs only when every lookup
 * succeeds; otherwise bind throws a NullPointerException naming the first missing ID.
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
 * Fields are final and only set through the private constructor, so an instance always holds the
 * views and nested bindings found by one bind call.
 */
public final class FragmentRkCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat rkLoginForm;

  @NonNull
  public final ExtendedFloatingActionButton rkLoginRetrieveAccount;

  @NonNull
  public final TextView rkLoginTitle;

  /**
   * rkNoRegister and rkYesRegister are both required, alongside rkRegisterContinue and
   * rkLoginRetrieveAccount; bind fails if any of these four buttons is missing.
   */
  @NonNull
  public final ExtendedFloatingActionButton rkNoRegister;

  @NonNull
  public final LinearLayoutCompat rkRegisterAnswer;

  @NonNull
  public final ExtendedFloatingActionButton rkRegisterContinue;

  @NonNull
  public final LinearLayoutCompat rkRegisterForm;

  @NonNull
  public final TextView rkRegisterQuestion;

  @NonNull
  public final TextView rkRegisterTitle;

  /**
   * The include's own views are reached through this nested binding object, not through fields of
   * this class.
   */
  @NonNull
  public final RkReportLoginMinFieldsBinding rkReportLoginMinFieldsInclude;

  @NonNull
  public final RkReportRegisterFieldsBinding rkReportRegisterFieldsInclude;

  @NonNull
  public final ExtendedFloatingActionButton rkYesRegister;

  @NonNull
  public final LinearLayout viewReportQuestion;

  /**
   * The two nested binding parameters receive binding objects, not views; bind builds them before
   * calling here.
   */
  private FragmentRkCollectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat rkLoginForm,
      @NonNull ExtendedFloatingActionButton rkLoginRetrieveAccount,
      @NonNull TextView rkLoginTitle, @NonNull ExtendedFloatingActionButton rkNoRegister,
      @NonNull LinearLayoutCompat rkRegisterAnswer,
      @NonNull ExtendedFloatingActionButton rkRegisterContinue,
      @NonNull LinearLayoutCompat rkRegisterForm, @NonNull TextView rkRegisterQuestion,
      @NonNull TextView rkRegisterTitle,
      @NonNull RkReportLoginMinFieldsBinding rkReportLoginMinFieldsInclude,
      @NonNull RkReportRegisterFieldsBinding rkReportRegisterFieldsInclude,
      @NonNull ExtendedFloatingActionButton rkYesRegister,
      @NonNull LinearLayout viewReportQuestion) {
    this.rootView = rootView;
    this.rkLoginForm = rkLoginForm;
    this.rkLoginRetrieveAccount = rkLoginRetrieveAccount;
    this.rkLoginTitle = rkLoginTitle;
    this.rkNoRegister = rkNoRegister;
    this.rkRegisterAnswer = rkRegisterAnswer;
    this.rkRegisterContinue = rkRegisterContinue;
    this.rkRegisterForm = rkRegisterForm;
    this.rkRegisterQuestion = rkRegisterQuestion;
    this.rkRegisterTitle = rkRegisterTitle;
    this.rkReportLoginMinFieldsInclude = rkReportLoginMinFieldsInclude;
    this.rkReportRegisterFieldsInclude = rkReportRegisterFieldsInclude;
    this.rkYesRegister = rkYesRegister;
    this.viewReportQuestion = viewReportQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRkCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams to the inflater, since attaching is done by addView.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentRkCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rk_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRkCollectBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after any break it names the view that was not
    // found.
    missingId: {
      id = R.id.rk_login_form;
      LinearLayoutCompat rkLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginForm == null) {
        break missingId;
      }

      id = R.id.rk_login_retrieve_account;
      ExtendedFloatingActionButton rkLoginRetrieveAccount = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginRetrieveAccount == null) {
        break missingId;
      }

      id = R.id.rk_login_title;
      TextView rkLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (rkLoginTitle == null) {
        break missingId;
      }

      id = R.id.rk_no_register;
      ExtendedFloatingActionButton rkNoRegister = ViewBindings.findChildViewById(rootView, id);
      if (rkNoRegister == null) {
        break missingId;
      }

      id = R.id.rk_register_answer;
      LinearLayoutCompat rkRegisterAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterAnswer == null) {
        break missingId;
      }

      id = R.id.rk_register_continue;
      ExtendedFloatingActionButton rkRegisterContinue = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterContinue == null) {
        break missingId;
      }

      id = R.id.rk_register_form;
      LinearLayoutCompat rkRegisterForm = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterForm == null) {
        break missingId;
      }

      id = R.id.rk_register_question;
      TextView rkRegisterQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterQuestion == null) {
        break missingId;
      }

      id = R.id.rk_register_title;
      TextView rkRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (rkRegisterTitle == null) {
        break missingId;
      }

      // Typed as a plain View because this code only checks that the ID exists and then passes the
      // view on to the nested bind.
      id = R.id.rk_report_login_min_fields_include;
      View rkReportLoginMinFieldsInclude = ViewBindings.findChildViewById(rootView, id);
      if (rkReportLoginMinFieldsInclude == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining IDs are checked, so the include is
      // bound even if a later lookup in this method fails and the result is discarded.
      RkReportLoginMinFieldsBinding binding_rkReportLoginMinFieldsInclude = RkReportLoginMinFieldsBinding.bind(rkReportLoginMinFieldsInclude);

      id = R.id.rk_report_register_fields_include;
      View rkReportRegisterFieldsInclude = ViewBindings.findChildViewById(rootView, id);
      if (rkReportRegisterFieldsInclude == null) {
        break missingId;
      }
      // Handled like the login include: found by ID, checked for null, then passed to its own
      // binding's bind before rk_yes_register is looked up.
      RkReportRegisterFieldsBinding binding_rkReportRegisterFieldsInclude = RkReportRegisterFieldsBinding.bind(rkReportRegisterFieldsInclude);

      id = R.id.rk_yes_register;
      ExtendedFloatingActionButton rkYesRegister = ViewBindings.findChildViewById(rootView, id);
      if (rkYesRegister == null) {
        break missingId;
      }

      id = R.id.viewReportQuestion;
      LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewReportQuestion == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and both nested binds have returned. The root is
      // cast to FrameLayout here, so a root of another type throws ClassCastException.
      return new FragmentRkCollectBinding((FrameLayout) rootView, rkLoginForm, rkLoginRetrieveAccount,
          rkLoginTitle, rkNoRegister, rkRegisterAnswer, rkRegisterContinue, rkRegisterForm,
          rkRegisterQuestion, rkRegisterTitle, binding_rkReportLoginMinFieldsInclude,
          binding_rkReportRegisterFieldsInclude, rkYesRegister, viewReportQuestion);
    }
    // For example, if rk_yes_register is missing, id still holds R.id.rk_yes_register when the
    // block is left, and getResourceName gives a name ending in id/rk_yes_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
