/*
 * Binds the view_quabe_tec layout to typed fields: two ImageViews (iv_quabe_tec and
 * iv_quabe_tec_invisible) and three children typed as plain View (first_item, second_item,
 * third_item). The inflate methods build the tree from R.layout.view_quabe_tec and pass its root
 * to bind. bind checks the five ids in order and stops at the first one that is missing. It then
 * throws a NullPointerException naming that id, so a returned binding has every field set.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;

public final class ViewQuabeTecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQuabeTec;

  @NonNull
  public final ImageView ivQuabeTecInvisible;

  @NonNull
  public final View firstItem;

  @NonNull
  public final View secondItem;

  @NonNull
  public final View thirdItem;

  private ViewQuabeTecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQuabeTec, @NonNull ImageView ivQuabeTecInvisible, @NonNull View firstItem, @NonNull View secondItem, @NonNull View thirdItem) {
    this.rootView = rootView;
    this.ivQuabeTec = ivQuabeTec;
    this.ivQuabeTecInvisible = ivQuabeTecInvisible;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuabeTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuabeTecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached, so the parent only provides layout params; with
    // attachToParent true it is added explicitly and must be non-null.
    View root = inflater.inflate(R.layout.view_quabe_tec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuabeTecBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break carries the id that failed. For
    // example, if only second_item is absent, third_item is never searched and second_item is
    // reported.
    missingId: {
      id = R.id.iv_quabe_tec;
      ImageView ivQuabeTec = ViewBindings.findChildViewById(rootView, id);
      if (ivQuabeTec == null) {
        break missingId;
      }

      id = R.id.iv_quabe_tec_invisible;
      ImageView ivQuabeTecInvisible = ViewBindings.findChildViewById(rootView, id);
      if (ivQuabeTecInvisible == null) {
        break missingId;
      }

      // These three are typed as View, so callers see only View methods, whatever widgets the
      // layout puts here.
      id = R.id.first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewQuabeTecBinding((ConstraintLayout) rootView, ivQuabeTec, ivQuabeTecInvisible, firstItem, secondItem, thirdItem);
    }
    // The failed id becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
