/*
 * Binds the valla_za layout's seven required views: a header, an enable cell, a Group, a segmented
 * control, two text fields and a save button. inflate passes the new root to bind. bind looks up
 * each id below the root in field order. If any view cannot be found, it throws a
 * NullPointerException naming the first such id. The root must be a ConstraintLayout.
 */
package q60;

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
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class VallaZaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism header;

  @NonNull
  public final CellMolecule cllMidEnabled;

  /**
   * A ConstraintLayout Group is a helper view whose visibility and elevation are applied to the
   * views it references, so one call shows or hides all of them together.
   */
  @NonNull
  public final Group groupPelreFen;

  /**
   * Named tabLayout but typed SegmentedControlAtom; a view of another class with this id fails the
   * assignment in bind.
   */
  @NonNull
  public final SegmentedControlAtom tabLayout;

  @NonNull
  public final TextFieldAtom txfLabel;

  @NonNull
  public final TextFieldAtom txfTariff;

  @NonNull
  public final ButtonAtom btnSave;

  private VallaZaBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism header, @NonNull CellMolecule cllMidEnabled, @NonNull Group groupPelreFen, @NonNull SegmentedControlAtom tabLayout, @NonNull TextFieldAtom txfLabel, @NonNull TextFieldAtom txfTariff, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.header = header;
    this.cllMidEnabled = cllMidEnabled;
    this.groupPelreFen = groupPelreFen;
    this.tabLayout = tabLayout;
    this.txfLabel = txfLabel;
    this.txfTariff = txfTariff;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VallaZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VallaZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params without
    // adding it twice.
    View root = inflater.inflate(R.layout.valla_za, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VallaZaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      AppBarOrganism header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.cll_mid_enabled;
      CellMolecule cllMidEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cllMidEnabled == null) {
        break missingId;
      }

      // The group is required like any widget, so a layout without group_pelre_fen makes bind
      // throw.
      id = R.id.group_pelre_fen;
      Group groupPelreFen = ViewBindings.findChildViewById(rootView, id);
      if (groupPelreFen == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SegmentedControlAtom tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txf_label;
      TextFieldAtom txfLabel = ViewBindings.findChildViewById(rootView, id);
      if (txfLabel == null) {
        break missingId;
      }

      id = R.id.txf_tariff;
      TextFieldAtom txfTariff = ViewBindings.findChildViewById(rootView, id);
      if (txfTariff == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // All seven views were found; the cast fails for a layout whose root is of another type.
      return new VallaZaBinding((ConstraintLayout) rootView, header, cllMidEnabled, groupPelreFen, tabLayout, txfLabel, txfTariff, btnSave);
    }
    // id still holds the id of the failed lookup: when only txf_tariff is absent it is
    // R.id.txf_tariff, and the message ends with id/txf_tariff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
