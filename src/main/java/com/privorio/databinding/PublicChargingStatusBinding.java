/*
 * Gives typed access to a larger layout: an AppBarOrganism toolbar, a nested
 * ChargingInfoDetailsBinding, place and charger labels, a session-status block with status text
 * and energy, hour, minute and cost values, a CircularProgressIndicator and a ButtonAtom. inflate
 * builds the tree, or bind works on an existing one. bind checks all fourteen ids in a fixed order
 * and either returns a holder whose fields are all non-null or throws naming the first absent id.
 * No values are written into the views here; the holder only exposes them.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class PublicChargingStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the nested binding built from the lay_brada_tra view, stored instead of that view.
   */
  @NonNull
  public final ChargingInfoDetailsBinding layBradaTra;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final TextView lblInfoPlace;

  @NonNull
  public final TextView lblInfoCharger;

  /**
   * This ConstraintLayout sits inside the root. The views after it are still found by searching
   * from the root, so it does not limit where lbl_status and the later ids may sit.
   */
  @NonNull
  public final ConstraintLayout laySessionStatus;

  @NonNull
  public final LabelAtom lblStatus;

  @NonNull
  public final LabelAtom lblStatusHelp;

  @NonNull
  public final TextView txtEnergyValue;

  @NonNull
  public final TextView txtHoursValue;

  @NonNull
  public final TextView txtMinutesValue;

  @NonNull
  public final TextView txtCostValue;

  @NonNull
  public final TextView txtCostUnit;

  /**
   * The progress indicator is bound like any other child and is required, so a layout without it
   * fails in bind.
   */
  @NonNull
  public final CircularProgressIndicator viewLoading;

  @NonNull
  public final ButtonAtom btnAccept;

  private PublicChargingStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ChargingInfoDetailsBinding layBradaTra, @NonNull AppBarOrganism toolbar, @NonNull TextView lblInfoPlace, @NonNull TextView lblInfoCharger, @NonNull ConstraintLayout laySessionStatus, @NonNull LabelAtom lblStatus, @NonNull LabelAtom lblStatusHelp, @NonNull TextView txtEnergyValue, @NonNull TextView txtHoursValue, @NonNull TextView txtMinutesValue, @NonNull TextView txtCostValue, @NonNull TextView txtCostUnit, @NonNull CircularProgressIndicator viewLoading, @NonNull ButtonAtom btnAccept) {
    this.rootView = rootView;
    this.layBradaTra = layBradaTra;
    this.toolbar = toolbar;
    this.lblInfoPlace = lblInfoPlace;
    this.lblInfoCharger = lblInfoCharger;
    this.laySessionStatus = laySessionStatus;
    this.lblStatus = lblStatus;
    this.lblStatusHelp = lblStatusHelp;
    this.txtEnergyValue = txtEnergyValue;
    this.txtHoursValue = txtHoursValue;
    this.txtMinutesValue = txtMinutesValue;
    this.txtCostValue = txtCostValue;
    this.txtCostUnit = txtCostUnit;
    this.viewLoading = viewLoading;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicChargingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicChargingStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself; the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.public_charging_status, parent, false);
    if (attachToParent) {
      // This call dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicChargingStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_brada_tra;
      View layBradaTra = ViewBindings.findChildViewById(rootView, id);
      if (layBradaTra == null) {
        break missingId;
      }
      // The nested bind runs between the first and second lookups, so its failure comes before any
      // missing-id error for toolbar and the views after it.
      ChargingInfoDetailsBinding binding_layBradaTra = ChargingInfoDetailsBinding.bind(layBradaTra);

      id = R.id.toolbar;
      // The toolbar id is typed AppBarOrganism here, and the found view is cast on assignment, so
      // a layout with another class under this id throws ClassCastException.
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.lay_session_status;
      ConstraintLayout laySessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (laySessionStatus == null) {
        break missingId;
      }

      id = R.id.lbl_status;
      LabelAtom lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lbl_status_help;
      LabelAtom lblStatusHelp = ViewBindings.findChildViewById(rootView, id);
      if (lblStatusHelp == null) {
        break missingId;
      }

      id = R.id.txt_energy_value;
      TextView txtEnergyValue = ViewBindings.findChildViewById(rootView, id);
      if (txtEnergyValue == null) {
        break missingId;
      }

      id = R.id.txt_hours_value;
      TextView txtHoursValue = ViewBindings.findChildViewById(rootView, id);
      if (txtHoursValue == null) {
        break missingId;
      }

      id = R.id.txt_minutes_value;
      TextView txtMinutesValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutesValue == null) {
        break missingId;
      }

      id = R.id.txt_cost_value;
      TextView txtCostValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCostValue == null) {
        break missingId;
      }

      id = R.id.txt_cost_unit;
      TextView txtCostUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtCostUnit == null) {
        break missingId;
      }

      id = R.id.view_loading;
      // Example of the error path: if every id through txt_cost_unit resolves but view_loading
      // does not, id holds view_loading's id when the break runs, and btn_accept is never looked
      // up.
      CircularProgressIndicator viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      ButtonAtom btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; changing one side alone would
      // misassign same-typed fields such as the seven TextViews.
      return new PublicChargingStatusBinding((ConstraintLayout) rootView, binding_layBradaTra, toolbar, lblInfoPlace, lblInfoCharger, laySessionStatus, lblStatus, lblStatusHelp, txtEnergyValue, txtHoursValue, txtMinutesValue, txtCostValue, txtCostUnit, viewLoading, btnAccept);
    }
    // The message uses the resource name of id rather than its integer, so the missing view can be
    // read directly from the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
