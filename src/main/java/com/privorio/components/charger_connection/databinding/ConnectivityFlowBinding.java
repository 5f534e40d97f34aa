/*
 * Holds typed references to the views of the connectivity_flow layout: an app bar and three
 * ComposeView hosts for an illustration and two buttons. Both inflate overloads end in bind, and
 * bind can also be given a root the caller inflated itself. bind looks up each child by ID in a
 * fixed order and throws as soon as one is absent, so an instance exists only when all four views
 * were found.
 */
package com.privorio.components.charger_connection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ConnectivityFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ComposeView illustrationContainer;

  @NonNull
  public final ComposeView primaryButtonContainer;

  @NonNull
  public final ComposeView secondaryButtonContainer;

  private ConnectivityFlowBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism appBar, @NonNull ComposeView illustrationContainer, @NonNull ComposeView primaryButtonContainer, @NonNull ComposeView secondaryButtonContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.illustrationContainer = illustrationContainer;
    this.primaryButtonContainer = primaryButtonContainer;
    this.secondaryButtonContainer = secondaryButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectivityFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectivityFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately on the next lines, so bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.connectivity_flow, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectivityFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found. For example, if app_bar is present but illustration_container is absent, the
    // exception names illustration_container and the later lookups never run.
    missingId: {
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.illustration_container;
      ComposeView illustrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (illustrationContainer == null) {
        break missingId;
      }

      id = R.id.primary_button_container;
      ComposeView primaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.secondary_button_container;
      ComposeView secondaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new ConnectivityFlowBinding((ConstraintLayout) rootView, appBar, illustrationContainer, primaryButtonContainer, secondaryButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
