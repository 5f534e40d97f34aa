/*
 * Binds a ConstraintLayout layout that holds an image, two labels and a guideline. inflate builds
 * it from LayoutIds.guidelineLabels and passes its root to bind. bind resolves the four children
 * in order and exposes the root a second time as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as the root, not a separate child; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  @NonNull
  public final Guideline guideline;

  private GuidelineLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout content,
      @NonNull LabelAtom firstLabel, @NonNull LabelAtom secondLabel,
      @NonNull Guideline guideline) {
    this.root = rootView;
    this.imageView = imageView;
    this.content = content;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuidelineLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below, with parent only providing layout params; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.guidelineLabels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineLabelsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // Order: image, then first label, second label and guideline. If the second label is absent,
    // id is ViewIds.secondLabel at the break and the guideline is never searched.
    missingId: {
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup and no id change: this cast cannot produce a missing-view error, and a
      // non-ConstraintLayout root throws ClassCastException here, before the labels are searched.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.firstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Only reached when the image, both labels and the guideline were found; content and root
      // are the same view.
      return new GuidelineLabelsBinding((ConstraintLayout) rootView, imageView, content, firstLabel,
          secondLabel, guideline);
    }
    // getResourceName gives the package:type/entry form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
