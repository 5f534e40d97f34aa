/*
 * Gives typed access to a layout whose ConstraintLayout root holds a LinearLayout toolbar and six
 * QuabeRoRow entries. inflate builds the tree and forwards it to bind. bind resolves the seven ids
 * in order and either returns a holder with every field set or throws naming the first id not
 * found. The six row fields share one type, so only the id decides which row lands in which field.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.QuabeRoRow;

public final class QuabeRoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here toolbar is a LinearLayout, unlike the AppBarOrganism toolbar fields in
   * PublicChargingStatusBinding and SchedulesListBinding; each field's type follows its own
   * layout.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Six same-typed QuabeRoRow fields follow; an id swapped between two rows in the layout would
   * still bind, just into the wrong fields.
   */
  @NonNull
  public final QuabeRoRow btnBradaTra;

  @NonNull
  public final QuabeRoRow btnConnectivity;

  @NonNull
  public final QuabeRoRow btnUpgrades;

  @NonNull
  public final QuabeRoRow btnAdvancedOptions;

  @NonNull
  public final QuabeRoRow btnInstallationOptions;

  @NonNull
  public final QuabeRoRow btnOcpp;

  private QuabeRoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout toolbar, @NonNull QuabeRoRow btnBradaTra, @NonNull QuabeRoRow btnConnectivity, @NonNull QuabeRoRow btnUpgrades, @NonNull QuabeRoRow btnAdvancedOptions, @NonNull QuabeRoRow btnInstallationOptions, @NonNull QuabeRoRow btnOcpp) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnBradaTra = btnBradaTra;
    this.btnConnectivity = btnConnectivity;
    this.btnUpgrades = btnUpgrades;
    this.btnAdvancedOptions = btnAdvancedOptions;
    this.btnInstallationOptions = btnInstallationOptions;
    this.btnOcpp = btnOcpp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuabeRoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither given parent LayoutParams nor attached, and placing
    // it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuabeRoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the root view, which bind requires.
    View root = inflater.inflate(R.layout.quabe_ro, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true would fail on this call, so callers pass both
      // or neither.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuabeRoBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share this block's exit. id always holds the id of the lookup in progress,
    // so a break reports exactly that view.
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btn_brada_tra;
      // Example: if toolbar resolves but btn_brada_tra does not, the break leaves id at
      // btn_brada_tra's id and the five later rows are skipped.
      QuabeRoRow btnBradaTra = ViewBindings.findChildViewById(rootView, id);
      if (btnBradaTra == null) {
        break missingId;
      }

      id = R.id.btn_connectivity;
      QuabeRoRow btnConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectivity == null) {
        break missingId;
      }

      id = R.id.btn_upgrades;
      QuabeRoRow btnUpgrades = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrades == null) {
        break missingId;
      }

      id = R.id.btn_advanced_options;
      QuabeRoRow btnAdvancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedOptions == null) {
        break missingId;
      }

      id = R.id.btn_installation_options;
      QuabeRoRow btnInstallationOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallationOptions == null) {
        break missingId;
      }

      id = R.id.btn_ocpp;
      QuabeRoRow btnOcpp = ViewBindings.findChildViewById(rootView, id);
      if (btnOcpp == null) {
        break missingId;
      }

      // The cast assumes the root handed to bind is a ConstraintLayout and throws
      // ClassCastException if it is not.
      return new QuabeRoBinding((ConstraintLayout) rootView, toolbar, btnBradaTra, btnConnectivity, btnUpgrades, btnAdvancedOptions, btnInstallationOptions, btnOcpp);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
