/*
 * Wraps the available_view layout, whose four required children are all plain TextViews, in a
 * binding with one final field for each. inflate builds the tree and passes its root to bind,
 * which finds the four ids in order and throws NullPointerException naming the first one absent.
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

public final class AvailableViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields share the TextView type, so nothing but the id used in bind distinguishes
   * them.
   */
  @NonNull
  public final TextView atvUpdate;

  @NonNull
  public final TextView atvVersionRemainingAvailable;

  @NonNull
  public final TextView atvInstallUpdate;

  @NonNull
  public final TextView atvUpdateAction;

  private AvailableViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atvUpdate, @NonNull TextView atvVersionRemainingAvailable, @NonNull TextView atvInstallUpdate, @NonNull TextView atvUpdateAction) {
    this.rootView = rootView;
    this.atvUpdate = atvUpdate;
    this.atvVersionRemainingAvailable = atvVersionRemainingAvailable;
    this.atvInstallUpdate = atvInstallUpdate;
    this.atvUpdateAction = atvUpdateAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the layout params at inflation. The root is attached by addView
   * only when attachToParent is true, and that requires a non-null parent.
   */
  @NonNull
  public static AvailableViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.available_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableViewBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so the throw after the block can name the view that
    // caused the break.
    missingId: {
      id = R.id.atv_update;
      TextView atvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (atvUpdate == null) {
        break missingId;
      }

      id = R.id.atv_version_remaining_available;
      TextView atvVersionRemainingAvailable = ViewBindings.findChildViewById(rootView, id);
      if (atvVersionRemainingAvailable == null) {
        break missingId;
      }

      id = R.id.atv_install_update;
      TextView atvInstallUpdate = ViewBindings.findChildViewById(rootView, id);
      if (atvInstallUpdate == null) {
        break missingId;
      }

      id = R.id.atv_update_action;
      TextView atvUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (atvUpdateAction == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new AvailableViewBinding((ConstraintLayout) rootView, atvUpdate, atvVersionRemainingAvailable, atvInstallUpdate, atvUpdateAction);
    }
    // getResourceName yields the package:type/name form of the id rather than its number, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
