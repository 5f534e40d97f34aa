/*
 * View binding for the empty state layout. inflate() inflates R.layout.view_empty_state, and
 * bind() looks up its icon, title and subtitle by id. bind() throws a NullPointerException naming
 * the first of them that is missing. Callers then set the image and texts through the typed
 * fields, and getRoot() returns the ConstraintLayout root.
 */
package com.privorio.uicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LabelAtom lblTitle;

  @NonNull
  public final LabelAtom lblSubtitle;

  private ViewEmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon, @NonNull LabelAtom lblTitle, @NonNull LabelAtom lblSubtitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.lblTitle = lblTitle;
    this.lblSubtitle = lblSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is set, so bind() always receives
    // the new root; attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      LabelAtom lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lbl_subtitle;
      LabelAtom lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ViewEmptyStateBinding((ConstraintLayout) rootView, imgIcon, lblTitle, lblSubtitle);
    }
    // id still holds the lookup that failed, for example R.id.lbl_title when the title label is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
