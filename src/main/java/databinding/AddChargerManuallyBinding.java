/*
 * Holds the views of the add_charger_manually form: the toolbar, the help label, the serial number
 * and PUK text fields, the location picker and the submit button. A caller gets an instance from
 * inflate or bind. bind builds it only after all six views are found and otherwise reports the
 * first absent one by resource name.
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
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

/**
 * The class is final and its constructor private, so bind is the only place an instance is made.
 * Every field is set once, from one view tree.
 */
public final class AddChargerManuallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final LabelAtom helpText;

  @NonNull
  public final TextFieldAtom txfSerialNumber;

  @NonNull
  public final TextFieldAtom txfPuk;

  @NonNull
  public final PrivorioLocationPicker locationPicker;

  @NonNull
  public final ButtonAtom btnSubmit;

  /**
   * Takes the views in the order bind looks them up. The root stays private and is exposed only
   * through getRoot.
   */
  private AddChargerManuallyBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull LabelAtom helpText, @NonNull TextFieldAtom txfSerialNumber, @NonNull TextFieldAtom txfPuk, @NonNull PrivorioLocationPicker locationPicker, @NonNull ButtonAtom btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.helpText = helpText;
    this.txfSerialNumber = txfSerialNumber;
    this.txfPuk = txfPuk;
    this.locationPicker = locationPicker;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChargerManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChargerManuallyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached first. When attachToParent is true, the parent still passes
    // its layout params to the root, and addView then attaches it.
    View root = inflater.inflate(R.layout.add_charger_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChargerManuallyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit. A break skips the constructor call
    // and falls through to the exception, with id holding the lookup that failed.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.help_text;
      LabelAtom helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.txf_serial_number;
      // Each found view is assigned to its declared type. A view with this id but another class
      // throws ClassCastException here, not the missing-view error.
      TextFieldAtom txfSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (txfSerialNumber == null) {
        break missingId;
      }

      id = R.id.txf_puk;
      TextFieldAtom txfPuk = ViewBindings.findChildViewById(rootView, id);
      if (txfPuk == null) {
        break missingId;
      }

      id = R.id.location_picker;
      PrivorioLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ButtonAtom btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new AddChargerManuallyBinding((ConstraintLayout) rootView, toolbar, helpText, txfSerialNumber, txfPuk, locationPicker, btnSubmit);
    }
    // This line is reached only through a break. For example, a layout that has the toolbar but
    // lacks help_text reports help_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
