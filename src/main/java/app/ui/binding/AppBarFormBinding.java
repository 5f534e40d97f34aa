/*
 * Gives typed access to the views of one form layout whose root is a ConstraintLayout holding an
 * app bar, two labels, an action button, two guidelines and three included card sections. The
 * inflate overloads lead into bind, which looks up each required child by ID in a fixed order. It
 * either returns a binding holding every one of them or throws naming the first ID it could not
 * find. An instance keeps only the references set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class AppBarFormBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  /**
   * The three include fields hold CardBinding objects made from each included layout's root view,
   * not the raw views themselves.
   */
  @NonNull
  public final CardBinding firstInclude;

  @NonNull
  public final ButtonAtom actionButton;

  @NonNull
  public final CardBinding secondInclude;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CardBinding thirdInclude;

  @NonNull
  public final AppBarOrganism appBar;

  private AppBarFormBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom firstLabel,
      @NonNull LabelAtom secondLabel, @NonNull CardBinding firstInclude,
      @NonNull ButtonAtom actionButton, @NonNull CardBinding secondInclude,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull CardBinding thirdInclude, @NonNull AppBarOrganism appBar) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstInclude = firstInclude;
    this.actionButton = actionButton;
    this.secondInclude = secondInclude;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.thirdInclude = thirdInclude;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater build LayoutParams for the parent's type
    // without attaching. Attaching is left to addView below, so inflate returns the layout root
    // itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(LayoutIds.appBarForm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarFormBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each step sets id before searching, so breaking out of this labeled block leaves id on the
    // missing view. Lookups run in field order, so when two views are absent only the earlier one
    // is reported.
    missingId: {
      id = ViewIds.firstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.firstInclude;
      View firstInclude = ViewBindings.findChildViewById(rootView, id);
      if (firstInclude == null) {
        break missingId;
      }
      CardBinding binding_firstInclude = CardBinding.bind(firstInclude);

      id = ViewIds.actionButton;
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.secondInclude;
      View secondInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondInclude == null) {
        break missingId;
      }
      CardBinding binding_secondInclude = CardBinding.bind(secondInclude);

      id = ViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.thirdInclude;
      View thirdInclude = ViewBindings.findChildViewById(rootView, id);
      if (thirdInclude == null) {
        break missingId;
      }
      CardBinding binding_thirdInclude = CardBinding.bind(thirdInclude);

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown even though every child was found.
      return new AppBarFormBinding((ConstraintLayout) rootView, firstLabel, secondLabel,
          binding_firstInclude, actionButton, binding_secondInclude, startGuideline, endGuideline,
          binding_thirdInclude, appBar);
    }
    // getResourceName turns the int ID into a package:type/entry name. For example, if only the
    // second label is absent, the message ends with that ID's resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
