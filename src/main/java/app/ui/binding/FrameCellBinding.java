/*
 * Binds a FrameLayout root holding one cell; inflate builds the view and bind finds the cell by id
 * or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;

public final class FrameCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CellMolecule cell;

  private FrameCellBinding(@NonNull final FrameLayout rootView, @NonNull final CellMolecule cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true needs a non-null parent because the view is added with addView after
    // inflation.
    final View root = inflater.inflate(LayoutIds.frameCell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameCellBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports ViewIds.frameCell.
      id = ViewIds.frameCell;
      final CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after the cell is found.
      return new FrameCellBinding((FrameLayout) rootView, cell);
    }
    // Reached only when the cell lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
