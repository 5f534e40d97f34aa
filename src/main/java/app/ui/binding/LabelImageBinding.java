/*
 * Gives typed access to a ConstraintLayout row with three labels, an image and a ProgressBar. Only
 * bind is provided, so the caller passes a tree that was inflated elsewhere. bind checks five
 * children by id in a fixed order and throws a NullPointerException naming the first one absent.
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

public final class LabelImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LabelAtom labelPrefix;

  /**
   * Filled from the id label_image_label_prefix_2, checked right after labelPrefix.
   */
  public final LabelAtom labelPrefix2;

  public final LabelAtom labelValue;

  /**
   * Filled from the id label_image_image.
   */
  public final AppCompatImageView viewAppCompatImageMoleculeF;

  /**
   * Filled from the id label_image_progress_bar.
   */
  public final ProgressBar viewProgressBar;

  private LabelImageBinding(ConstraintLayout rootView,
      LabelAtom labelPrefix, LabelAtom labelPrefix2,
      LabelAtom labelValue, AppCompatImageView viewAppCompatImageMoleculeF,
      ProgressBar viewProgressBar) {
    this.rootView = rootView;
    this.labelPrefix = labelPrefix;
    this.labelPrefix2 = labelPrefix2;
    this.labelValue = labelValue;
    this.viewAppCompatImageMoleculeF = viewAppCompatImageMoleculeF;
    this.viewProgressBar = viewProgressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LabelImageBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is set before each lookup, a missing label_image_image with the labels present
    // yields a message for label_image_image. label_image_progress_bar is then not looked up.
    missingId: {
      id = ViewIds.label_image_label_prefix;
      LabelAtom labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      id = ViewIds.label_image_label_prefix_2;
      LabelAtom labelPrefix2 = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix2 == null) {
        break missingId;
      }

      id = ViewIds.label_image_label_value;
      LabelAtom labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = ViewIds.label_image_image;
      AppCompatImageView viewAppCompatImageMoleculeF = ViewBindings.findChildViewById(rootView, id);
      if (viewAppCompatImageMoleculeF == null) {
        break missingId;
      }

      id = ViewIds.label_image_progress_bar;
      ProgressBar viewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root passed to bind is a
      // ConstraintLayout.
      return new LabelImageBinding((ConstraintLayout) rootView, labelPrefix, labelPrefix2,
          labelValue, viewAppCompatImageMoleculeF, viewProgressBar);
    }
    // Only a break reaches this line. The resource name comes from the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
