/*
 * Gives typed access to a ConstraintLayout layout holding a single required TextView,
 * atv_version_update, built through inflate or wrapped through bind.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class RestoreVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only child view exposed; it is non-null once bind returns.
   */
  @NonNull
  public final TextView atvVersionUpdate;

  private RestoreVersionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvVersionUpdate) {
    this.rootView = rootView;
    this.atvVersionUpdate = atvVersionUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes LayoutParams here, because attaching is handled on its own below.
    View root = inflater.inflate(R.layout.restore_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreVersionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, atv_version_update is the only id the error message can ever name.
    missingId: {
      id = R.id.atv_version_update;
      TextView atvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (atvVersionUpdate == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new RestoreVersionBinding((ConstraintLayout) rootView, atvVersionUpdate);
    }
    // getResourceName needs the root's Resources to turn id into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
