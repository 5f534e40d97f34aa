/*
 * Binds the LayoutIds.locationForm screen: a CoordinatorLayout root containing an app bar, a
 * scroll view, ten labels, three text fields, three checkboxes, a constraint Group, a button and a
 * location picker. The inflate overloads create the tree and pass it to bind. bind resolves the
 * twenty-one children one by one and either builds the binding through the private constructor or
 * throws, naming the first absent ID. Every public field is final and set once, so a binding
 * reflects the views present at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class LocationFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarOrganism appBar;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final AppCompatCheckBox checkBoxOne;

  @NonNull
  public final AppCompatCheckBox checkBoxThree;

  @NonNull
  public final AppCompatCheckBox checkBoxTwo;

  /**
   * The Group is looked up like any other child, so it takes part in the same required-ID check as
   * the visible widgets.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LabelAtom label1;

  @NonNull
  public final LabelAtom label10;

  @NonNull
  public final LabelAtom label2;

  @NonNull
  public final LabelAtom label3;

  @NonNull
  public final LabelAtom label4;

  @NonNull
  public final LabelAtom label5;

  @NonNull
  public final LabelAtom label6;

  @NonNull
  public final LabelAtom label7;

  @NonNull
  public final LabelAtom label8;

  @NonNull
  public final LabelAtom label9;

  @NonNull
  public final PrivorioLocationPicker locationPicker;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextFieldAtom textFieldOne;

  @NonNull
  public final TextFieldAtom textFieldThree;

  @NonNull
  public final TextFieldAtom textFieldTwo;

  /**
   * The parameter order differs from the field declaration order. It lists ten LabelAtom, three
   * AppCompatCheckBox and three TextFieldAtom arguments in runs. bind must pass them in exactly
   * this order, because a swapped pair of same-typed arguments still compiles but wires the wrong
   * view to a field.
   */
  private LocationFormBinding(@NonNull CoordinatorLayout rootView, @NonNull ButtonAtom button,
      @NonNull AppCompatCheckBox checkBoxOne, @NonNull AppCompatCheckBox checkBoxTwo,
      @NonNull AppCompatCheckBox checkBoxThree, @NonNull Group group, @NonNull LabelAtom label1,
      @NonNull LabelAtom label2, @NonNull LabelAtom label3, @NonNull LabelAtom label4,
      @NonNull LabelAtom label5, @NonNull LabelAtom label6, @NonNull LabelAtom label7,
      @NonNull LabelAtom label8, @NonNull LabelAtom label9, @NonNull LabelAtom label10,
      @NonNull NestedScrollView scrollView, @NonNull AppBarOrganism appBar,
      @NonNull TextFieldAtom textFieldOne, @NonNull TextFieldAtom textFieldTwo,
      @NonNull TextFieldAtom textFieldThree, @NonNull PrivorioLocationPicker locationPicker) {
    this.rootView = rootView;
    this.button = button;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.group = group;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.scrollView = scrollView;
    this.appBar = appBar;
    this.textFieldOne = textFieldOne;
    this.textFieldTwo = textFieldTwo;
    this.textFieldThree = textFieldThree;
    this.locationPicker = locationPicker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added to parent afterwards,
    // which needs parent to be non-null in that case.
    View root = inflater.inflate(LayoutIds.locationForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's argument order, and each sets id first, so a break leaves
    // id on the failing child. For example, a form missing both checkBoxTwo and label5 reports
    // checkBoxTwo, because it is checked earlier.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.checkBoxOne;
      AppCompatCheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = ViewIds.checkBoxTwo;
      AppCompatCheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = ViewIds.checkBoxThree;
      AppCompatCheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.label1;
      LabelAtom label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.label2;
      LabelAtom label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.label3;
      LabelAtom label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.label4;
      LabelAtom label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.label5;
      LabelAtom label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ViewIds.label6;
      LabelAtom label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = ViewIds.label7;
      LabelAtom label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = ViewIds.label8;
      LabelAtom label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = ViewIds.label9;
      LabelAtom label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = ViewIds.label10;
      LabelAtom label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The appBar field is found under ViewIds.topBar, not under an ID named after the field.
      // Changing which view backs appBar means changing this constant, not the field name.
      id = ViewIds.topBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.textFieldOne;
      TextFieldAtom textFieldOne = ViewBindings.findChildViewById(rootView, id);
      if (textFieldOne == null) {
        break missingId;
      }

      id = ViewIds.textFieldTwo;
      TextFieldAtom textFieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (textFieldTwo == null) {
        break missingId;
      }

      id = ViewIds.textFieldThree;
      TextFieldAtom textFieldThree = ViewBindings.findChildViewById(rootView, id);
      if (textFieldThree == null) {
        break missingId;
      }

      // The location picker is checked last, so its absence is reported only when every other
      // child is present.
      id = ViewIds.locationPicker;
      PrivorioLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after all lookups pass. A wrong root type
      // therefore surfaces as a ClassCastException, not as the missing-ID error.
      return new LocationFormBinding((CoordinatorLayout) rootView, button, checkBoxOne, checkBoxTwo,
          checkBoxThree, group, label1, label2, label3, label4, label5, label6, label7, label8,
          label9, label10, scrollView, appBar, textFieldOne, textFieldTwo, textFieldThree,
          locationPicker);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. This
    // line is reached only through a break, so id here is the last value assigned before that
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
