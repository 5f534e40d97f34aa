/*
 * Binds the LayoutIds.imageLabels layout: a ConstraintLayout root holding a divider, an icon and
 * three LabelAtom labels. inflate builds the tree and passes it to bind. bind checks the five
 * children in a fixed order (divider, icon, then the labels) and stops at the first missing one,
 * throwing with that ID's resource name; otherwise it returns a binding whose fields are all
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;

import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class ImageLabelsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LabelAtom label1;

  @NonNull
  public final LabelAtom label2;

  @NonNull
  public final LabelAtom label3;

  private ImageLabelsBinding2(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull LabelAtom label1, @NonNull LabelAtom label2,
      @NonNull LabelAtom label3) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLabelsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding to the parent is a separate step, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.imageLabels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLabelsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which ID the error names when several children are
      // absent. Here a missing divider is reported even if the labels are also gone.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Fields label1 to label3 map to ViewIds.imageLabel1 to imageLabel3. Keeping the numbers
      // aligned matters because all three share the LabelAtom type, so a swap would still compile.
      id = ViewIds.imageLabel1;
      LabelAtom label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.imageLabel2;
      LabelAtom label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.imageLabel3;
      LabelAtom label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      return new ImageLabelsBinding2((ConstraintLayout) rootView, divider, icon, label1, label2,
          label3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
