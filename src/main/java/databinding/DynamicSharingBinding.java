/*
 * Binds the dynamic_sharing layout: a nested ConstraintLayout layoutFentaDex, a CellMolecule
 * cllFentaDex and the text field txfBuildingBreakerMaxCurrent. bind resolves these three in order
 * and returns a binding only if all exist; otherwise it throws with the missing id's resource
 * name.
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
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;

public final class DynamicSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout separate from rootView; it is looked up by its own id, so it must be a
   * descendant, not the root.
   */
  @NonNull
  public final ConstraintLayout layoutFentaDex;

  @NonNull
  public final CellMolecule cllFentaDex;

  @NonNull
  public final TextFieldAtom txfBuildingBreakerMaxCurrent;

  private DynamicSharingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutFentaDex, @NonNull CellMolecule cllFentaDex, @NonNull TextFieldAtom txfBuildingBreakerMaxCurrent) {
    this.rootView = rootView;
    this.layoutFentaDex = layoutFentaDex;
    this.cllFentaDex = cllFentaDex;
    this.txfBuildingBreakerMaxCurrent = txfBuildingBreakerMaxCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_fenta_dex;
      ConstraintLayout layoutFentaDex = ViewBindings.findChildViewById(rootView, id);
      if (layoutFentaDex == null) {
        break missingId;
      }

      // Looked up from rootView, not from layoutFentaDex, so the lookup succeeds wherever
      // cll_fenta_dex sits under the root.
      id = R.id.cll_fenta_dex;
      CellMolecule cllFentaDex = ViewBindings.findChildViewById(rootView, id);
      if (cllFentaDex == null) {
        break missingId;
      }

      id = R.id.txf_building_breaker_max_current;
      TextFieldAtom txfBuildingBreakerMaxCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txfBuildingBreakerMaxCurrent == null) {
        break missingId;
      }

      // Only the root is cast here; the three children were already cast to their field types when
      // assigned.
      return new DynamicSharingBinding((ConstraintLayout) rootView, layoutFentaDex, cllFentaDex, txfBuildingBreakerMaxCurrent);
    }
    // Example: if only txf_building_breaker_max_current is absent, both earlier lookups succeed
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
