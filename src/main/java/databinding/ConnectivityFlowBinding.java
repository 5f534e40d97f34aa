/*
 * Binds the connectivity_flow layout: a top navigation bar plus three ComposeView hosts named
 * state, callToAction and secondaryCallToAction. bind resolves the four children in declaration
 * order and throws on the first one missing, so callers get either a complete binding or an
 * exception.
 */
package databinding;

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
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;

public final class ConnectivityFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopNavigationBarMolecule topNavigationBar;

  /**
   * Only the host view is held here; this binding puts no composition into it.
   */
  @NonNull
  public final ComposeView state;

  @NonNull
  public final ComposeView callToAction;

  @NonNull
  public final ComposeView secondaryCallToAction;

  private ConnectivityFlowBinding(@NonNull ConstraintLayout rootView, @NonNull TopNavigationBarMolecule topNavigationBar, @NonNull ComposeView state, @NonNull ComposeView callToAction, @NonNull ComposeView secondaryCallToAction) {
    this.rootView = rootView;
    this.topNavigationBar = topNavigationBar;
    this.state = state;
    this.callToAction = callToAction;
    this.secondaryCallToAction = secondaryCallToAction;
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
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.connectivity_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectivityFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming that view; for example, a layout without
    // call_to_action passes the first two checks and exits on the third.
    missingId: {
      id = R.id.top_navigation_bar;
      TopNavigationBarMolecule topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.state;
      ComposeView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.call_to_action;
      ComposeView callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.secondary_call_to_action;
      ComposeView secondaryCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCallToAction == null) {
        break missingId;
      }

      return new ConnectivityFlowBinding((ConstraintLayout) rootView, topNavigationBar, state, callToAction, secondaryCallToAction);
    }
    // Reached only through a break, so id is always the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
