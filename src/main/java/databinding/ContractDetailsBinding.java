/*
 * Binds the contract_details layout, giving typed access to an app bar, three CellMolecule rows, a
 * RecyclerView of rates and an accept button. Callers inflate the layout, optionally adding it to
 * a parent, or bind an existing tree; bind resolves the six children one by one and returns a
 * binding only if all are present. A missing child ends in a NullPointerException carrying its
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ContractDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final CellMolecule commonName;

  @NonNull
  public final CellMolecule groupOwner;

  @NonNull
  public final CellMolecule space;

  /**
   * Only the list view is held here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rates;

  @NonNull
  public final ButtonAtom btnAccept;

  private ContractDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull CellMolecule commonName, @NonNull CellMolecule groupOwner, @NonNull CellMolecule space, @NonNull RecyclerView rates, @NonNull ButtonAtom btnAccept) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.commonName = commonName;
    this.groupOwner = groupOwner;
    this.space = space;
    this.rates = rates;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contract_details, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing: with both space and
    // btn_accept absent, only space is named.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.common_name;
      CellMolecule commonName = ViewBindings.findChildViewById(rootView, id);
      if (commonName == null) {
        break missingId;
      }

      id = R.id.group_owner;
      CellMolecule groupOwner = ViewBindings.findChildViewById(rootView, id);
      if (groupOwner == null) {
        break missingId;
      }

      id = R.id.space;
      CellMolecule space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.rates;
      RecyclerView rates = ViewBindings.findChildViewById(rootView, id);
      if (rates == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      ButtonAtom btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // The constructor stores the exact views found, so later access through these fields needs
      // no further search.
      return new ContractDetailsBinding((ConstraintLayout) rootView, toolbar, commonName, groupOwner, space, rates, btnAccept);
    }
    // Turns the int id held at the break into a name such as package:id/rates for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
