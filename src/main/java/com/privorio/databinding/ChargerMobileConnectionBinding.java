/*
 * Binds the charger_mobile_connection layout: an app bar, a status cell, a Group, five
 * TextFieldAtom inputs, an error label and a save button. inflate creates the tree and passes its
 * root to bind, and bind may also receive an existing tree. bind resolves ten ids in a fixed order
 * and throws NullPointerException naming the first id it cannot find, so a returned binding always
 * has every field set.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerMobileConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final CellMolecule cllMobileStatus;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to each view it references, so one
   * call can show or hide several views together.
   */
  @NonNull
  public final Group groupMobileConfig;

  /**
   * Five fields of the same TextFieldAtom type follow; only the ids used in bind and the
   * constructor's argument order keep them apart.
   */
  @NonNull
  public final TextFieldAtom txtApn;

  @NonNull
  public final TextFieldAtom txtUser;

  @NonNull
  public final TextFieldAtom txtPassword;

  @NonNull
  public final TextFieldAtom txtPin;

  @NonNull
  public final TextFieldAtom txtNumber;

  @NonNull
  public final LabelAtom lblError;

  @NonNull
  public final ButtonAtom btnSave;

  /**
   * Argument order must match the new call at the end of bind; with five TextFieldAtom parameters
   * in a row, a swap would compile and mislabel fields.
   */
  private ChargerMobileConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull CellMolecule cllMobileStatus, @NonNull Group groupMobileConfig, @NonNull TextFieldAtom txtApn, @NonNull TextFieldAtom txtUser, @NonNull TextFieldAtom txtPassword, @NonNull TextFieldAtom txtPin, @NonNull TextFieldAtom txtNumber, @NonNull LabelAtom lblError, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cllMobileStatus = cllMobileStatus;
    this.groupMobileConfig = groupMobileConfig;
    this.txtApn = txtApn;
    this.txtUser = txtUser;
    this.txtPassword = txtPassword;
    this.txtPin = txtPin;
    this.txtNumber = txtNumber;
    this.lblError = lblError;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargerMobileConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout params. attachToParent true calls
   * parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static ChargerMobileConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_mobile_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerMobileConnectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the first view not found.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cll_mobile_status;
      CellMolecule cllMobileStatus = ViewBindings.findChildViewById(rootView, id);
      if (cllMobileStatus == null) {
        break missingId;
      }

      id = R.id.group_mobile_config;
      Group groupMobileConfig = ViewBindings.findChildViewById(rootView, id);
      if (groupMobileConfig == null) {
        break missingId;
      }

      id = R.id.txt_apn;
      TextFieldAtom txtApn = ViewBindings.findChildViewById(rootView, id);
      if (txtApn == null) {
        break missingId;
      }

      id = R.id.txt_user;
      TextFieldAtom txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      id = R.id.txt_password;
      TextFieldAtom txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txt_pin;
      TextFieldAtom txtPin = ViewBindings.findChildViewById(rootView, id);
      if (txtPin == null) {
        break missingId;
      }

      id = R.id.txt_number;
      TextFieldAtom txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.lbl_error;
      LabelAtom lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Reached only after all ten checks pass; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ChargerMobileConnectionBinding((ConstraintLayout) rootView, toolbar, cllMobileStatus, groupMobileConfig, txtApn, txtUser, txtPassword, txtPin, txtNumber, lblError, btnSave);
    }
    // For example, if txt_pin and lbl_error are both missing, the checks stop at txt_pin and only
    // its resource name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
