/*
 * Binds a layout whose only exposed view is its ConstraintLayout root, so bind does no child
 * lookups and only wraps the view it is given.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding
    implements ViewBinding {

  private final @NonNull ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; both come from casting the one root passed to bind.
   */
  public final ConstraintLayout rootLayout;

  private RootLayoutBinding(@NonNull ConstraintLayout rootView, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull RootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(res.Layout.rootLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull RootLayoutBinding bind(@NonNull View rootView) {
    // This explicit check and the cast below are the only failure paths, and the message names the
    // parameter rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootLayoutBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView);
  }
}
