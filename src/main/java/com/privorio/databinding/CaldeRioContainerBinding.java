/*
 * Binds calde_rio_container, a ConstraintLayout holding a toolbar subtree, a FrameLayout
 * container, a circular progress indicator, a LinearLayout and a Guideline. The toolbar is wrapped
 * through ToolbarBinding.bind, so its inner views are reached through that nested binding. bind
 * checks five ids in order and throws NullPointerException naming the first missing one.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.R;

public final class CaldeRioContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; its root is the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircularProgressIndicator viewLoading;

  @NonNull
  public final LinearLayout btnAlraVia;

  /**
   * Guidelines are invisible layout helpers, yet this one is still required: bind throws if its id
   * is absent.
   */
  @NonNull
  public final Guideline guideline;

  private CaldeRioContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull FrameLayout container, @NonNull CircularProgressIndicator viewLoading, @NonNull LinearLayout btnAlraVia, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.viewLoading = viewLoading;
    this.btnAlraVia = btnAlraVia;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaldeRioContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent only for layout params. attachToParent true calls parent.addView, so
   * parent must not be null in that case.
   */
  @NonNull
  public static CaldeRioContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.calde_rio_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaldeRioContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs right after the toolbar view is found, so any exception from the nested bind comes
      // before container or any later id is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view_loading;
      CircularProgressIndicator viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.btn_alra_via;
      LinearLayout btnAlraVia = ViewBindings.findChildViewById(rootView, id);
      if (btnAlraVia == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other class throws ClassCastException.
      return new CaldeRioContainerBinding((ConstraintLayout) rootView, binding_toolbar, container, viewLoading, btnAlraVia, guideline);
    }
    // For example, a layout lacking both view_loading and guideline produces a message naming
    // view_loading, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
