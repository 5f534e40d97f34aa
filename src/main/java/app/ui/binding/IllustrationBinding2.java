/*
 * Gives typed access to the views of the illustration_2 layout: two buttons, an illustration box,
 * two labels, the app bar and a circular progress indicator. The inflate overloads build the tree
 * and call bind, which can also wrap a tree inflated elsewhere. bind fetches seven required
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Otherwise the private constructor stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class IllustrationBinding2 implements ViewBinding {
  /**
   * Root typed as ConstraintLayout, taken by cast from the view passed to bind.
   */
  private final ConstraintLayout rootView;

  public final ButtonAtom buttonAtomPrimaryWlct;

  public final ButtonAtom buttonAtomSecondaryBg;

  public final IllustrationBoxMolecule illustration;

  public final LabelAtom labelBottom2;

  public final LabelAtom labelUp2;

  public final AppBarOrganism viewMocAppBar;

  public final CircularProgressIndicator viewsProgressIndicator;

  private IllustrationBinding2(ConstraintLayout rootView,
      ButtonAtom buttonAtomPrimaryWlct, ButtonAtom buttonAtomSecondaryBg,
      IllustrationBoxMolecule illustration, LabelAtom labelBottom2,
      LabelAtom labelUp2, AppBarOrganism viewMocAppBar,
      CircularProgressIndicator viewsProgressIndicator) {
    this.rootView = rootView;
    this.buttonAtomPrimaryWlct = buttonAtomPrimaryWlct;
    this.buttonAtomSecondaryBg = buttonAtomSecondaryBg;
    this.illustration = illustration;
    this.labelBottom2 = labelBottom2;
    this.labelUp2 = labelUp2;
    this.viewMocAppBar = viewMocAppBar;
    this.viewsProgressIndicator = viewsProgressIndicator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent, so no LayoutParams come from a container and the caller
   * must add getRoot() to a hierarchy.
   */
  public static IllustrationBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IllustrationBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given for LayoutParams only. Attaching happens through addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.illustration_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IllustrationBinding2 bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order, so if both label_bottom_2 and views_progress_indicator are
    // missing, the message names label_bottom_2. The later views are not looked up.
    missingId: {
      id = ViewIds.button_atom_primary_wlct;
      ButtonAtom buttonAtomPrimaryWlct = ViewBindings.findChildViewById(rootView, id);
      if (buttonAtomPrimaryWlct == null) {
        break missingId;
      }

      id = ViewIds.button_atom_secondary_bg;
      ButtonAtom buttonAtomSecondaryBg = ViewBindings.findChildViewById(rootView, id);
      if (buttonAtomSecondaryBg == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      IllustrationBoxMolecule illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.label_bottom_2;
      LabelAtom labelBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (labelBottom2 == null) {
        break missingId;
      }

      id = ViewIds.label_up_2;
      LabelAtom labelUp2 = ViewBindings.findChildViewById(rootView, id);
      if (labelUp2 == null) {
        break missingId;
      }

      id = ViewIds.view_moc_app_bar;
      AppBarOrganism viewMocAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMocAppBar == null) {
        break missingId;
      }

      id = ViewIds.views_progress_indicator;
      CircularProgressIndicator viewsProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewsProgressIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new IllustrationBinding2((ConstraintLayout) rootView, buttonAtomPrimaryWlct,
          buttonAtomSecondaryBg, illustration, labelBottom2, labelUp2, viewMocAppBar,
          viewsProgressIndicator);
    }
    // Only a break gets here. getResourceName yields the package:type/entry name of the last id
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
