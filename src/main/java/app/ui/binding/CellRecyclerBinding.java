/*
 * Binds the cell-and-list layout to typed fields. inflate creates the tree from
 * LayoutIds.cellRecycler and passes its root to bind, which resolves the cell, the list and the
 * app bar, in that order, and returns a binding or throws on the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CellMolecule cell;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarOrganism appBar;

  private CellRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull CellMolecule cell,
      @NonNull RecyclerView recyclerView, @NonNull AppBarOrganism appBar) {
    this.root = rootView;
    this.cell = cell;
    this.recyclerView = recyclerView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout params on the
    // root while attachment stays under the caller's flag. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(LayoutIds.cellRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRecyclerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // If the list is missing, id already equals ViewIds.cellRecyclerView when the block is left,
    // so the message names the list, not the cell that was found before it.
    missingId: {
      id = ViewIds.cell;
      CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = ViewIds.cellRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the three children are found, so a wrong root
      // type surfaces as a ClassCastException, not as a missing-view error.
      return new CellRecyclerBinding((ConstraintLayout) rootView, cell, recyclerView, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
