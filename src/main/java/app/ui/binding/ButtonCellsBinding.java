/*
 * Gives typed access to the views of the button_cells layout, whose root is a CoordinatorLayout.
 * The inflate overloads build the tree and pass it to bind, which can also wrap a tree inflated
 * elsewhere. bind fetches thirteen required children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The toolbar child is wrapped in a
 * nested TwoLabelBinding2. The object holds only final view references, set once in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.commons.presentation.RowTwoLabels;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class ButtonCellsBinding implements ViewBinding {
  /**
   * Root typed as CoordinatorLayout. bind casts to this type, so the layout's root element must be
   * one.
   */
  private final CoordinatorLayout rootView;

  public final ButtonAtom actionButton;

  public final CellMolecule cellMolF;

  public final CellMolecule cellMolLink;

  /**
   * A ConstraintLayout Group, a helper view whose visibility is applied to the views it
   * references. It is fetched like any other child.
   */
  public final Group groupAppBarLabels;

  public final RowTwoLabels rowTlBasic;

  /**
   * Nested binding built from the view with id toolbar, not the raw view itself.
   */
  public final TwoLabelBinding2 toolbar;

  public final RowTwoLabels twoLabelsListTlError;

  public final RowTwoLabels twoLabelsListTlIndented;

  public final RowTwoLabels twoLabelsListTlLink;

  public final RowTwoLabels twoLabelsListTlValue;

  public final LabelAtom txtLblColorTitle;

  public final NestedScrollView viewList;

  public final AppBarOrganism viewMocAppBar;

  /**
   * Private. bind is the only caller and passes arguments it has already checked for null.
   */
  private ButtonCellsBinding(CoordinatorLayout rootView, ButtonAtom actionButton,
      CellMolecule cellMolF, CellMolecule cellMolLink,
      Group groupAppBarLabels, RowTwoLabels rowTlBasic,
      TwoLabelBinding2 toolbar, RowTwoLabels twoLabelsListTlError,
      RowTwoLabels twoLabelsListTlIndented, RowTwoLabels twoLabelsListTlLink,
      RowTwoLabels twoLabelsListTlValue, LabelAtom txtLblColorTitle,
      NestedScrollView viewList, AppBarOrganism viewMocAppBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cellMolF = cellMolF;
    this.cellMolLink = cellMolLink;
    this.groupAppBarLabels = groupAppBarLabels;
    this.rowTlBasic = rowTlBasic;
    this.toolbar = toolbar;
    this.twoLabelsListTlError = twoLabelsListTlError;
    this.twoLabelsListTlIndented = twoLabelsListTlIndented;
    this.twoLabelsListTlLink = twoLabelsListTlLink;
    this.twoLabelsListTlValue = twoLabelsListTlValue;
    this.txtLblColorTitle = txtLblColorTitle;
    this.viewList = viewList;
    this.viewMocAppBar = viewMocAppBar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attach, so the root is left detached for the
   * caller to add.
   */
  public static ButtonCellsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonCellsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the LayoutParams here. Attaching waits for addView, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.button_cells, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonCellsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The same id variable is reassigned before each lookup. Its value when the block is left is
    // what ends up in the error message.
    missingId: {
      id = ViewIds.action_button;
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.cell_mol_f;
      CellMolecule cellMolF = ViewBindings.findChildViewById(rootView, id);
      if (cellMolF == null) {
        break missingId;
      }

      id = ViewIds.cell_mol_link;
      CellMolecule cellMolLink = ViewBindings.findChildViewById(rootView, id);
      if (cellMolLink == null) {
        break missingId;
      }

      id = ViewIds.group_app_bar_labels;
      Group groupAppBarLabels = ViewBindings.findChildViewById(rootView, id);
      if (groupAppBarLabels == null) {
        break missingId;
      }

      id = ViewIds.row_tl_basic;
      RowTwoLabels rowTlBasic = ViewBindings.findChildViewById(rootView, id);
      if (rowTlBasic == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // Checked before TwoLabelBinding2.bind is called, so a missing toolbar view is reported by
      // this method under the id toolbar.
      if (toolbar == null) {
        break missingId;
      }
      // Anything the nested bind throws leaves this method directly, skipping the missing-id
      // message below.
      TwoLabelBinding2 binding_toolbar = TwoLabelBinding2.bind(toolbar);

      id = ViewIds.two_labels_list_tl_error;
      RowTwoLabels twoLabelsListTlError = ViewBindings.findChildViewById(rootView, id);
      if (twoLabelsListTlError == null) {
        break missingId;
      }

      id = ViewIds.two_labels_list_tl_indented;
      RowTwoLabels twoLabelsListTlIndented = ViewBindings.findChildViewById(rootView, id);
      if (twoLabelsListTlIndented == null) {
        break missingId;
      }

      id = ViewIds.two_labels_list_tl_link;
      RowTwoLabels twoLabelsListTlLink = ViewBindings.findChildViewById(rootView, id);
      if (twoLabelsListTlLink == null) {
        break missingId;
      }

      id = ViewIds.two_labels_list_tl_value;
      RowTwoLabels twoLabelsListTlValue = ViewBindings.findChildViewById(rootView, id);
      if (twoLabelsListTlValue == null) {
        break missingId;
      }

      id = ViewIds.txt_lbl_color_title;
      LabelAtom txtLblColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLblColorTitle == null) {
        break missingId;
      }

      id = ViewIds.view_list;
      NestedScrollView viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      id = ViewIds.view_moc_app_bar;
      AppBarOrganism viewMocAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMocAppBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a
      // CoordinatorLayout, even after every child was found.
      return new ButtonCellsBinding((CoordinatorLayout) rootView, actionButton, cellMolF,
          cellMolLink, groupAppBarLabels, rowTlBasic, binding_toolbar, twoLabelsListTlError,
          twoLabelsListTlIndented, twoLabelsListTlLink, twoLabelsListTlValue, txtLblColorTitle,
          viewList, viewMocAppBar);
    }
    // Reached only after a break. getResourceName gives the package:type/entry name of the id that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
