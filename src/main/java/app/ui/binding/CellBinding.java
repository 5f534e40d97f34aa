/*
 * Binds a ConstraintLayout root holding one cell, found by id in bind after inflate builds the
 * view, and throws if the cell is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;

public final class CellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CellMolecule cell;

  private CellBinding(@NonNull final ConstraintLayout rootView, @NonNull final CellMolecule cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A parent is needed only for layout params or when attachToParent is true, and in that case
    // it must be non-null.
    final View root = inflater.inflate(LayoutIds.cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure reports ViewIds.cell.
      id = ViewIds.cell;
      final CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a missing cell is reported ahead of a wrong root
      // type.
      return new CellBinding((ConstraintLayout) rootView, cell);
    }
    // Reached only when the cell lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
