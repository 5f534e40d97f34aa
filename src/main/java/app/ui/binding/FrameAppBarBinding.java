/*
 * Gives typed access to the two children of the frame_app_bar layout: a FrameLayout with id
 * fragment_container and the app bar with id view_moc_app_bar. The inflate overloads build the
 * tree and call bind. bind checks both children in that order and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class FrameAppBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  public final AppBarOrganism viewMocAppBar;

  private FrameAppBarBinding(ConstraintLayout rootView,
      FrameLayout fragmentContainer, AppBarOrganism viewMocAppBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.viewMocAppBar = viewMocAppBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameAppBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameAppBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent serves only for LayoutParams. addView does the attach and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.frame_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameAppBarBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.view_moc_app_bar;
      AppBarOrganism viewMocAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMocAppBar == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FrameAppBarBinding((ConstraintLayout) rootView, fragmentContainer, viewMocAppBar);
    }
    // Only a break reaches here. The id left by the last lookup is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
