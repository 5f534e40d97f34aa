/*
 * Binds the no_internet layout: a ConstraintLayout root with three required text views for the
 * info message, the action text and retry. bind looks them up in that order and throws for the
 * first one absent. FirmwareRestoreBinding applies it to two separate subtrees,
 * view_firmware_update_no_internet and no_internet_view, each needing all three views.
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

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atvNotAvailableInfo;

  @NonNull
  public final TextView atvNotAvailableAction;

  /**
   * Shares the atv_retry id with ErrorViewBinding; lookups are scoped to this binding's root, so
   * the two bindings resolve it separately.
   */
  @NonNull
  public final TextView atvRetry;

  private NoInternetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvNotAvailableInfo, @NonNull TextView atvNotAvailableAction, @NonNull TextView atvRetry) {
    this.rootView = rootView;
    this.atvNotAvailableInfo = atvNotAvailableInfo;
    this.atvNotAvailableAction = atvNotAvailableAction;
    this.atvRetry = atvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atv_not_available_info;
      TextView atvNotAvailableInfo = ViewBindings.findChildViewById(rootView, id);
      if (atvNotAvailableInfo == null) {
        break missingId;
      }

      id = R.id.atv_not_available_action;
      TextView atvNotAvailableAction = ViewBindings.findChildViewById(rootView, id);
      if (atvNotAvailableAction == null) {
        break missingId;
      }

      // Example: with the info and action views present but retry absent, the block breaks here
      // and the message names atv_retry.
      id = R.id.atv_retry;
      TextView atvRetry = ViewBindings.findChildViewById(rootView, id);
      if (atvRetry == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a wrong root type is reported only once every
      // child has been found.
      return new NoInternetBinding((ConstraintLayout) rootView, atvNotAvailableInfo, atvNotAvailableAction, atvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
