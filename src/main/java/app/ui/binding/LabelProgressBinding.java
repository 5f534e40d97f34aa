/*
 * Binds an existing view tree whose ConstraintLayout root holds a LabelAtom and a ProgressBar.
 * Instances come only from bind, which has no inflating counterpart here, so the caller must
 * supply an already inflated root. bind looks up label, then progressBar, and throws with the
 * first missing ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import app.di5.ViewIds;

public final class LabelProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom label;

  @NonNull
  public final ProgressBar progressBar;

  private LabelProgressBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom label,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.label = label;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.label;
      LabelAtom label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The root cast then requires the passed
      // view to be a ConstraintLayout.
      return new LabelProgressBinding((ConstraintLayout) rootView, label, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
