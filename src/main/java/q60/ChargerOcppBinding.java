/*
 * Binds the charger_ocpp layout's fourteen required views. They span a remote selector, OCPP
 * connection fields, a certificate upload, privacy and terms texts and a save button. inflate
 * feeds the inflated root into bind. bind resolves the ids in field order and returns a binding
 * only if every lookup succeeds; otherwise it throws a NullPointerException naming the first id it
 * could not find. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package q60;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerOcppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism remoteSelectorHeader;

  @NonNull
  public final CellMolecule remoteSelectorCell;

  @NonNull
  public final ButtonAtom btnRemoteSelector;

  @NonNull
  public final LabelAtom lblTitle;

  @NonNull
  public final CellMolecule cellEnabled;

  @NonNull
  public final TextFieldAtom txfUrl;

  @NonNull
  public final TextFieldAtom txfChargerPointId;

  @NonNull
  public final TextFieldAtom txfPassword;

  @NonNull
  public final LabelAtom lblCertificate;

  @NonNull
  public final ButtonAtom btnCertificateUpload;

  /**
   * A MaterialCheckBox rather than a uikit atom, so its checked state uses the platform
   * CompoundButton API.
   */
  @NonNull
  public final MaterialCheckBox chkPrivacy;

  /**
   * txtPrivacy and txtTermsAndConditions are plain TextViews, unlike the LabelAtom labels above.
   */
  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtTermsAndConditions;

  @NonNull
  public final ButtonAtom btnSave;

  /**
   * Only bind calls this private constructor, and only after every argument was found non-null.
   */
  private ChargerOcppBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism remoteSelectorHeader, @NonNull CellMolecule remoteSelectorCell, @NonNull ButtonAtom btnRemoteSelector, @NonNull LabelAtom lblTitle, @NonNull CellMolecule cellEnabled, @NonNull TextFieldAtom txfUrl, @NonNull TextFieldAtom txfChargerPointId, @NonNull TextFieldAtom txfPassword, @NonNull LabelAtom lblCertificate, @NonNull ButtonAtom btnCertificateUpload, @NonNull MaterialCheckBox chkPrivacy, @NonNull TextView txtPrivacy, @NonNull TextView txtTermsAndConditions, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.remoteSelectorHeader = remoteSelectorHeader;
    this.remoteSelectorCell = remoteSelectorCell;
    this.btnRemoteSelector = btnRemoteSelector;
    this.lblTitle = lblTitle;
    this.cellEnabled = cellEnabled;
    this.txfUrl = txfUrl;
    this.txfChargerPointId = txfChargerPointId;
    this.txfPassword = txfPassword;
    this.lblCertificate = lblCertificate;
    this.btnCertificateUpload = btnCertificateUpload;
    this.chkPrivacy = chkPrivacy;
    this.txtPrivacy = txtPrivacy;
    this.txtTermsAndConditions = txtTermsAndConditions;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind was given, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ChargerOcppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build params from, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargerOcppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates anew on each call, so every call returns a new binding over new views.
    View root = inflater.inflate(R.layout.charger_ocpp, parent, false);
    // Adding after inflation keeps bind's argument the inflated root, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerOcppBinding bind(@NonNull View rootView) {
    // Holds the id being tried; at a break it identifies the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported;
      // a layout lacking all of them names remote_selector_header.
      id = R.id.remote_selector_header;
      AppBarOrganism remoteSelectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (remoteSelectorHeader == null) {
        break missingId;
      }

      id = R.id.remote_selector_cell;
      CellMolecule remoteSelectorCell = ViewBindings.findChildViewById(rootView, id);
      if (remoteSelectorCell == null) {
        break missingId;
      }

      id = R.id.btn_remote_selector;
      ButtonAtom btnRemoteSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteSelector == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      LabelAtom lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.cell_enabled;
      CellMolecule cellEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cellEnabled == null) {
        break missingId;
      }

      id = R.id.txf_url;
      TextFieldAtom txfUrl = ViewBindings.findChildViewById(rootView, id);
      if (txfUrl == null) {
        break missingId;
      }

      id = R.id.txf_charger_point_id;
      TextFieldAtom txfChargerPointId = ViewBindings.findChildViewById(rootView, id);
      if (txfChargerPointId == null) {
        break missingId;
      }

      // For example, if only txf_password is missing, the first seven lookups pass, id holds
      // R.id.txf_password at the break, and the message ends with id/txf_password.
      id = R.id.txf_password;
      TextFieldAtom txfPassword = ViewBindings.findChildViewById(rootView, id);
      if (txfPassword == null) {
        break missingId;
      }

      id = R.id.lbl_certificate;
      LabelAtom lblCertificate = ViewBindings.findChildViewById(rootView, id);
      if (lblCertificate == null) {
        break missingId;
      }

      id = R.id.btn_certificate_upload;
      ButtonAtom btnCertificateUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnCertificateUpload == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id but another class fails at this
      // assignment with ClassCastException, not at the null check.
      id = R.id.chk_privacy;
      MaterialCheckBox chkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_privacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_terms_and_conditions;
      TextView txtTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root cast then needs a
      // ConstraintLayout.
      return new ChargerOcppBinding((ConstraintLayout) rootView, remoteSelectorHeader, remoteSelectorCell, btnRemoteSelector, lblTitle, cellEnabled, txfUrl, txfChargerPointId, txfPassword, lblCertificate, btnCertificateUpload, chkPrivacy, txtPrivacy, txtTermsAndConditions, btnSave);
    }
    // getResourceName gives the package:type/entry name, and throws NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
