/*
 * Gives typed access to a ConstraintLayout row with two labels, a separator, an image and one more
 * view. With no inflate method, bind must receive a tree inflated elsewhere. It checks five
 * children by id in a fixed order and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class LabelPairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the id label_pair_first_label.
   */
  public final LabelAtom labelPrefix4;

  /**
   * Filled from the id label_pair_second_label.
   */
  public final LabelAtom labelPrefix5;

  public final View separatorView;

  /**
   * Filled from the id row_image, the same id ImageLabelsBinding reads from its own root.
   */
  public final AppCompatImageView viewAppCompatImageMoleculeF;

  public final View viewOrganismF;

  private LabelPairBinding(ConstraintLayout rootView,
      LabelAtom labelPrefix4, LabelAtom labelPrefix5,
      View separatorView, AppCompatImageView viewAppCompatImageMoleculeF,
      View viewOrganismF) {
    this.rootView = rootView;
    this.labelPrefix4 = labelPrefix4;
    this.labelPrefix5 = labelPrefix5;
    this.separatorView = separatorView;
    this.viewAppCompatImageMoleculeF = viewAppCompatImageMoleculeF;
    this.viewOrganismF = viewOrganismF;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LabelPairBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the order below. If both label_pair_second_label and view_organism_f are
    // missing, only label_pair_second_label is named.
    missingId: {
      id = ViewIds.label_pair_first_label;
      LabelAtom labelPrefix4 = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix4 == null) {
        break missingId;
      }

      id = ViewIds.label_pair_second_label;
      LabelAtom labelPrefix5 = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix5 == null) {
        break missingId;
      }

      id = ViewIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.row_image;
      AppCompatImageView viewAppCompatImageMoleculeF = ViewBindings.findChildViewById(rootView, id);
      if (viewAppCompatImageMoleculeF == null) {
        break missingId;
      }

      id = ViewIds.view_organism_f;
      View viewOrganismF = ViewBindings.findChildViewById(rootView, id);
      if (viewOrganismF == null) {
        break missingId;
      }

      // The cast needs the root given to bind to be a ConstraintLayout, else ClassCastException.
      return new LabelPairBinding((ConstraintLayout) rootView, labelPrefix4, labelPrefix5,
          separatorView, viewAppCompatImageMoleculeF, viewOrganismF);
    }
    // Only a break reaches here. getResourceName gives the package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
