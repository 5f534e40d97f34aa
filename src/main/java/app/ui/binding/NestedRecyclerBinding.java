/*
 * Binds a screen with a nested scroll area, a cell, a list, a button and an app bar under a
 * CoordinatorLayout root. inflate builds the tree from LayoutIds.nestedRecycler and hands its root
 * to bind. bind looks up the five children in a fixed order and either returns a binding holding
 * all of them or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final CellMolecule cell;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from ViewIds.nestedRecyclerView, not from an id matching this field's name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarOrganism appBar;

  private NestedRecyclerBinding(@NonNull CoordinatorLayout rootView, @NonNull ButtonAtom button,
      @NonNull CellMolecule cell, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull AppBarOrganism appBar) {
    this.root = rootView;
    this.button = button;
    this.cell = cell;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static NestedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the parent set layout params while
    // attachment follows the flag. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(LayoutIds.nestedRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedRecyclerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // Order: button, cell, scroll view, list, app bar. If the scroll view is absent, id equals
    // ViewIds.scrollView at the break, the list and app bar are never searched, and the message
    // names the scroll view.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.cell;
      CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.nestedRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Only reachable once all five lookups return non-null; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new NestedRecyclerBinding((CoordinatorLayout) rootView, button, cell, scrollView,
          recyclerView, appBar);
    }
    // getResourceName maps the failed int id to its package:type/entry name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
