/*
 * Wraps the fragment_connectivity_flow layout, whose ConstraintLayout root holds an app bar and
 * three ComposeView hosts: one for the content and one for each of two buttons. Either inflate
 * overload creates the view tree and passes its root to bind, which looks up each child by id and
 * stops at the first one that is absent. Callers that already have an inflated root call bind
 * directly. The fields are set once, by the private constructor, so every one is non-null for the
 * life of the binding.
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
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class FragmentConnectivityFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ComposeView content;

  @NonNull
  public final ComposeView primaryButton;

  @NonNull
  public final ComposeView secondaryButton;

  private FragmentConnectivityFlowBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism appBar, @NonNull ComposeView content, @NonNull ComposeView primaryButton, @NonNull ComposeView secondaryButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectivityFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams
    // until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectivityFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given. The parent only supplies
    // LayoutParams, and attaching is left to addView below, so bind always receives the layout's
    // own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_connectivity_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectivityFlowBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup under way, so after a break it names the missing view.
    // For example, with app_bar and content present but primary_button absent, the message names
    // primary_button.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ComposeView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ComposeView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentConnectivityFlowBinding((ConstraintLayout) rootView, appBar, content, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
