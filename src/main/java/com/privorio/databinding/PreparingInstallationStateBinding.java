/*
 * Binds the preparing_installation_state layout: a ConstraintLayout root with a single required
 * text view. bind finds it by the atv_preparing_installing_update id and throws if it is absent.
 * FirmwareRestoreBinding calls it for two subtrees, view_firmware_update_preparing_installation
 * and preparing_view, and each needs its own copy of that text view.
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

public final class PreparingInstallationStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atvPreparingInstallingUpdate;

  private PreparingInstallationStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvPreparingInstallingUpdate) {
    this.rootView = rootView;
    this.atvPreparingInstallingUpdate = atvPreparingInstallingUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreparingInstallationStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreparingInstallationStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.preparing_installation_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreparingInstallationStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atv_preparing_installing_update;
      // Searches only below the given root; a matching view elsewhere in the window does not
      // satisfy the lookup.
      TextView atvPreparingInstallingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (atvPreparingInstallingUpdate == null) {
        break missingId;
      }

      return new PreparingInstallationStateBinding((ConstraintLayout) rootView, atvPreparingInstallingUpdate);
    }
    // With a single lookup, id is always atv_preparing_installing_update when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
