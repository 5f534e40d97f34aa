/*
 * Gives typed access to a ConstraintLayout layout that nests a ChargingInfoDetailsBinding, two
 * TextView labels and five RowTwoLabels rows. bind walks the ids in declaration order. For the
 * nested entry it first finds the container view, then delegates to
 * ChargingInfoDetailsBinding.bind, so the field holds a binding object rather than a bare view.
 * Any missing id stops the walk and surfaces as a NullPointerException naming that id.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.RowTwoLabels;

public final class PublicChargingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding object made from the info_details view, not the view itself.
   */
  @NonNull
  public final ChargingInfoDetailsBinding infoDetails;

  @NonNull
  public final TextView lblInfoPlace;

  @NonNull
  public final TextView lblInfoCharger;

  /**
   * All five rows share the RowTwoLabels type and are matched only by id, so two ids swapped in
   * the layout would bind without error into the wrong fields.
   */
  @NonNull
  public final RowTwoLabels rowRate;

  @NonNull
  public final RowTwoLabels rowPrice;

  @NonNull
  public final RowTwoLabels rowCost;

  @NonNull
  public final RowTwoLabels rowMaxCurrent;

  @NonNull
  public final RowTwoLabels rowSessionDuration;

  private PublicChargingInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ChargingInfoDetailsBinding infoDetails, @NonNull TextView lblInfoPlace, @NonNull TextView lblInfoCharger, @NonNull RowTwoLabels rowRate, @NonNull RowTwoLabels rowPrice, @NonNull RowTwoLabels rowCost, @NonNull RowTwoLabels rowMaxCurrent, @NonNull RowTwoLabels rowSessionDuration) {
    this.rootView = rootView;
    this.infoDetails = infoDetails;
    this.lblInfoPlace = lblInfoPlace;
    this.lblInfoCharger = lblInfoCharger;
    this.rowRate = rowRate;
    this.rowPrice = rowPrice;
    this.rowCost = rowCost;
    this.rowMaxCurrent = rowMaxCurrent;
    this.rowSessionDuration = rowSessionDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicChargingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicChargingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only lends LayoutParams here; it is attached separately below and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.public_charging_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicChargingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_details;
      // This is looked up as a plain View because the nested binding, not this class, checks the
      // type of its own views.
      View infoDetails = ViewBindings.findChildViewById(rootView, id);
      if (infoDetails == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it raises
      // comes ahead of a missing-id error for the later views here.
      ChargingInfoDetailsBinding binding_infoDetails = ChargingInfoDetailsBinding.bind(infoDetails);

      id = R.id.lbl_info_place;
      TextView lblInfoPlace = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoPlace == null) {
        break missingId;
      }

      id = R.id.lbl_info_charger;
      TextView lblInfoCharger = ViewBindings.findChildViewById(rootView, id);
      if (lblInfoCharger == null) {
        break missingId;
      }

      id = R.id.row_rate;
      RowTwoLabels rowRate = ViewBindings.findChildViewById(rootView, id);
      if (rowRate == null) {
        break missingId;
      }

      id = R.id.row_price;
      RowTwoLabels rowPrice = ViewBindings.findChildViewById(rootView, id);
      if (rowPrice == null) {
        break missingId;
      }

      id = R.id.row_cost;
      RowTwoLabels rowCost = ViewBindings.findChildViewById(rootView, id);
      if (rowCost == null) {
        break missingId;
      }

      id = R.id.row_max_current;
      RowTwoLabels rowMaxCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rowMaxCurrent == null) {
        break missingId;
      }

      id = R.id.row_session_duration;
      RowTwoLabels rowSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (rowSessionDuration == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed, and it passes the nested binding in
      // place of the raw view.
      return new PublicChargingInfoBinding((ConstraintLayout) rootView, binding_infoDetails, lblInfoPlace, lblInfoCharger, rowRate, rowPrice, rowCost, rowMaxCurrent, rowSessionDuration);
    }
    // Example: a missing row_cost leaves id at row_cost's id; row_max_current and
    // row_session_duration are never checked, and the message names row_cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
