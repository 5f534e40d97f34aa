/*
 * View binding for the upcoming schedule layout. inflate() inflates
 * R.layout.molecule_schedule_upcoming, and bind() finds each of the thirteen child views by id.
 * Callers then reach those views through typed final fields instead of repeated lookups. The root
 * must be a ConstraintLayout, and every child view is required: bind() fails on the first one it
 * can't find. Both inflate overloads end in bind(), so the same checks run whichever entry point
 * is used.
 */
package com.privorio.uicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

public final class MoleculeScheduleUpcomingBinding implements ViewBinding {
  /**
   * The view that bind() received; it is kept private and returned by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found among the root's children with id clt_root, so it is a different view from the root,
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout cltRoot;

  @NonNull
  public final ConstraintLayout cltContent;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LabelAtom lblDayWeek;

  @NonNull
  public final LabelAtom lblDay;

  @NonNull
  public final LabelAtom lblMonth;

  @NonNull
  public final LabelAtom lblStart;

  @NonNull
  public final LabelAtom lblScheduleStartTime;

  @NonNull
  public final LabelAtom lblEnd;

  @NonNull
  public final LabelAtom lblScheduleEndTime;

  @NonNull
  public final LabelAtom lblSchedulePlusOne;

  @NonNull
  public final LabelAtom lblScheduleState;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument is
   * non-null.
   */
  private MoleculeScheduleUpcomingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cltRoot, @NonNull ConstraintLayout cltContent, @NonNull View viewBorder, @NonNull View viewDivider, @NonNull LabelAtom lblDayWeek, @NonNull LabelAtom lblDay, @NonNull LabelAtom lblMonth, @NonNull LabelAtom lblStart, @NonNull LabelAtom lblScheduleStartTime, @NonNull LabelAtom lblEnd, @NonNull LabelAtom lblScheduleEndTime, @NonNull LabelAtom lblSchedulePlusOne, @NonNull LabelAtom lblScheduleState) {
    this.rootView = rootView;
    this.cltRoot = cltRoot;
    this.cltContent = cltContent;
    this.viewBorder = viewBorder;
    this.viewDivider = viewDivider;
    this.lblDayWeek = lblDayWeek;
    this.lblDay = lblDay;
    this.lblMonth = lblMonth;
    this.lblStart = lblStart;
    this.lblScheduleStartTime = lblScheduleStartTime;
    this.lblEnd = lblEnd;
    this.lblScheduleEndTime = lblScheduleEndTime;
    this.lblSchedulePlusOne = lblSchedulePlusOne;
    this.lblScheduleState = lblScheduleState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeScheduleUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoleculeScheduleUpcomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false, then adding the view by hand, keeps the new root as the
    // value to bind, rather than the parent that inflate returns when attaching; attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.molecule_schedule_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoleculeScheduleUpcomingBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: any missing view breaks out of it to the error below, and reaching its end
    // returns the binding.
    missingId: {
      id = R.id.clt_root;
      ConstraintLayout cltRoot = ViewBindings.findChildViewById(rootView, id);
      if (cltRoot == null) {
        break missingId;
      }

      id = R.id.clt_content;
      ConstraintLayout cltContent = ViewBindings.findChildViewById(rootView, id);
      if (cltContent == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.lbl_day_week;
      LabelAtom lblDayWeek = ViewBindings.findChildViewById(rootView, id);
      if (lblDayWeek == null) {
        break missingId;
      }

      id = R.id.lbl_day;
      LabelAtom lblDay = ViewBindings.findChildViewById(rootView, id);
      if (lblDay == null) {
        break missingId;
      }

      id = R.id.lbl_month;
      LabelAtom lblMonth = ViewBindings.findChildViewById(rootView, id);
      if (lblMonth == null) {
        break missingId;
      }

      id = R.id.lbl_start;
      LabelAtom lblStart = ViewBindings.findChildViewById(rootView, id);
      if (lblStart == null) {
        break missingId;
      }

      id = R.id.lbl_schedule_start_time;
      LabelAtom lblScheduleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (lblScheduleStartTime == null) {
        break missingId;
      }

      id = R.id.lbl_end;
      LabelAtom lblEnd = ViewBindings.findChildViewById(rootView, id);
      if (lblEnd == null) {
        break missingId;
      }

      id = R.id.lbl_schedule_end_time;
      LabelAtom lblScheduleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (lblScheduleEndTime == null) {
        break missingId;
      }

      id = R.id.lbl_schedule_plus_one;
      LabelAtom lblSchedulePlusOne = ViewBindings.findChildViewById(rootView, id);
      if (lblSchedulePlusOne == null) {
        break missingId;
      }

      id = R.id.lbl_schedule_state;
      LabelAtom lblScheduleState = ViewBindings.findChildViewById(rootView, id);
      if (lblScheduleState == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MoleculeScheduleUpcomingBinding((ConstraintLayout) rootView, cltRoot, cltContent, viewBorder, viewDivider, lblDayWeek, lblDay, lblMonth, lblStart, lblScheduleStartTime, lblEnd, lblScheduleEndTime, lblSchedulePlusOne, lblScheduleState);
    }
    // Example: if lbl_day is absent, the first five lookups succeed, id is R.id.lbl_day at the
    // break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups run in a fixed order, so only the first missing view is reported even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
