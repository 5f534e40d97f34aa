/*
 * Gives typed access to the grid-code configuration layout: a ScrollView root holding sixteen
 * required children. These are a divider, seven GridCodeConfigurationRowView rows, a cell, four
 * labels, a seek bar and two text fields. inflate builds the tree from LayoutIds.gridCodeConfig,
 * can add it to parent, and passes the root to bind. bind resolves each child by its ViewIds entry
 * in a fixed order and throws on the first one not found. Otherwise it hands all of them to the
 * private constructor, and the public final fields do not change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.obmerel.charger_grid_codes.regulations.presentation.GridCodeConfigurationRowView;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class GridCodeConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a plain View, so callers get only generic View methods without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * The seven rows are separate fields, numbered in lookup order from gridRow1 to gridRow7. The
   * cell is looked up between gridRow1 and gridRow2.
   */
  @NonNull
  public final GridCodeConfigurationRowView gridRow1;

  @NonNull
  public final CellMolecule cell;

  @NonNull
  public final GridCodeConfigurationRowView gridRow2;

  @NonNull
  public final GridCodeConfigurationRowView gridRow3;

  @NonNull
  public final GridCodeConfigurationRowView gridRow4;

  @NonNull
  public final GridCodeConfigurationRowView gridRow5;

  @NonNull
  public final GridCodeConfigurationRowView gridRow6;

  @NonNull
  public final GridCodeConfigurationRowView gridRow7;

  /**
   * These labels, and the two text fields below, are bound from grid-prefixed IDs such as
   * ViewIds.gridFirstLabel, not the unprefixed IDs used in other bindings. A rename must keep each
   * field and its ID in step.
   */
  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  @NonNull
  public final LabelAtom thirdLabel;

  @NonNull
  public final LabelAtom fourthLabel;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextFieldAtom firstField;

  @NonNull
  public final TextFieldAtom secondField;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private GridCodeConfigBinding(@NonNull final ScrollView rootView,
      @NonNull final View divider, @NonNull final GridCodeConfigurationRowView gridRow1,
      @NonNull final CellMolecule cell, @NonNull final GridCodeConfigurationRowView gridRow2,
      @NonNull final GridCodeConfigurationRowView gridRow3,
      @NonNull final GridCodeConfigurationRowView gridRow4,
      @NonNull final GridCodeConfigurationRowView gridRow5,
      @NonNull final GridCodeConfigurationRowView gridRow6,
      @NonNull final GridCodeConfigurationRowView gridRow7, @NonNull final LabelAtom firstLabel,
      @NonNull final LabelAtom secondLabel, @NonNull final LabelAtom thirdLabel,
      @NonNull final LabelAtom fourthLabel, @NonNull final AppCompatSeekBar seekBar,
      @NonNull final TextFieldAtom firstField, @NonNull final TextFieldAtom secondField) {
    this.rootView = rootView;
    this.divider = divider;
    this.gridRow1 = gridRow1;
    this.cell = cell;
    this.gridRow2 = gridRow2;
    this.gridRow3 = gridRow3;
    this.gridRow4 = gridRow4;
    this.gridRow5 = gridRow5;
    this.gridRow6 = gridRow6;
    this.gridRow7 = gridRow7;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.seekBar = seekBar;
    this.firstField = firstField;
    this.secondField = secondField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridCodeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root still gets layout params from parent. When
    // attachToParent is true, addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.gridCodeConfig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCodeConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed, and the throw
    // after the block reports that one. For example, with both gridRow3 and seekBar missing, the
    // message names gridRow3, since it is looked up first.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.gridRow1;
      GridCodeConfigurationRowView gridRow1 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow1 == null) {
        break missingId;
      }

      id = ViewIds.cell;
      CellMolecule cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = ViewIds.gridRow2;
      GridCodeConfigurationRowView gridRow2 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow2 == null) {
        break missingId;
      }

      id = ViewIds.gridRow3;
      GridCodeConfigurationRowView gridRow3 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow3 == null) {
        break missingId;
      }

      id = ViewIds.gridRow4;
      GridCodeConfigurationRowView gridRow4 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow4 == null) {
        break missingId;
      }

      id = ViewIds.gridRow5;
      GridCodeConfigurationRowView gridRow5 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow5 == null) {
        break missingId;
      }

      id = ViewIds.gridRow6;
      GridCodeConfigurationRowView gridRow6 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow6 == null) {
        break missingId;
      }

      id = ViewIds.gridRow7;
      GridCodeConfigurationRowView gridRow7 = ViewBindings.findChildViewById(rootView, id);
      if (gridRow7 == null) {
        break missingId;
      }

      id = ViewIds.gridFirstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.gridSecondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.gridThirdLabel;
      LabelAtom thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.gridFourthLabel;
      LabelAtom fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.gridFirstTextField;
      TextFieldAtom firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ViewIds.gridSecondTextField;
      TextFieldAtom secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout's root is some other type. It
      // runs only after all sixteen lookups succeed.
      return new GridCodeConfigBinding((ScrollView) rootView, divider, gridRow1, cell, gridRow2,
          gridRow3, gridRow4, gridRow5, gridRow6, gridRow7, firstLabel, secondLabel, thirdLabel,
          fourthLabel, seekBar, firstField, secondField);
    }
    // getResourceName maps the failing ID to its resource name for the message. An ID not in the
    // app's resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
