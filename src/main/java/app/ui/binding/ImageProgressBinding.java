/*
 * Gives typed access to a ConstraintLayout row holding two labels, a separator, an image and a
 * ProgressBar. It has no inflate method, so bind must be handed a tree inflated elsewhere. bind
 * checks five children by id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class ImageProgressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LabelAtom labelPrefix;

  public final LabelAtom labelValue;

  public final View separatorView;

  /**
   * Filled from the id image_progress_image, not row_image as in ImageLabelsBinding.
   */
  public final AppCompatImageView viewAppCompatImageMoleculeF;

  /**
   * Filled from the id image_progress_bar.
   */
  public final ProgressBar viewProgressBar;

  private ImageProgressBinding(ConstraintLayout rootView,
      LabelAtom labelPrefix, LabelAtom labelValue,
      View separatorView, AppCompatImageView viewAppCompatImageMoleculeF,
      ProgressBar viewProgressBar) {
    this.rootView = rootView;
    this.labelPrefix = labelPrefix;
    this.labelValue = labelValue;
    this.separatorView = separatorView;
    this.viewAppCompatImageMoleculeF = viewAppCompatImageMoleculeF;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageProgressBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks stop at the first absent child. If image_progress_label_value and image_progress_bar
    // are both missing, the message names image_progress_label_value.
    missingId: {
      id = ViewIds.image_progress_label_prefix;
      LabelAtom labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      id = ViewIds.image_progress_label_value;
      LabelAtom labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      // separator_view is looked up only below this rootView, so sharing the id with other rows
      // does not mix their views.
      id = ViewIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.image_progress_image;
      AppCompatImageView viewAppCompatImageMoleculeF = ViewBindings.findChildViewById(rootView, id);
      if (viewAppCompatImageMoleculeF == null) {
        break missingId;
      }

      id = ViewIds.image_progress_bar;
      ProgressBar viewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBar == null) {
        break missingId;
      }

      // Needs the root passed to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ImageProgressBinding((ConstraintLayout) rootView, labelPrefix, labelValue,
          separatorView, viewAppCompatImageMoleculeF, viewProgressBar);
    }
    // getResourceName turns the id left after the break into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
