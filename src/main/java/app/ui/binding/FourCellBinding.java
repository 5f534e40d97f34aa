/*
 * Keeps references to a layout with a button, four cells and an app bar under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind searches for the six children by id in a fixed
 * order and builds the binding only when each one is found. A missing child ends the search and is
 * reported by its resource name.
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
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class FourCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final CellMolecule firstCell;

  @NonNull
  public final CellMolecule secondCell;

  @NonNull
  public final CellMolecule thirdCell;

  @NonNull
  public final CellMolecule fourthCell;

  @NonNull
  public final AppBarOrganism appBar;

  private FourCellBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom button, @NonNull final CellMolecule first,
      @NonNull final CellMolecule second, @NonNull final CellMolecule third,
      @NonNull final CellMolecule fourth, @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.button = button;
    this.firstCell = first;
    this.secondCell = second;
    this.thirdCell = third;
    this.fourthCell = fourth;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourCellBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches it, and that call needs
    // parent to be non-null when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.fourCell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourCellBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The button is looked up first, so a layout missing both the button and a cell reports
      // ViewIds.fourCellButton.
      id = ViewIds.fourCellButton;
      final ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The four cells are checked in order, and each lookup updates id; if the third cell is
      // absent, id is ViewIds.thirdCell at the break.
      id = ViewIds.firstCell;
      final CellMolecule first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ViewIds.secondCell;
      final CellMolecule second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.thirdCell;
      final CellMolecule third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = ViewIds.fourthCell;
      final CellMolecule fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      // The app bar is looked up last, so its absence is reported only when all five earlier views
      // were found.
      id = ViewIds.appBar;
      final AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The local first to fourth map onto the firstCell to fourthCell fields through the
      // constructor's parameter order.
      return new FourCellBinding((ConstraintLayout) rootView, button, first, second, third, fourth, appBar);
    }
    // id names whichever lookup ended the block.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
