/*
 * Gives typed access to a schedules screen: an AppBarOrganism toolbar, an
 * UpcomingScheduleMolecule, a LinearLayout container, a LabelAtom for the empty state and a
 * ButtonAtom, all under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind looks up the five ids in order and returns a holder with final fields, or throws naming the
 * first missing id. The container and the empty-state label are both required, so the layout must
 * include both.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_schedule.UpcomingScheduleMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class SchedulesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final UpcomingScheduleMolecule upcomingSchedule;

  /**
   * Only the container is bound. Views added to it later are not tracked by this holder and must
   * be reached through the container.
   */
  @NonNull
  public final LinearLayout schedulesContainer;

  /**
   * This label must exist in the layout even when there are schedules, because bind treats its
   * absence as an error.
   */
  @NonNull
  public final LabelAtom emptySchedulesLabel;

  @NonNull
  public final ButtonAtom btnAddSchedule;

  private SchedulesListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull UpcomingScheduleMolecule upcomingSchedule, @NonNull LinearLayout schedulesContainer, @NonNull LabelAtom emptySchedulesLabel, @NonNull ButtonAtom btnAddSchedule) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.upcomingSchedule = upcomingSchedule;
    this.schedulesContainer = schedulesContainer;
    this.emptySchedulesLabel = emptySchedulesLabel;
    this.btnAddSchedule = btnAddSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends LayoutParams only; the inflater returns the root itself because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.schedules_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesListBinding bind(@NonNull View rootView) {
    int id;
    // The shared exit relies on id being set before every lookup. Example: a missing
    // upcoming_schedule leaves id at its value and skips the three later lookups.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcoming_schedule;
      // The found view is cast on assignment, so a different view class under this id throws
      // ClassCastException instead of yielding null.
      UpcomingScheduleMolecule upcomingSchedule = ViewBindings.findChildViewById(rootView, id);
      if (upcomingSchedule == null) {
        break missingId;
      }

      id = R.id.schedules_container;
      LinearLayout schedulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (schedulesContainer == null) {
        break missingId;
      }

      id = R.id.empty_schedules_label;
      LabelAtom emptySchedulesLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptySchedulesLabel == null) {
        break missingId;
      }

      id = R.id.btn_add_schedule;
      ButtonAtom btnAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSchedule == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed; the root cast requires a
      // ConstraintLayout.
      return new SchedulesListBinding((ConstraintLayout) rootView, toolbar, upcomingSchedule, schedulesContainer, emptySchedulesLabel, btnAddSchedule);
    }
    // The integer id is turned into its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
