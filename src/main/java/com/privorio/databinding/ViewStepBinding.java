/*
 * Binds the view_step layout to its three TextViews: lbl_steps, lbl_step_title and
 * lbl_step_sub_title. The inflate methods build the tree from R.layout.view_step and pass its root
 * to bind. bind looks the labels up in that order and throws a NullPointerException naming the
 * first one it does not find. A binding is therefore built only when all three exist, under a
 * ConstraintLayout root.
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

public final class ViewStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblSteps;

  @NonNull
  public final TextView lblStepTitle;

  @NonNull
  public final TextView lblStepSubTitle;

  private ViewStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lblSteps, @NonNull TextView lblStepTitle, @NonNull TextView lblStepSubTitle) {
    this.rootView = rootView;
    this.lblSteps = lblSteps;
    this.lblStepTitle = lblStepTitle;
    this.lblStepSubTitle = lblStepSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached; the parent only supplies layout params, and is required to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id still set to the label that was not found. For example, a missing
    // lbl_step_title skips lbl_step_sub_title and is reported.
    missingId: {
      id = R.id.lbl_steps;
      TextView lblSteps = ViewBindings.findChildViewById(rootView, id);
      if (lblSteps == null) {
        break missingId;
      }

      id = R.id.lbl_step_title;
      TextView lblStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStepTitle == null) {
        break missingId;
      }

      id = R.id.lbl_step_sub_title;
      TextView lblStepSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblStepSubTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ViewStepBinding((ConstraintLayout) rootView, lblSteps, lblStepTitle, lblStepSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
