/*
 * Keeps references to the views of a screen layout whose root is a CoordinatorLayout: a button,
 * two cells, five two-label rows, a label, a message card, an included card, a nested scroll view
 * and an app bar. Both inflate overloads end in bind. bind looks up the thirteen children by id in
 * a fixed order and builds a child binding for the included card. It returns a binding only if
 * each lookup succeeds, and otherwise throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.commons.presentation.RowTwoLabels;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_card_message.CardMessageMolecule;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final CellMolecule cell;

  /**
   * The items firstItem to fifthItem are row views of one type, each found by its own id.
   */
  @NonNull
  public final RowTwoLabels firstItem;

  /**
   * cell2 is filled from ViewIds.secondMainCell, not from an id named after the field.
   */
  @NonNull
  public final CellMolecule cell2;

  @NonNull
  public final RowTwoLabels secondItem;

  @NonNull
  public final RowTwoLabels thirdItem;

  @NonNull
  public final RowTwoLabels fourthItem;

  @NonNull
  public final RowTwoLabels fifthItem;

  @NonNull
  public final LabelAtom label;

  @NonNull
  public final CardMessageMolecule cardView;

  /**
   * A nested binding rather than a view, so its children are reached through includeCard's own
   * fields.
   */
  @NonNull
  public final IncludedCardBinding includeCard;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final AppBarOrganism appBar;

  private MainBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ButtonAtom button, @NonNull final CellMolecule cell,
      @NonNull final RowTwoLabels firstItem, @NonNull final CellMolecule cell2,
      @NonNull final RowTwoLabels secondItem, @NonNull final RowTwoLabels thirdItem,
      @NonNull final RowTwoLabels fourthItem, @NonNull final RowTwoLabels fifthItem,
      @NonNull final LabelAtom label, @NonNull final CardMessageMolecule cardView,
      @NonNull final IncludedCardBinding includeCard,
      @NonNull final NestedScrollView nestedScroll, @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.button = button;
    this.cell = cell;
    this.firstItem = firstItem;
    this.cell2 = cell2;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.label = label;
    this.cardView = cardView;
    this.includeCard = includeCard;
    this.nestedScroll = nestedScroll;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches the root, which
    // requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Every lookup sets id first and searches from the root, not from an earlier view. A break
      // therefore names exactly one id: if the fourth item and the app bar are both missing, the
      // message names ViewIds.fourthItem because it is checked earlier.
      id = ViewIds.mainButton;
      final ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.mainCell;
      final CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = ViewIds.firstItem;
      final RowTwoLabels firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      // The second cell is looked up between the first and second items, so the order of checks
      // differs from the order of the fields.
      id = ViewIds.secondMainCell;
      final CellMolecule cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      final RowTwoLabels secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = ViewIds.thirdItem;
      final RowTwoLabels thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = ViewIds.fourthItem;
      final RowTwoLabels fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = ViewIds.fifthItem;
      final RowTwoLabels fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = ViewIds.mainLabel;
      final LabelAtom label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.cardMessage;
      final CardMessageMolecule cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The included card is found as a plain View because its content belongs to another layout.
      id = ViewIds.includeCard;
      final View includeCard = ViewBindings.findChildViewById(rootView, id);
      if (includeCard == null) {
        break missingId;
      }
      // IncludedCardBinding.bind checks the included layout's own children and may throw before
      // the remaining lookups here run.
      final IncludedCardBinding includeCardBinding = IncludedCardBinding.bind(includeCard);

      // The scroll view is looked up near the end, so a missing scroll view is reported only after
      // all the views before it have been found.
      id = ViewIds.nestedScroll;
      final NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      final AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new MainBinding((CoordinatorLayout) rootView, button, cell, firstItem, cell2, secondItem, thirdItem, fourthItem, fifthItem, label, cardView, includeCardBinding, nestedScroll, appBar);
    }
    // id is still set from the lookup that returned null, so the exception names that one view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
