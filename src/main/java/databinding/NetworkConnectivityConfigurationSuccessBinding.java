/*
 * Wraps the network_connectivity_configuration_success layout, a ConstraintLayout with one
 * ButtonAtom, btnFinish. inflate builds the view tree and passes it to bind, which finds the
 * button by id or throws a NullPointerException naming btn_finish. A returned binding therefore
 * always holds the button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;

public final class NetworkConnectivityConfigurationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom btnFinish;

  private NetworkConnectivityConfigurationSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonAtom btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkConnectivityConfigurationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkConnectivityConfigurationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation. Attaching waits for addView, so
    // bind gets the layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.network_connectivity_configuration_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkConnectivityConfigurationSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_finish;
      ButtonAtom btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a ConstraintLayout.
      return new NetworkConnectivityConfigurationSuccessBinding((ConstraintLayout) rootView, btnFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
