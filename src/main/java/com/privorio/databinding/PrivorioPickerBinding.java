/*
 * Binds the privorio_picker layout, whose root is a FrameLayout rather than a ConstraintLayout, so
 * getRoot returns a FrameLayout. bind requires a plain background view and a RecyclerView, checked
 * in that order, and throws on the first one missing.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class PrivorioPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget with this id; only View methods are available
   * without a cast.
   */
  @NonNull
  public final View pickerBackground;

  /**
   * Only located here; this binding sets no adapter or layout manager, and RecyclerView shows no
   * items until both are supplied.
   */
  @NonNull
  public final RecyclerView picker;

  private PrivorioPickerBinding(@NonNull FrameLayout rootView, @NonNull View pickerBackground, @NonNull RecyclerView picker) {
    this.rootView = rootView;
    this.pickerBackground = pickerBackground;
    this.picker = picker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivorioPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivorioPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.privorio_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivorioPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.picker_background;
      View pickerBackground = ViewBindings.findChildViewById(rootView, id);
      if (pickerBackground == null) {
        break missingId;
      }

      id = R.id.picker;
      RecyclerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // Casting to FrameLayout means the layout root must be a FrameLayout; passing another root
      // type throws ClassCastException.
      return new PrivorioPickerBinding((FrameLayout) rootView, pickerBackground, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
