/*
 * Binds a screen with an illustration box, primary and secondary buttons and an app bar under a
 * ConstraintLayout root. inflate builds the tree from LayoutIds.illustrationButtons and passes its
 * root to bind. bind resolves the four views in order and either returns a binding or throws
 * naming the first view it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IllustrationButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ButtonAtom primaryButton;

  @NonNull
  public final ButtonAtom secondaryButton;

  /**
   * Filled from the id ViewIds.illustrationBox, not from an id named after this field.
   */
  @NonNull
  public final IllustrationBoxMolecule illustration;

  @NonNull
  public final AppBarOrganism appBar;

  private IllustrationButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonAtom primaryButton, @NonNull ButtonAtom secondaryButton,
      @NonNull IllustrationBoxMolecule illustration, @NonNull AppBarOrganism appBar) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.illustration = illustration;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IllustrationButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through addView when the flag is set.
    // That call needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.illustrationButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationButtonsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // The primary button is searched before the secondary one. If only the secondary is absent, id
    // holds ViewIds.secondaryButton at the break, and the illustration and app bar are never
    // searched.
    missingId: {
      id = ViewIds.primaryButton;
      ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      ButtonAtom secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.illustrationBox;
      IllustrationBoxMolecule illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Reached only after all four views are found, which backs the @NonNull fields; a root of
      // another type throws ClassCastException here.
      return new IllustrationButtonsBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, illustration, appBar);
    }
    // getResourceName turns the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
