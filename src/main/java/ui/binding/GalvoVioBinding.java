/*
 * Binds the galvo_vio layout, whose ten children are all LanveFenMolecule views. Seven are weekday
 * items from Monday to Sunday, and three are filter entries for every day, week and weekend.
 * inflate builds the tree and hands the root to bind, which finds each child by id in that order
 * and keeps the views in final fields alongside the ConstraintLayout root. A missing child stops
 * the lookups and its resource name is put into a NullPointerException, so a partly filled binding
 * is never returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.molecules.molecule_weekday_item.LanveFenMolecule;

public final class GalvoVioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanveFenMolecule mondayItem;

  @NonNull
  public final LanveFenMolecule tuesdayItem;

  @NonNull
  public final LanveFenMolecule wednesdayItem;

  @NonNull
  public final LanveFenMolecule thursdayItem;

  @NonNull
  public final LanveFenMolecule fridayItem;

  @NonNull
  public final LanveFenMolecule saturdayItem;

  @NonNull
  public final LanveFenMolecule sundayItem;

  @NonNull
  public final LanveFenMolecule btnFilterEveryDay;

  @NonNull
  public final LanveFenMolecule btnFilterWeek;

  @NonNull
  public final LanveFenMolecule btnFilterWeekend;

  private GalvoVioBinding(@NonNull ConstraintLayout rootView, @NonNull LanveFenMolecule mondayItem, @NonNull LanveFenMolecule tuesdayItem, @NonNull LanveFenMolecule wednesdayItem, @NonNull LanveFenMolecule thursdayItem, @NonNull LanveFenMolecule fridayItem, @NonNull LanveFenMolecule saturdayItem, @NonNull LanveFenMolecule sundayItem, @NonNull LanveFenMolecule btnFilterEveryDay, @NonNull LanveFenMolecule btnFilterWeek, @NonNull LanveFenMolecule btnFilterWeekend) {
    this.rootView = rootView;
    this.mondayItem = mondayItem;
    this.tuesdayItem = tuesdayItem;
    this.wednesdayItem = wednesdayItem;
    this.thursdayItem = thursdayItem;
    this.fridayItem = fridayItem;
    this.saturdayItem = saturdayItem;
    this.sundayItem = sundayItem;
    this.btnFilterEveryDay = btnFilterEveryDay;
    this.btnFilterWeek = btnFilterWeek;
    this.btnFilterWeekend = btnFilterWeekend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller has to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalvoVioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent here, with attach false, lets the root build layout params from it while the
    // add stays under attachToParent.
    View root = inflater.inflate(R.layout.galvo_vio, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalvoVioBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the one to report. For example,
    // if sunday_item is the first absent id, the six weekday lookups before it succeed, the three
    // filter lookups are skipped and the message names sunday_item.
    int id;
    missingId: {
      id = R.id.monday_item;
      // findChildViewById is generic, so a view with this id that is not a LanveFenMolecule fails
      // with ClassCastException at this assignment rather than returning null.
      LanveFenMolecule mondayItem = ViewBindings.findChildViewById(rootView, id);
      if (mondayItem == null) {
        break missingId;
      }

      id = R.id.tuesday_item;
      LanveFenMolecule tuesdayItem = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayItem == null) {
        break missingId;
      }

      id = R.id.wednesday_item;
      LanveFenMolecule wednesdayItem = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayItem == null) {
        break missingId;
      }

      id = R.id.thursday_item;
      LanveFenMolecule thursdayItem = ViewBindings.findChildViewById(rootView, id);
      if (thursdayItem == null) {
        break missingId;
      }

      id = R.id.friday_item;
      LanveFenMolecule fridayItem = ViewBindings.findChildViewById(rootView, id);
      if (fridayItem == null) {
        break missingId;
      }

      id = R.id.saturday_item;
      LanveFenMolecule saturdayItem = ViewBindings.findChildViewById(rootView, id);
      if (saturdayItem == null) {
        break missingId;
      }

      id = R.id.sunday_item;
      LanveFenMolecule sundayItem = ViewBindings.findChildViewById(rootView, id);
      if (sundayItem == null) {
        break missingId;
      }

      id = R.id.btn_filter_every_day;
      LanveFenMolecule btnFilterEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterEveryDay == null) {
        break missingId;
      }

      id = R.id.btn_filter_week;
      LanveFenMolecule btnFilterWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWeek == null) {
        break missingId;
      }

      id = R.id.btn_filter_weekend;
      LanveFenMolecule btnFilterWeekend = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWeekend == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new GalvoVioBinding((ConstraintLayout) rootView, mondayItem, tuesdayItem, wednesdayItem, thursdayItem, fridayItem, saturdayItem, sundayItem, btnFilterEveryDay, btnFilterWeek, btnFilterWeekend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
