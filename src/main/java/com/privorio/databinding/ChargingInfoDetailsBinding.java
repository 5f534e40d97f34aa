/*
 * Gives typed access to the views of the charging_info_details layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by id once and stops with an exception at the first one that is
 * absent. Callers then read the public final fields instead of calling findViewById again and
 * again. The fields are set only in the private constructor, so a binding stays tied to the one
 * tree it was bound from.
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
import com.privorio.commons.presentation.RowTwoLabels;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargingInfoDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final TextView lblInfoPlace;

  @NonNull
  public final TextView lblInfoCharger;

  /**
   * A nested ConstraintLayout found by id like the leaf views; bind only requires it to exist
   * below the root, not that it hold any particular child.
   */
  @NonNull
  public final ConstraintLayout laySessionStatus;

  @NonNull
  public final LabelAtom lblStatus;

  @NonNull
  public final LabelAtom lblStatusHelp;

  @NonNull
  public final TextView txtEnergyValue;

  /**
   * Hours and minutes are separate views and bind does not relate them, so splitting a duration
   * across the two is left to whoever fills them.
   */
  @NonNull
  public final TextView txtHoursValue;

  @NonNull
  public final TextView txtMinutesValue;

  @NonNull
  public final TextView txtCostValue;

  @NonNull
  public final TextView txtCostUnit;

  @NonNull
  public final RowTwoLabels rowRate;

  @NonNull
  public final CircularProgressIndicator viewLoading;

  @NonNull
  public final ButtonAtom btnAccept;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ChargingInfoDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull TextView lblInfoPlace, @NonNull TextView lblInfoCharger, @NonNull ConstraintLayout laySessionStatus, @NonNull LabelAtom lblStatus, @NonNull LabelAtom lblStatusHelp, @NonNull TextView txtEnergyValue, @NonNull TextView txtHoursValue, @NonNull TextView txtMinutesValue, @NonNull TextView txtCostValue, @NonNull TextView txtCostUnit, @NonNull RowTwoLabels rowRate, @NonNull CircularProgressIndicator viewLoading, @NonNull ButtonAtom btnAccept) {
    this.rootView = rootView;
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
    this.rowRate = rowRate;
    this.viewLoading = viewLoading;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated standalone; with no parent to
    // build LayoutParams from, the root's own layout_ attributes are not applied when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingInfoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent only supplies
    // LayoutParams here and the layout root itself, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.charging_info_details, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingInfoDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the labeled block is left early, it still names the
    // view that was not found.
    int id;
    // Breaking out of this block skips the return and falls through to the error path; lookups run
    // in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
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

      id = R.id.row_rate;
      RowTwoLabels rowRate = ViewBindings.findChildViewById(rootView, id);
      if (rowRate == null) {
        break missingId;
      }

      id = R.id.view_loading;
      CircularProgressIndicator viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      ButtonAtom btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout, so bind must receive this layout's root.
      return new ChargingInfoDetailsBinding((ConstraintLayout) rootView, toolbar, lblInfoPlace, lblInfoCharger, laySessionStatus, lblStatus, lblStatusHelp, txtEnergyValue, txtHoursValue, txtMinutesValue, txtCostValue, txtCostUnit, rowRate, viewLoading, btnAccept);
    }
    // Example: if every view up to txt_cost_unit is found but row_rate is not, id still holds
    // R.id.row_rate and the message ends with that resource's name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Because lookups stop at the first miss, one call reports at most one missing id even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
