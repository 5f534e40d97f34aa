/*
 * Binds the activity_charger_syro_lia layout's four required views: an app bar, an enable cell, a
 * text field and a save button. inflate builds the view tree and passes its root to bind. bind
 * looks up each id below that root and builds the binding only when all four views are found.
 * Otherwise it throws a NullPointerException that names the missing id. getRoot hands back the
 * ConstraintLayout root.
 */
package q60;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityChargerSyroLiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final CellMolecule cllSyroLiaEnabled;

  @NonNull
  public final TextFieldAtom txfMaxCurrentPerCharger;

  @NonNull
  public final ButtonAtom btnSave;

  private ActivityChargerSyroLiaBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull CellMolecule cllSyroLiaEnabled, @NonNull TextFieldAtom txfMaxCurrentPerCharger, @NonNull ButtonAtom btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cllSyroLiaEnabled = cllSyroLiaEnabled;
    this.txfMaxCurrentPerCharger = txfMaxCurrentPerCharger;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargerSyroLiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargerSyroLiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout params;
    // attaching is done by hand below, so bind always gets the inflated root itself.
    View root = inflater.inflate(R.layout.activity_charger_syro_lia, parent, false);
    // attachToParent needs a non-null parent; the one-argument inflate passes null together with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargerSyroLiaBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block with id still set to the view that was not found,
    // and the code after the block turns that id into a name.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cll_syro_lia_enabled;
      CellMolecule cllSyroLiaEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cllSyroLiaEnabled == null) {
        break missingId;
      }

      id = R.id.txf_max_current_per_charger;
      TextFieldAtom txfMaxCurrentPerCharger = ViewBindings.findChildViewById(rootView, id);
      if (txfMaxCurrentPerCharger == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonAtom btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast needs the given root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new ActivityChargerSyroLiaBinding((ConstraintLayout) rootView, toolbar, cllSyroLiaEnabled, txfMaxCurrentPerCharger, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
