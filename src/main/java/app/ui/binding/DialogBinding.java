/*
 * Wraps the dialog layout. inflate builds it, and bind looks up three buttons, a label, an app bar
 * and a second label under the ConstraintLayout root, in that order, before building the binding.
 * The one-argument inflate passes a null parent and no attaching, so the root is inflated without
 * layout params from a parent; the three-argument form lets a caller supply one. Lookups stop at
 * the first absent view and throw with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the dialog root and six required child views. Every field is set once in the constructor
 * and is non-null once bind returns.
 */
public final class DialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ButtonAtom firstButton;

  @NonNull
  public final ButtonAtom secondButton;

  @NonNull
  public final ButtonAtom thirdButton;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  /**
   * Parameter order follows bind's lookup order, with appBar placed between the two LabelAtom
   * parameters. The three ButtonAtom parameters share a type, as do the two LabelAtom ones, so
   * only position keeps them apart.
   */
  private DialogBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonAtom firstButton,
      @NonNull ButtonAtom secondButton, @NonNull ButtonAtom thirdButton,
      @NonNull LabelAtom firstLabel, @NonNull AppBarOrganism appBar, @NonNull LabelAtom secondLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstLabel = firstLabel;
    this.appBar = appBar;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, which never reaches addView and
    // so has no need for a non-null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.third_button;
      ButtonAtom thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.first_label;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.second_label;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed.
      return new DialogBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton,
          firstLabel, appBar, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
