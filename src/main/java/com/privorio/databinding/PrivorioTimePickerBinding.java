/*
 * Gives typed access to two picker views, one for hours and one for minutes, each paired with a
 * LabelAtom, under a ConstraintLayout root. The inflate overloads build the tree, optionally add
 * it to a parent, and pass it to bind. bind returns a holder only when all four views are present;
 * otherwise it throws with the name of the first one missing.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.privorio_time_picker.PrivorioPicker;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class PrivorioTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrivorioPicker pckHour;

  @NonNull
  public final PrivorioPicker pckMinute;

  @NonNull
  public final LabelAtom lblHours;

  @NonNull
  public final LabelAtom lblMinutes;

  private PrivorioTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull PrivorioPicker pckHour, @NonNull PrivorioPicker pckMinute, @NonNull LabelAtom lblHours, @NonNull LabelAtom lblMinutes) {
    this.rootView = rootView;
    this.pckHour = pckHour;
    this.pckMinute = pckMinute;
    this.lblHours = lblHours;
    this.lblMinutes = lblMinutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivorioTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivorioTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot stays false gives the root LayoutParams of the parent's
    // type without adding it twice when attachToParent is true.
    View root = inflater.inflate(R.layout.privorio_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivorioTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // The order matters only for the error. The pickers are checked before the labels, so a layout
    // missing both pck_minute and lbl_hours reports pck_minute.
    missingId: {
      id = R.id.pck_hour;
      PrivorioPicker pckHour = ViewBindings.findChildViewById(rootView, id);
      if (pckHour == null) {
        break missingId;
      }

      id = R.id.pck_minute;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of producing null.
      PrivorioPicker pckMinute = ViewBindings.findChildViewById(rootView, id);
      if (pckMinute == null) {
        break missingId;
      }

      id = R.id.lbl_hours;
      LabelAtom lblHours = ViewBindings.findChildViewById(rootView, id);
      if (lblHours == null) {
        break missingId;
      }

      id = R.id.lbl_minutes;
      LabelAtom lblMinutes = ViewBindings.findChildViewById(rootView, id);
      if (lblMinutes == null) {
        break missingId;
      }

      // Every field is final and set once here, so a bound holder keeps pointing at the same views
      // for its whole life.
      return new PrivorioTimePickerBinding((ConstraintLayout) rootView, pckHour, pckMinute, lblHours, lblMinutes);
    }
    // id still holds the value assigned just before the failed lookup, which is the only missing
    // view the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
