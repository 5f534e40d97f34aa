/*
 * Wraps the root of LayoutIds.plainView as a plain View with no child views bound. inflate builds
 * it and can add it to a parent, and bind only checks it for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.di5.LayoutIds;

public final class PlainViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PlainViewBinding(@NonNull final View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(LayoutIds.plainView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainViewBinding bind(@NonNull View rootView) {
    // A null root would otherwise be stored as-is, since no lookup or narrowing cast touches it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainViewBinding((View) rootView);
  }
}
