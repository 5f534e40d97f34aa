/*
 * Binds the charger_added layout to its two ButtonAtom descendants beside the ConstraintLayout
 * root. Either inflate overload inflates the layout and passes the root to bind, which builds the
 * binding only if both buttons are found.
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

public final class ChargerAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom firstButton;

  @NonNull
  public final ButtonAtom secondButton;

  private ChargerAddedBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonAtom firstButton, @NonNull ButtonAtom secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static ChargerAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static ChargerAddedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerAddedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // first_button is checked first, so if both buttons are missing the message names
      // first_button; if only second_button is missing, id holds its id at the break and the
      // message ends with package:id/second_button.
      id = R.id.first_button;
      ButtonAtom firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      ButtonAtom secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new ChargerAddedBinding((ConstraintLayout) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
