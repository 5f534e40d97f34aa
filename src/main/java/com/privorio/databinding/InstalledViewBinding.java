/*
 * Binds the installed_view layout: a ConstraintLayout root with two required text views, one for
 * the completion text and one for the remaining-version text. FirmwareRestoreBinding calls bind
 * twice, for view_installing_completed and for installed_view, so each call must find both
 * children inside the subtree it is given. inflate can also build the layout by itself and bind
 * its root.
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

public final class InstalledViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atvInstallingCompleted;

  @NonNull
  public final TextView atvVersionRemaining;

  private InstalledViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvInstallingCompleted, @NonNull TextView atvVersionRemaining) {
    this.rootView = rootView;
    this.atvInstallingCompleted = atvInstallingCompleted;
    this.atvVersionRemaining = atvVersionRemaining;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstalledViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstalledViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.installed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstalledViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both text views are absent the error names
      // atv_installing_completed.
      id = R.id.atv_installing_completed;
      TextView atvInstallingCompleted = ViewBindings.findChildViewById(rootView, id);
      if (atvInstallingCompleted == null) {
        break missingId;
      }

      id = R.id.atv_version_remaining;
      TextView atvVersionRemaining = ViewBindings.findChildViewById(rootView, id);
      if (atvVersionRemaining == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; two found text views under another root type
      // still fail with ClassCastException.
      return new InstalledViewBinding((ConstraintLayout) rootView, atvInstallingCompleted, atvVersionRemaining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
