/*
 * Binds the charger_info layout to eleven descendant views of several uikit types under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * fetches the views by id in declaration order and constructs the binding only when every one is
 * found with its declared class. The public final fields let callers read each view directly but
 * never replace it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  /**
   * The seven CellMolecule fields share one type, so swapping two of their ids in the layout still
   * binds without error and only changes which row each field reaches.
   */
  @NonNull
  public final CellMolecule cellModel;

  @NonNull
  public final CellMolecule cellSerialNumber;

  @NonNull
  public final CellMolecule cellPartNumber;

  @NonNull
  public final CellMolecule cellFirmwareVersion;

  @NonNull
  public final CellMolecule cellFirmwareExtraInfo;

  @NonNull
  public final CellMolecule cellWifiMacAddress;

  @NonNull
  public final CellMolecule cellEthernetMacAddress;

  @NonNull
  public final TextFieldAtom inputCyraTra;

  @NonNull
  public final PrivorioLocationPicker wlpCountryAndState;

  @NonNull
  public final ButtonAtom btnSave;

  /**
   * Private: callers get instances only from bind, which has already checked each argument for
   * null.
   */
  private ChargerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull CellMolecule cellModel, @NonNull CellMolecule cellSerialNumber, @NonNull CellMolecule cellPartNumber, @NonNull CellMolecule cellFirmwareVersion, @NonNull CellMolecule cellFirmwareExtraInfo, @NonNull CellMolecule cellWifiMacAddress, @NonNull CellMolecule cellEthernetMacAddress, @NonNull TextFieldAtom inputCyraTra, @NonNull PrivorioLocationPicker wlpCountryAndState, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cellModel = cellModel;
    this.cellSerialNumber = cellSerialNumber;
    this.cellPartNumber = cellPartNumber;
    this.cellFirmwareVersion = cellFirmwareVersion;
    this.cellFirmwareExtraInfo = cellFirmwareExtraInfo;
    this.cellWifiMacAddress = cellWifiMacAddress;
    this.cellEthernetMacAddress = cellEthernetMacAddress;
    this.inputCyraTra = inputCyraTra;
    this.wlpCountryAndState = wlpCountryAndState;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not applied and
   * the view is not attached anywhere.
   */
  @NonNull
  public static ChargerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false so it only supplies layout parameters; attaching
   * happens through addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ChargerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cell_model;
      CellMolecule cellModel = ViewBindings.findChildViewById(rootView, id);
      if (cellModel == null) {
        break missingId;
      }

      id = R.id.cell_serial_number;
      CellMolecule cellSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (cellSerialNumber == null) {
        break missingId;
      }

      id = R.id.cell_part_number;
      CellMolecule cellPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (cellPartNumber == null) {
        break missingId;
      }

      id = R.id.cell_firmware_version;
      CellMolecule cellFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (cellFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.cell_firmware_extra_info;
      CellMolecule cellFirmwareExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (cellFirmwareExtraInfo == null) {
        break missingId;
      }

      id = R.id.cell_wifi_mac_address;
      CellMolecule cellWifiMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellWifiMacAddress == null) {
        break missingId;
      }

      id = R.id.cell_ethernet_mac_address;
      CellMolecule cellEthernetMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellEthernetMacAddress == null) {
        break missingId;
      }

      id = R.id.input_cyra_tra;
      TextFieldAtom inputCyraTra = ViewBindings.findChildViewById(rootView, id);
      if (inputCyraTra == null) {
        break missingId;
      }

      // Looked up as PrivorioLocationPicker, so the view at wlp_country_and_state must be that
      // class or a subclass.
      id = R.id.wlp_country_and_state;
      PrivorioLocationPicker wlpCountryAndState = ViewBindings.findChildViewById(rootView, id);
      if (wlpCountryAndState == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; casting the root to ConstraintLayout is
      // the last check.
      return new ChargerInfoBinding((ConstraintLayout) rootView, toolbar, cellModel, cellSerialNumber, cellPartNumber, cellFirmwareVersion, cellFirmwareExtraInfo, cellWifiMacAddress, cellEthernetMacAddress, inputCyraTra, wlpCountryAndState, btnSave);
    }
    // Converts the failing id into its resource name, for example package:id/btn_save when only
    // that view is absent, and throws it inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
