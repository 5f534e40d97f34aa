/*
 * Binds the charge_time_selection layout, giving direct fields for a back button, a card with a
 * charger image and texts, a PrivorioTimePicker, end-time and cost labels, a loading row with two
 * progress bars, and a continue button. Either inflate overload builds the tree and hands its root
 * to bind, which can also take an existing tree. bind resolves sixteen ids strictly in field order
 * and throws NullPointerException naming the first one it cannot find, so no partial binding is
 * ever returned. Instances hold only these references.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.privorio_time_picker.PrivorioTimePicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class ChargeTimeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain ImageButton; this layout has no AppBarOrganism toolbar field.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CardView cardSelectedCharger;

  @NonNull
  public final AppCompatImageView imgCharger;

  @NonNull
  public final TextView lblCyraTra;

  @NonNull
  public final TextView lblChargerCurrent;

  @NonNull
  public final LabelAtom lblChargerCurrentPhase;

  @NonNull
  public final PrivorioTimePicker timePicker;

  /**
   * These four fields are all LabelAtom, so only the ids used in bind keep them apart.
   */
  @NonNull
  public final LabelAtom lblChargeEndTime;

  @NonNull
  public final LabelAtom lblChargeEndTimeValue;

  @NonNull
  public final LabelAtom lblChargeCost;

  @NonNull
  public final LabelAtom lblChargeCostValue;

  /**
   * lay_loading, lbl_loading_cost and the two progress bars are each looked up from rootView by
   * id, so they are found whether or not they sit inside one another.
   */
  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final TextView lblLoadingCost;

  /**
   * Two ProgressBar fields of the same type; swapping their ids would still compile but would bind
   * each field to the other view.
   */
  @NonNull
  public final ProgressBar pgbLoadingCost;

  @NonNull
  public final ProgressBar pgbLoadingBradaTra;

  @NonNull
  public final ButtonAtom btnContinue;

  /**
   * Seventeen parameters whose order must match the new call at the end of bind. Long same-type
   * runs, such as the four LabelAtoms, would let a swapped argument compile silently.
   */
  private ChargeTimeSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack, @NonNull CardView cardSelectedCharger, @NonNull AppCompatImageView imgCharger, @NonNull TextView lblCyraTra, @NonNull TextView lblChargerCurrent, @NonNull LabelAtom lblChargerCurrentPhase, @NonNull PrivorioTimePicker timePicker, @NonNull LabelAtom lblChargeEndTime, @NonNull LabelAtom lblChargeEndTimeValue, @NonNull LabelAtom lblChargeCost, @NonNull LabelAtom lblChargeCostValue, @NonNull LinearLayout layLoading, @NonNull TextView lblLoadingCost, @NonNull ProgressBar pgbLoadingCost, @NonNull ProgressBar pgbLoadingBradaTra, @NonNull ButtonAtom btnContinue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardSelectedCharger = cardSelectedCharger;
    this.imgCharger = imgCharger;
    this.lblCyraTra = lblCyraTra;
    this.lblChargerCurrent = lblChargerCurrent;
    this.lblChargerCurrentPhase = lblChargerCurrentPhase;
    this.timePicker = timePicker;
    this.lblChargeEndTime = lblChargeEndTime;
    this.lblChargeEndTimeValue = lblChargeEndTimeValue;
    this.lblChargeCost = lblChargeCost;
    this.lblChargeCostValue = lblChargeCostValue;
    this.layLoading = layLoading;
    this.lblLoadingCost = lblLoadingCost;
    this.pgbLoadingCost = pgbLoadingCost;
    this.pgbLoadingBradaTra = pgbLoadingBradaTra;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used by the inflater only for layout params. The root is added by
   * addView only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ChargeTimeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charge_time_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeTimeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed check breaks out with id still holding the id just searched,
    // which the code after the block reports.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_selected_charger;
      CardView cardSelectedCharger = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedCharger == null) {
        break missingId;
      }

      id = R.id.img_charger;
      AppCompatImageView imgCharger = ViewBindings.findChildViewById(rootView, id);
      if (imgCharger == null) {
        break missingId;
      }

      id = R.id.lbl_cyra_tra;
      TextView lblCyraTra = ViewBindings.findChildViewById(rootView, id);
      if (lblCyraTra == null) {
        break missingId;
      }

      id = R.id.lbl_charger_current;
      TextView lblChargerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (lblChargerCurrent == null) {
        break missingId;
      }

      id = R.id.lbl_charger_current_phase;
      LabelAtom lblChargerCurrentPhase = ViewBindings.findChildViewById(rootView, id);
      if (lblChargerCurrentPhase == null) {
        break missingId;
      }

      id = R.id.time_picker;
      PrivorioTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.lbl_charge_end_time;
      LabelAtom lblChargeEndTime = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeEndTime == null) {
        break missingId;
      }

      id = R.id.lbl_charge_end_time_value;
      LabelAtom lblChargeEndTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeEndTimeValue == null) {
        break missingId;
      }

      id = R.id.lbl_charge_cost;
      LabelAtom lblChargeCost = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeCost == null) {
        break missingId;
      }

      id = R.id.lbl_charge_cost_value;
      LabelAtom lblChargeCostValue = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeCostValue == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.lbl_loading_cost;
      TextView lblLoadingCost = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadingCost == null) {
        break missingId;
      }

      id = R.id.pgb_loading_cost;
      ProgressBar pgbLoadingCost = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadingCost == null) {
        break missingId;
      }

      id = R.id.pgb_loading_brada_tra;
      ProgressBar pgbLoadingBradaTra = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadingBradaTra == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      ButtonAtom btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ChargeTimeSelectionBinding((ConstraintLayout) rootView, btnBack, cardSelectedCharger, imgCharger, lblCyraTra, lblChargerCurrent, lblChargerCurrentPhase, timePicker, lblChargeEndTime, lblChargeEndTimeValue, lblChargeCost, lblChargeCostValue, layLoading, lblLoadingCost, pgbLoadingCost, pgbLoadingBradaTra, btnContinue);
    }
    // For example, if card_selected_charger and btn_continue are both absent, the checks stop at
    // card_selected_charger, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
