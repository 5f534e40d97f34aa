/*
 * Keeps references to a layout with a button and an illustration box under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind finds the button and then the box by id, and
 * builds the binding only if both are present. Otherwise it throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;

public final class IllustrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final IllustrationBoxMolecule illustrationBox;

  private IllustrationBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom button,
      @NonNull final IllustrationBoxMolecule illustrationBox) {
    this.rootView = rootView;
    this.button = button;
    this.illustrationBox = illustrationBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout params; parent
    // must be non-null when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.illustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the message names
      // ViewIds.illustrationButton.
      id = ViewIds.illustrationButton;
      final ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.illustrationBox;
      final IllustrationBoxMolecule illustrationBox = ViewBindings.findChildViewById(rootView, id);
      if (illustrationBox == null) {
        break missingId;
      }

      // The root is cast only once both lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new IllustrationBinding((ConstraintLayout) rootView, button, illustrationBox);
    }
    // id holds the lookup that came back null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
