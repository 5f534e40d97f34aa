/*
 * Wraps the main_login layout, a ConstraintLayout with three ButtonAtoms whose ids are
 * email_button, google_button and apple_button. inflate creates the tree, and bind resolves the
 * buttons in that order. The first id not found stops binding with a NullPointerException naming
 * it, so no binding is returned with a button missing. No listeners are set here; callers reach
 * the buttons through the public fields.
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

public final class MainLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom emailButton;

  @NonNull
  public final ButtonAtom googleButton;

  @NonNull
  public final ButtonAtom appleButton;

  private MainLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonAtom emailButton, @NonNull ButtonAtom googleButton, @NonNull ButtonAtom appleButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.googleButton = googleButton;
    this.appleButton = appleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup under way. For example, with email_button present and
    // google_button absent, the break leaves R.id.google_button and the message names it.
    missingId: {
      id = R.id.email_button;
      ButtonAtom emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      ButtonAtom googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.apple_button;
      ButtonAtom appleButton = ViewBindings.findChildViewById(rootView, id);
      if (appleButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new MainLoginBinding((ConstraintLayout) rootView, emailButton, googleButton, appleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
