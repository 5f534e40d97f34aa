/*
 * Gives typed access to a ConstraintLayout holding a label and a ProgressBar. Only bind exists, so
 * it is given a tree inflated elsewhere. It checks progress_label_prefix, then
 * progress_indeterminate, and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.di5.ViewIds;

public final class ProgressLabelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LabelAtom labelPrefix;

  /**
   * Filled from the id progress_indeterminate.
   */
  public final ProgressBar progressIndeterminate;

  private ProgressLabelBinding(ConstraintLayout rootView, LabelAtom labelPrefix,
      ProgressBar progressIndeterminate) {
    this.rootView = rootView;
    this.labelPrefix = labelPrefix;
    this.progressIndeterminate = progressIndeterminate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressLabelBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.progress_label_prefix;
      LabelAtom labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      id = ViewIds.progress_indeterminate;
      ProgressBar progressIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressIndeterminate == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or ClassCastException
      // is thrown.
      return new ProgressLabelBinding((ConstraintLayout) rootView, labelPrefix,
          progressIndeterminate);
    }
    // A break leaves id at the missing view, whose package:type/entry name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
