/*
 * Gives typed access to an illustration layout: a ConstraintLayout root holding two buttons, a
 * FragmentContainerView, an illustration box and an app bar. Both inflate overloads build the tree
 * from LayoutIds.illustration and pass the root to bind. bind looks up the five children in order
 * and throws on the first one missing; otherwise it constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class IllustrationBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom firstButton;

  @NonNull
  public final ButtonAtom secondButton;

  /**
   * Only the container view is bound; bind neither adds nor looks up any fragment in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final IllustrationBoxMolecule illustrationBox;

  @NonNull
  public final AppBarOrganism appBar;

  private IllustrationBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom firstButton, @NonNull final ButtonAtom secondButton,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final IllustrationBoxMolecule illustrationBox,
      @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.fragmentContainer = fragmentContainer;
    this.illustrationBox = illustrationBox;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationBinding3 inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no parent-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrationBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below attaches the root. So attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.illustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationBinding3 bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, and a break skips the return with id
    // naming the first missing view. For example, a missing illustrationBox is reported even if
    // appBar is also absent, because appBar is never searched.
    missingId: {
      id = ViewIds.illustrationFirstButton;
      ButtonAtom firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.illustrationSecondButton;
      ButtonAtom secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.illustrationBox;
      IllustrationBoxMolecule illustrationBox = ViewBindings.findChildViewById(rootView, id);
      if (illustrationBox == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new IllustrationBinding3((ConstraintLayout) rootView, firstButton, secondButton,
          fragmentContainer, illustrationBox, appBar);
    }
    // getResourceName throws Resources.NotFoundException if id is not a resource the app knows;
    // otherwise its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
