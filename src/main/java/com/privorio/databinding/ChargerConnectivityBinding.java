/*
 * Binds the charger_connectivity layout: an app bar and three CellMolecule entries held in
 * btnWifi, btnEthernet and btnMobile. inflate hands the new tree to bind, which resolves the four
 * ids in order and throws NullPointerException naming the first missing one.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerConnectivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  /**
   * The three cell fields share the CellMolecule type, so a swapped id in bind or a swapped
   * constructor argument would compile and bind the wrong cell.
   */
  @NonNull
  public final CellMolecule btnWifi;

  @NonNull
  public final CellMolecule btnEthernet;

  @NonNull
  public final CellMolecule btnMobile;

  private ChargerConnectivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull CellMolecule btnWifi, @NonNull CellMolecule btnEthernet, @NonNull CellMolecule btnMobile) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnWifi = btnWifi;
    this.btnEthernet = btnEthernet;
    this.btnMobile = btnMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargerConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params. attachToParent true then attaches through
   * addView and needs a non-null parent.
   */
  @NonNull
  public static ChargerConnectivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_connectivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerConnectivityBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the id that failed, which the code after the block turns into a
    // name.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btn_wifi;
      CellMolecule btnWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnWifi == null) {
        break missingId;
      }

      id = R.id.btn_ethernet;
      CellMolecule btnEthernet = ViewBindings.findChildViewById(rootView, id);
      if (btnEthernet == null) {
        break missingId;
      }

      id = R.id.btn_mobile;
      CellMolecule btnMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnMobile == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChargerConnectivityBinding((ConstraintLayout) rootView, toolbar, btnWifi, btnEthernet, btnMobile);
    }
    // For example, with btn_ethernet missing, btn_mobile is never looked up and the message names
    // btn_ethernet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
