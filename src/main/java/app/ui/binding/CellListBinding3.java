/*
 * Gives typed access to a screen layout whose root is a CoordinatorLayout. It holds an app bar,
 * two radio buttons, six cells, a contextual message, an image, five labels, two plain views, a
 * Group and two inner ConstraintLayouts. Inflation ends in bind, which looks up all twenty-one
 * children by ID in field order and either builds the binding or throws naming the first missing
 * ID. Because the root is a CoordinatorLayout, both getRoot and the final cast in bind use that
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.radiobutton.AtomRadioButton;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class CellListBinding3 implements ViewBinding {
  /**
   * The only field typed CoordinatorLayout; contentLayout and secondLayout are separate
   * ConstraintLayout descendants found by ID, not this root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AtomRadioButton firstRadioButton;

  @NonNull
  public final AtomRadioButton secondRadioButton;

  /**
   * cell1 to cell6 share one type and are tied to their IDs only by the pairing of id and local in
   * bind. Pairing an ID with the wrong local would bind the wrong cell with no error, since the
   * types match.
   */
  @NonNull
  public final CellMolecule cell1;

  @NonNull
  public final CellMolecule cell2;

  @NonNull
  public final CellMolecule cell3;

  @NonNull
  public final CellMolecule cell4;

  @NonNull
  public final CellMolecule cell5;

  @NonNull
  public final CellMolecule cell6;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by ID; it is found here like
   * any other child and must exist for bind to succeed.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ContextualMessageMolecule messageMolecule;

  /**
   * view1 and view2 are typed as plain View, so a view of any class with the matching ID satisfies
   * their lookups.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LabelAtom label1;

  @NonNull
  public final LabelAtom label2;

  @NonNull
  public final LabelAtom label3;

  @NonNull
  public final LabelAtom label4;

  @NonNull
  public final LabelAtom label5;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ConstraintLayout secondLayout;

  private CellListBinding3(@NonNull CoordinatorLayout rootView,
      @NonNull AtomRadioButton firstRadioButton, @NonNull AtomRadioButton secondRadioButton,
      @NonNull CellMolecule cell1, @NonNull CellMolecule cell2, @NonNull CellMolecule cell3,
      @NonNull CellMolecule cell4, @NonNull CellMolecule cell5, @NonNull CellMolecule cell6,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group,
      @NonNull ContextualMessageMolecule messageMolecule, @NonNull View view1, @NonNull View view2,
      @NonNull AppCompatImageView imageView, @NonNull LabelAtom label1, @NonNull LabelAtom label2,
      @NonNull LabelAtom label3, @NonNull LabelAtom label4, @NonNull LabelAtom label5,
      @NonNull AppBarOrganism appBar, @NonNull ConstraintLayout secondLayout) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cell5 = cell5;
    this.cell6 = cell6;
    this.contentLayout = contentLayout;
    this.group = group;
    this.messageMolecule = messageMolecule;
    this.view1 = view1;
    this.view2 = view2;
    this.imageView = imageView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.appBar = appBar;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there is no container to build LayoutParams from the root's layout
   * attributes, and nothing is attached.
   */
  @NonNull
  public static CellListBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but false, so it builds matching LayoutParams without
    // attaching and returns the CoordinatorLayout root. Attaching is left to addView below.
    View root = inflater.inflate(LayoutIds.cellList3, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellListBinding3 bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each of the twenty-one steps sets id, searches, and breaks out on null. The throw below
    // therefore always sees the ID of the first missing child in this order.
    missingId: {
      id = ViewIds.firstRadioButton;
      // The typed locals rely on an unchecked generic return. A view found under this ID but of
      // another class throws ClassCastException at this assignment instead of being reported as
      // missing.
      AtomRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = ViewIds.secondRadioButton;
      AtomRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = ViewIds.cell1;
      CellMolecule cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }

      id = ViewIds.cell2;
      CellMolecule cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }

      id = ViewIds.cell3;
      CellMolecule cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }

      id = ViewIds.cell4;
      CellMolecule cell4 = ViewBindings.findChildViewById(rootView, id);
      if (cell4 == null) {
        break missingId;
      }

      id = ViewIds.cell5;
      CellMolecule cell5 = ViewBindings.findChildViewById(rootView, id);
      if (cell5 == null) {
        break missingId;
      }

      id = ViewIds.cell6;
      CellMolecule cell6 = ViewBindings.findChildViewById(rootView, id);
      if (cell6 == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.messageMolecule;
      ContextualMessageMolecule messageMolecule = ViewBindings.findChildViewById(rootView, id);
      if (messageMolecule == null) {
        break missingId;
      }

      id = ViewIds.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = ViewIds.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.label1;
      LabelAtom label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.label2;
      LabelAtom label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.label3;
      LabelAtom label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.label4;
      LabelAtom label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.label5;
      LabelAtom label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.secondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; this cast runs only after all twenty-one lookups
      // succeed.
      return new CellListBinding3((CoordinatorLayout) rootView, firstRadioButton, secondRadioButton,
          cell1, cell2, cell3, cell4, cell5, cell6, contentLayout, group, messageMolecule, view1,
          view2, imageView, label1, label2, label3, label4, label5, appBar, secondLayout);
    }
    // As an example, with both radio buttons and cells one to five present but cell6 absent, id
    // equals ViewIds.cell6 here. getResourceName then yields its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
