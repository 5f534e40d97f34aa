/*
 * Gives typed access to a summary row: a ConstraintLayout root holding time and energy values as
 * LabelAtom views and a cost value as a TextView. inflate builds and optionally attaches the tree.
 * bind finds the three views in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class RowSessionSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelAtom lblTimeValue;

  @NonNull
  public final LabelAtom lblEnergyValue;

  /**
   * Because this field is typed TextView, the layout may use any TextView subclass under this id.
   */
  @NonNull
  public final TextView lblCostValue;

  private RowSessionSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull LabelAtom lblTimeValue, @NonNull LabelAtom lblEnergyValue, @NonNull TextView lblCostValue) {
    this.rootView = rootView;
    this.lblTimeValue = lblTimeValue;
    this.lblEnergyValue = lblEnergyValue;
    this.lblCostValue = lblCostValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSessionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row's root gets no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSessionSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so that bind always receives the row's own root view.
    View root = inflater.inflate(R.layout.row_session_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSessionSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run time, energy, cost. If both the energy and cost views are missing, only
    // lbl_energy_value is reported.
    missingId: {
      id = R.id.lbl_time_value;
      LabelAtom lblTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeValue == null) {
        break missingId;
      }

      id = R.id.lbl_energy_value;
      LabelAtom lblEnergyValue = ViewBindings.findChildViewById(rootView, id);
      if (lblEnergyValue == null) {
        break missingId;
      }

      id = R.id.lbl_cost_value;
      TextView lblCostValue = ViewBindings.findChildViewById(rootView, id);
      if (lblCostValue == null) {
        break missingId;
      }

      // All three fields are final and set once, so the holder never switches to other views
      // later.
      return new RowSessionSummaryBinding((ConstraintLayout) rootView, lblTimeValue, lblEnergyValue, lblCostValue);
    }
    // id is the one whose lookup just returned null, and it is named in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
