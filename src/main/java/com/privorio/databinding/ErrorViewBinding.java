/*
 * Binds the error_view layout: a ConstraintLayout root holding two required text views, one for
 * the error text and one for retry. bind checks atv_info_error first, then atv_retry, and throws
 * on the first one missing. FirmwareRestoreBinding calls bind directly on two views it finds, so
 * the same checks apply inside each of those subtrees.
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

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atvInfoError;

  @NonNull
  public final TextView atvRetry;

  private ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvInfoError, @NonNull TextView atvRetry) {
    this.rootView = rootView;
    this.atvInfoError = atvInfoError;
    this.atvRetry = atvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atv_info_error;
      TextView atvInfoError = ViewBindings.findChildViewById(rootView, id);
      if (atvInfoError == null) {
        break missingId;
      }

      // NoInternetBinding also requires the atv_retry id; each bind searches only below its own
      // root, so two such layouts on one screen each get their own retry view.
      id = R.id.atv_retry;
      TextView atvRetry = ViewBindings.findChildViewById(rootView, id);
      if (atvRetry == null) {
        break missingId;
      }

      return new ErrorViewBinding((ConstraintLayout) rootView, atvInfoError, atvRetry);
    }
    // id holds whichever of the two lookups failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
