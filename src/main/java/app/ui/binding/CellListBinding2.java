/*
 * Gives typed access to the cell-list layout. inflate inflates the layout and hands its root to
 * bind. bind looks up fourteen child views in a fixed order and passes them to the private
 * constructor, so every public field of a returned instance is non-null. The first lookup that
 * finds nothing ends the search, and bind throws a NullPointerException naming that view's
 * resource entry. Nothing is shared between calls, and each call builds a new instance over the
 * given hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class CellListBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final ButtonAtom actionButton;

  public final CellMolecule cellFirst;

  public final CellMolecule cellSecond;

  public final CellMolecule cellThird;

  public final CellMolecule cellFourth;

  public final CellMolecule cellFifth;

  public final CellMolecule cellSixth;

  public final CellMolecule cellSeventh;

  public final ImageView avatar;

  public final LabelAtom subtitleLabel;

  public final LabelAtom captionLabel;

  public final AppBarOrganism appBar;

  public final LabelAtom titleLabel;

  /**
   * Parameter order differs from field order, and bind passes values by position. Neighbouring
   * parameters share types (seven CellMolecule, then three LabelAtom), so swapping two of them
   * still compiles but wires the wrong view to a field.
   */
  private CellListBinding2(ConstraintLayout rootView, ImageButton backButton,
      ButtonAtom actionButton, CellMolecule cellFirst, CellMolecule cellSecond,
      CellMolecule cellThird, CellMolecule cellFourth, CellMolecule cellFifth, CellMolecule cellSixth,
      CellMolecule cellSeventh, ImageView avatar, LabelAtom titleLabel, LabelAtom subtitleLabel,
      LabelAtom captionLabel, AppBarOrganism appBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.cellFirst = cellFirst;
    this.cellSecond = cellSecond;
    this.cellThird = cellThird;
    this.cellFourth = cellFourth;
    this.cellFifth = cellFifth;
    this.cellSixth = cellSixth;
    this.cellSeventh = cellSeventh;
    this.avatar = avatar;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.captionLabel = captionLabel;
    this.appBar = appBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so a non-null parent only supplies layout params; the view
   * is then added by hand when attachToParent is true. In that case parent must be non-null, or
   * addView throws before bind runs.
   */
  public static CellListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cellList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes the id into id before its lookup, so after a break out of missingId, id still
   * holds the id that was absent. The lookup's result type is inferred from the local it is
   * assigned to, so a view found under the id but of another class fails with ClassCastException,
   * not with the missing-view message.
   */
  public static CellListBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This layout's action button and its three labels use ids prefixed with cellList, unlike
      // their field names, so searching the ids by field name will not find them.
      id = ViewIds.cellListActionButton;
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.cellFirst;
      CellMolecule cellFirst = ViewBindings.findChildViewById(rootView, id);
      if (cellFirst == null) {
        break missingId;
      }

      id = ViewIds.cellSecond;
      CellMolecule cellSecond = ViewBindings.findChildViewById(rootView, id);
      if (cellSecond == null) {
        break missingId;
      }

      id = ViewIds.cellThird;
      CellMolecule cellThird = ViewBindings.findChildViewById(rootView, id);
      if (cellThird == null) {
        break missingId;
      }

      id = ViewIds.cellFourth;
      CellMolecule cellFourth = ViewBindings.findChildViewById(rootView, id);
      if (cellFourth == null) {
        break missingId;
      }

      id = ViewIds.cellFifth;
      CellMolecule cellFifth = ViewBindings.findChildViewById(rootView, id);
      if (cellFifth == null) {
        break missingId;
      }

      id = ViewIds.cellSixth;
      CellMolecule cellSixth = ViewBindings.findChildViewById(rootView, id);
      if (cellSixth == null) {
        break missingId;
      }

      id = ViewIds.cellSeventh;
      CellMolecule cellSeventh = ViewBindings.findChildViewById(rootView, id);
      if (cellSeventh == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.cellListTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.cellListSubtitleLabel;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ViewIds.cellListCaptionLabel;
      LabelAtom captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Runs only after all fourteen checks pass. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new CellListBinding2((ConstraintLayout) rootView, backButton, actionButton, cellFirst, cellSecond, cellThird, cellFourth, cellFifth, cellSixth, cellSeventh, avatar, titleLabel, subtitleLabel, captionLabel, appBar);
    }
    // Reached only through a break. getResourceName turns the integer into the package:type/entry
    // form, so if the back button were missing, the message would name the backButton entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
