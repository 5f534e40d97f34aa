/*
 * Wraps the battery-labels layout in typed references to its required views. inflate builds the
 * tree from LayoutIds.batteryLabels and passes its root to bind. bind looks up six children by id
 * in a fixed order and either returns a binding or throws. The binding holds only references into
 * that one tree, so it stays valid for as long as the tree does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.di5.LayoutIds;
import app.di5.ViewIds;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_battery.BatteryViewMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BatteryLabelsBinding implements ViewBinding {
  /**
   * Kept as the concrete CoordinatorLayout so getRoot can return that type; bind casts the root
   * only after every child has been found.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ButtonAtom button;

  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  @NonNull
  public final LabelAtom thirdLabel;

  @NonNull
  public final BatteryViewMolecule battery;

  @NonNull
  public final AppBarOrganism appBar;

  private BatteryLabelsBinding(@NonNull CoordinatorLayout rootView, @NonNull ButtonAtom button,
      @NonNull LabelAtom firstLabel, @NonNull LabelAtom secondLabel, @NonNull LabelAtom thirdLabel,
      @NonNull BatteryViewMolecule battery, @NonNull AppBarOrganism appBar) {
    this.root = rootView;
    this.button = button;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.battery = battery;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BatteryLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // is done by addView. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.batteryLabels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLabelsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if the button and first label exist but the second label does not, the message
    // names the resource of ViewIds.batterySecondLabel, and the later lookups never run.
    missingId: {
      id = ViewIds.button;
      ButtonAtom button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.batteryFirstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.batterySecondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.batteryThirdLabel;
      LabelAtom thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.battery;
      BatteryViewMolecule battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what backs the @NonNull
      // fields; a root that is not a CoordinatorLayout fails here with a ClassCastException.
      return new BatteryLabelsBinding((CoordinatorLayout) rootView, button, firstLabel, secondLabel,
          thirdLabel, battery, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
