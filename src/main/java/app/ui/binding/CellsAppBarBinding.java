/*
 * Binds the layout with three cells, a label, a button and an app bar, all under a
 * CoordinatorLayout root. inflate builds the tree from LayoutIds.cellsAppBar and hands its root to
 * bind. bind resolves seven children in a fixed order and either returns a binding whose fields
 * are all non-null or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellsAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final CellMolecule firstCell;

  @NonNull
  public final CellMolecule secondCell;

  @NonNull
  public final CellMolecule thirdCell;

  /**
   * A ConstraintLayout Group helper; bind looks it up by id and requires it like any visible
   * child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LabelAtom label;

  @NonNull
  public final AppBarOrganism appBar;

  private CellsAppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull ButtonAtom button,
      @NonNull CellMolecule firstCell, @NonNull CellMolecule secondCell,
      @NonNull CellMolecule thirdCell, @NonNull Group group, @NonNull LabelAtom label,
      @NonNull AppBarOrganism appBar) {
    this.root = rootView;
    this.button = button;
    this.firstCell = firstCell;
    this.secondCell = secondCell;
    this.thirdCell = thirdCell;
    this.group = group;
    this.label = label;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellsAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes the root's layout params. attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutIds.cellsAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellsAppBarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // The order is button, first to third cell, group, label, app bar. For example, if the group
    // is absent, id holds ViewIds.group at the break, the label and app bar are never searched,
    // and the message names the group.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.firstCell;
      CellMolecule firstCell = ViewBindings.findChildViewById(rootView, id);
      if (firstCell == null) {
        break missingId;
      }

      id = ViewIds.secondCell;
      CellMolecule secondCell = ViewBindings.findChildViewById(rootView, id);
      if (secondCell == null) {
        break missingId;
      }

      id = ViewIds.thirdCell;
      CellMolecule thirdCell = ViewBindings.findChildViewById(rootView, id);
      if (thirdCell == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.label;
      LabelAtom label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Only reachable after all seven lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new CellsAppBarBinding((CoordinatorLayout) rootView, button, firstCell, secondCell,
          thirdCell, group, label, appBar);
    }
    // getResourceName converts the int id into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
