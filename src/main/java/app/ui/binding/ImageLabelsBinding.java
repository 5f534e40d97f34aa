/*
 * Gives typed access to a ConstraintLayout row with two labels, a separator, an image and one more
 * view. Only bind is offered, so the caller supplies a tree already inflated elsewhere. bind
 * checks five children by id in a fixed order and throws a NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class ImageLabelsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LabelAtom labelPrefix;

  public final LabelAtom labelValue;

  public final View separatorView;

  /**
   * Holds the view with id row_image. LabelPairBinding reads the same id from its own root.
   */
  public final AppCompatImageView viewAppCompatImageMoleculeF;

  /**
   * Typed only as View, so callers need a cast to use any subtype methods.
   */
  public final View viewOrganismF;

  private ImageLabelsBinding(ConstraintLayout rootView,
      LabelAtom labelPrefix, LabelAtom labelValue,
      View separatorView, AppCompatImageView viewAppCompatImageMoleculeF,
      View viewOrganismF) {
    this.rootView = rootView;
    this.labelPrefix = labelPrefix;
    this.labelValue = labelValue;
    this.separatorView = separatorView;
    this.viewAppCompatImageMoleculeF = viewAppCompatImageMoleculeF;
    this.viewOrganismF = viewOrganismF;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageLabelsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.image_labels_label_prefix;
      LabelAtom labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      id = ViewIds.image_labels_label_value;
      LabelAtom labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      // separator_view is an id shared with other row bindings here. findChildViewById searches
      // only below this rootView, so each binding gets its own separator.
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
      return new ImageLabelsBinding((ConstraintLayout) rootView, labelPrefix, labelValue,
          separatorView, viewAppCompatImageMoleculeF, viewOrganismF);
    }
    // Reached only by a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
