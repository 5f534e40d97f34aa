/*
 * Binds the installing_state layout: a ConstraintLayout root with two text views and a
 * ProgressBar. bind resolves them in the order update text, remaining-version text, progress bar,
 * and throws on the first one absent. FirmwareRestoreBinding uses it for two separate subtrees,
 * view_firmware_update_installing and installing_view, each of which must contain all three
 * children.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class InstallingStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atvInstallingUpdate;

  @NonNull
  public final TextView atvInstallingVersionRemaining;

  /**
   * The platform ProgressBar; setProgress clamps to its min and max, which default to 0 and 100,
   * so a value of 150 shows as a full bar.
   */
  @NonNull
  public final ProgressBar pgbInstallingUpdate;

  private InstallingStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvInstallingUpdate, @NonNull TextView atvInstallingVersionRemaining, @NonNull ProgressBar pgbInstallingUpdate) {
    this.rootView = rootView;
    this.atvInstallingUpdate = atvInstallingUpdate;
    this.atvInstallingVersionRemaining = atvInstallingVersionRemaining;
    this.pgbInstallingUpdate = pgbInstallingUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.installing_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallingStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atv_installing_update;
      TextView atvInstallingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (atvInstallingUpdate == null) {
        break missingId;
      }

      id = R.id.atv_installing_version_remaining;
      TextView atvInstallingVersionRemaining = ViewBindings.findChildViewById(rootView, id);
      if (atvInstallingVersionRemaining == null) {
        break missingId;
      }

      id = R.id.pgb_installing_update;
      // Looked up last; if the bar is missing but both text views exist, the error names
      // pgb_installing_update.
      ProgressBar pgbInstallingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pgbInstallingUpdate == null) {
        break missingId;
      }

      return new InstallingStateBinding((ConstraintLayout) rootView, atvInstallingUpdate, atvInstallingVersionRemaining, pgbInstallingUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
