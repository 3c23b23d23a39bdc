/*
 * Binds the views of the rk_thank_you_permitted_history layout to typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every required child by
 * id, stops at the first one that is absent, and then throws a NullPointerException naming that
 * id. When all are found, it builds the binding, so callers reach each view through a field
 * instead of calling findViewById.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;

/**
 * View binding for the rk_thank_you_permitted_history layout: the certificate of a stored report.
 * It reuses the certificate ids of rk_thank_you_permitted and adds a line for the send status.
 */
public final class RkThankYouPermittedHistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the view passed to bind, not a child that bind looked up.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The certificate container is a child that bind finds by id, so it is a different view from
   * rootView even though both are LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat rkThankYouPermittedCertificate;

  @NonNull
  public final TextView rkThankYouPermittedCertificateAuthnumber;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustDateOfBirth;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustDateOfBirthLabel;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustIndex;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustIndexLabel;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustZip;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustZipLabel;

  @NonNull
  public final TextView rkThankYouPermittedCertificateCustomerName;

  @NonNull
  public final TextView rkThankYouPermittedCertificateLatlong;

  @NonNull
  public final TextView rkThankYouPermittedCertificateLocation;

  @NonNull
  public final TextView rkThankYouPermittedCertificateLocationLabel;

  @NonNull
  public final TextView rkThankYouPermittedCertificateReportTime;

  @NonNull
  public final TextView rkThankYouPermittedCertificateSpecie;

  @NonNull
  public final TextView rkThankYouPermittedCertificateSportsId;

  @NonNull
  public final TextView rkThankYouPermittedCertificateSportsIdLabel;

  @NonNull
  public final TextView rkThankYouPermittedCertificateWydotCustIndex;

  @NonNull
  public final TextView rkThankYouPermittedCertificateWydotCustIndexLabel;

  @NonNull
  public final TextView rkThankYouPermittedDownloadLink;

  @NonNull
  public final TextView rkThankYouPermittedHistoryStatus;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after every
   * lookup returned non-null. That is why every public field here can be treated as non-null.
   */
  private RkThankYouPermittedHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rkThankYouPermittedCertificate,
      @NonNull TextView rkThankYouPermittedCertificateAuthnumber,
      @NonNull TextView rkThankYouPermittedCertificateCustDateOfBirth,
      @NonNull TextView rkThankYouPermittedCertificateCustDateOfBirthLabel,
      @NonNull TextView rkThankYouPermittedCertificateCustIndex,
      @NonNull TextView rkThankYouPermittedCertificateCustIndexLabel,
      @NonNull TextView rkThankYouPermittedCertificateCustZip,
      @NonNull TextView rkThankYouPermittedCertificateCustZipLabel,
      @NonNull TextView rkThankYouPermittedCertificateCustomerName,
      @NonNull TextView rkThankYouPermittedCertificateLatlong,
      @NonNull TextView rkThankYouPermittedCertificateLocation,
      @NonNull TextView rkThankYouPermittedCertificateLocationLabel,
      @NonNull TextView rkThankYouPermittedCertificateReportTime,
      @NonNull TextView rkThankYouPermittedCertificateSpecie,
      @NonNull TextView rkThankYouPermittedCertificateSportsId,
      @NonNull TextView rkThankYouPermittedCertificateSportsIdLabel,
      @NonNull TextView rkThankYouPermittedCertificateWydotCustIndex,
      @NonNull TextView rkThankYouPermittedCertificateWydotCustIndexLabel,
      @NonNull TextView rkThankYouPermittedDownloadLink,
      @NonNull TextView rkThankYouPermittedHistoryStatus) {
    // Only stores the references; no checks here, because bind has already done them.
    this.rootView = rootView;
    this.rkThankYouPermittedCertificate = rkThankYouPermittedCertificate;
    this.rkThankYouPermittedCertificateAuthnumber = rkThankYouPermittedCertificateAuthnumber;
    this.rkThankYouPermittedCertificateCustDateOfBirth = rkThankYouPermittedCertificateCustDateOfBirth;
    this.rkThankYouPermittedCertificateCustDateOfBirthLabel = rkThankYouPermittedCertificateCustDateOfBirthLabel;
    this.rkThankYouPermittedCertificateCustIndex = rkThankYouPermittedCertificateCustIndex;
    this.rkThankYouPermittedCertificateCustIndexLabel = rkThankYouPermittedCertificateCustIndexLabel;
    this.rkThankYouPermittedCertificateCustZip = rkThankYouPermittedCertificateCustZip;
    this.rkThankYouPermittedCertificateCustZipLabel = rkThankYouPermittedCertificateCustZipLabel;
    this.rkThankYouPermittedCertificateCustomerName = rkThankYouPermittedCertificateCustomerName;
    this.rkThankYouPermittedCertificateLatlong = rkThankYouPermittedCertificateLatlong;
    this.rkThankYouPermittedCertificateLocation = rkThankYouPermittedCertificateLocation;
    this.rkThankYouPermittedCertificateLocationLabel = rkThankYouPermittedCertificateLocationLabel;
    this.rkThankYouPermittedCertificateReportTime = rkThankYouPermittedCertificateReportTime;
    this.rkThankYouPermittedCertificateSpecie = rkThankYouPermittedCertificateSpecie;
    this.rkThankYouPermittedCertificateSportsId = rkThankYouPermittedCertificateSportsId;
    this.rkThankYouPermittedCertificateSportsIdLabel = rkThankYouPermittedCertificateSportsIdLabel;
    this.rkThankYouPermittedCertificateWydotCustIndex = rkThankYouPermittedCertificateWydotCustIndex;
    this.rkThankYouPermittedCertificateWydotCustIndexLabel = rkThankYouPermittedCertificateWydotCustIndexLabel;
    this.rkThankYouPermittedDownloadLink = rkThankYouPermittedDownloadLink;
    this.rkThankYouPermittedHistoryStatus = rkThankYouPermittedHistoryStatus;
  }

  /**
   * Returns the same root on every call. The covariant LinearLayoutCompat return type lets callers
   * use LinearLayoutCompat methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkThankYouPermittedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from the root
    // element's layout_ attributes, so the caller must supply params when adding the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkThankYouPermittedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent still supplies the layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rk_thank_you_permitted_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static RkThankYouPermittedHistoryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path after the block can still read the
    // id of the lookup that failed.
    int id;
    // The lookups run in the order written. The first null result breaks out and skips the rest,
    // so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.rk_thank_you_permitted_certificate;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // The result is cast to the declared variable type, so a view of a different class under
      // this id would throw ClassCastException here rather than reach the null check.
      LinearLayoutCompat rkThankYouPermittedCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificate == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_authnumber;
      TextView rkThankYouPermittedCertificateAuthnumber = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateAuthnumber == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_date_of_birth;
      TextView rkThankYouPermittedCertificateCustDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustDateOfBirth == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_date_of_birth_label;
      TextView rkThankYouPermittedCertificateCustDateOfBirthLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustDateOfBirthLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_index;
      TextView rkThankYouPermittedCertificateCustIndex = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustIndex == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_index_label;
      TextView rkThankYouPermittedCertificateCustIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustIndexLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_zip;
      TextView rkThankYouPermittedCertificateCustZip = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustZip == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_cust_zip_label;
      TextView rkThankYouPermittedCertificateCustZipLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustZipLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_customer_name;
      TextView rkThankYouPermittedCertificateCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateCustomerName == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_latlong;
      TextView rkThankYouPermittedCertificateLatlong = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateLatlong == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_location;
      TextView rkThankYouPermittedCertificateLocation = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateLocation == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_location_label;
      TextView rkThankYouPermittedCertificateLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateLocationLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_report_time;
      TextView rkThankYouPermittedCertificateReportTime = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateReportTime == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_specie;
      TextView rkThankYouPermittedCertificateSpecie = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateSpecie == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_sports_id;
      TextView rkThankYouPermittedCertificateSportsId = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateSportsId == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_sports_id_label;
      TextView rkThankYouPermittedCertificateSportsIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateSportsIdLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_wydot_cust_index;
      TextView rkThankYouPermittedCertificateWydotCustIndex = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateWydotCustIndex == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_certificate_wydot_cust_index_label;
      TextView rkThankYouPermittedCertificateWydotCustIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedCertificateWydotCustIndexLabel == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_permitted_download_link;
      TextView rkThankYouPermittedDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedDownloadLink == null) {
        break missingId;
      }

      // Looked up last, so a layout without this view fails only after every certificate view has
      // been found.
      id = R.id.rk_thank_you_permitted_history_status;
      TextView rkThankYouPermittedHistoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouPermittedHistoryStatus == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayoutCompat.
      return new RkThankYouPermittedHistoryBinding((LinearLayoutCompat) rootView,
          rkThankYouPermittedCertificate,
          rkThankYouPermittedCertificateAuthnumber,
          rkThankYouPermittedCertificateCustDateOfBirth,
          rkThankYouPermittedCertificateCustDateOfBirthLabel,
          rkThankYouPermittedCertificateCustIndex,
          rkThankYouPermittedCertificateCustIndexLabel,
          rkThankYouPermittedCertificateCustZip,
          rkThankYouPermittedCertificateCustZipLabel,
          rkThankYouPermittedCertificateCustomerName,
          rkThankYouPermittedCertificateLatlong,
          rkThankYouPermittedCertificateLocation,
          rkThankYouPermittedCertificateLocationLabel,
          rkThankYouPermittedCertificateReportTime,
          rkThankYouPermittedCertificateSpecie,
          rkThankYouPermittedCertificateSportsId,
          rkThankYouPermittedCertificateSportsIdLabel,
          rkThankYouPermittedCertificateWydotCustIndex,
          rkThankYouPermittedCertificateWydotCustIndexLabel,
          rkThankYouPermittedDownloadLink,
          rkThankYouPermittedHistoryStatus);
    }
    // Reached only through break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full "package:type/entry" name. For example, if
    // rk_thank_you_permitted_certificate_cust_zip were absent, the lookups would stop after
    // cust_index_label, and the message would end with
    // "info.lormedex.mobile.android:id/rk_thank_you_permitted_certificate_cust_zip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
