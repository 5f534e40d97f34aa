/*
 * Wraps a layout whose root is a FragmentContainerView, with no child lookups. inflate builds it
 * from LayoutIds.fragmentContainer3 and can add it to a parent, and bind wraps that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.di5.LayoutIds;

public final class FragmentContainerBinding3 implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * This is the same object as the root; bind assigns both fields from one cast.
   */
  @NonNull
  public final FragmentContainerView container;

  private FragmentContainerBinding3(@NonNull final FragmentContainerView rootView,
      @NonNull final FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. It must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragmentContainer3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding3 bind(@NonNull View rootView) {
    // A null root would pass the casts below unchanged and be stored, so it is rejected here with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView container = (FragmentContainerView) rootView;

    return new FragmentContainerBinding3((FragmentContainerView) rootView, container);
  }
}
