/*
 * Binds the charger_statistics layout to thirty descendant views under a ConstraintLayout root.
 * They include labels, icons, buttons, containers, a chip, a card and a list. Both inflate
 * overloads inflate the layout and pass its root to bind. bind fetches the thirty views in a fixed
 * sequence and constructs the binding only when each one is found with its declared class. Nothing
 * here sets visibility, text or data; callers drive the views through the public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.privorio.uikit.molecules.molecule_card_message.CardMessageMolecule;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.privorio.R;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ChargerStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The toolbar id is also used by ChargerInfoBinding, but each binding searches only beneath its
   * own root, so the two never find each other's view.
   */
  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final ButtonAtom refreshButton;

  @NonNull
  public final ContextualMessageMolecule contextualMessage;

  @NonNull
  public final ButtonAtom btnFilter;

  @NonNull
  public final ButtonAtom btnClear;

  /**
   * Chip comes from the Material Components library rather than the uikit package; the view at
   * chip_filter must be a Chip or subclass.
   */
  @NonNull
  public final Chip chipFilter;

  @NonNull
  public final LabelAtom lblAllSessions;

  @NonNull
  public final FrameLayout containerChartLoading;

  @NonNull
  public final FrameLayout containerFullErrorView;

  /**
   * filtered_container_overview and not_filtered_container_overview are bound as two separate
   * ConstraintLayouts; this class holds both and leaves any choice between them to callers.
   */
  @NonNull
  public final ConstraintLayout filteredContainerOverview;

  @NonNull
  public final ConstraintLayout notFilteredContainerOverview;

  @NonNull
  public final ConstraintLayout containerExtendedOverview;

  @NonNull
  public final LabelAtom sessionStatsOfEnergy;

  @NonNull
  public final LabelAtom lblCost;

  @NonNull
  public final LabelAtom lblTotalSavingsTitle;

  @NonNull
  public final LabelAtom lblOverviewGreenEnergy;

  @NonNull
  public final LabelAtom lblOverviewGreenEnergySavings;

  @NonNull
  public final LabelAtom lblOverviewGridEnergy;

  @NonNull
  public final LabelAtom lblOverviewDischarging;

  /**
   * The overview icons and the energy-source icons have distinct ids, so each group of ImageViews
   * is bound and changed independently of the other.
   */
  @NonNull
  public final ImageView iconOverviewGreen;

  @NonNull
  public final ImageView iconOverviewGrid;

  @NonNull
  public final ImageView iconOverviewDischarging;

  @NonNull
  public final LabelAtom lblEnergySourceGreen;

  @NonNull
  public final LabelAtom lblEnergySourceGrid;

  @NonNull
  public final LabelAtom lblEnergyDischarging;

  @NonNull
  public final ImageView iconEnergySourceGreen;

  @NonNull
  public final ImageView iconEnergySourceGrid;

  @NonNull
  public final ImageView iconEnergyDischarging;

  /**
   * The empty-state card and the session list are both always bound; this class does not decide
   * which of them is shown.
   */
  @NonNull
  public final CardMessageMolecule cardSessionsEmpty;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView; that is left to
   * callers.
   */
  @NonNull
  public final RecyclerView rcvLastSessions;

  /**
   * Takes the root plus the thirty views in the order bind finds them. Many parameters share a
   * type, such as the LabelAtom and ImageView groups, so swapping two of them would still compile
   * and would silently cross their fields.
   */
  private ChargerStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull ButtonAtom refreshButton, @NonNull ContextualMessageMolecule contextualMessage, @NonNull ButtonAtom btnFilter, @NonNull ButtonAtom btnClear, @NonNull Chip chipFilter, @NonNull LabelAtom lblAllSessions, @NonNull FrameLayout containerChartLoading, @NonNull FrameLayout containerFullErrorView, @NonNull ConstraintLayout filteredContainerOverview, @NonNull ConstraintLayout notFilteredContainerOverview, @NonNull ConstraintLayout containerExtendedOverview, @NonNull LabelAtom sessionStatsOfEnergy, @NonNull LabelAtom lblCost, @NonNull LabelAtom lblTotalSavingsTitle, @NonNull LabelAtom lblOverviewGreenEnergy, @NonNull LabelAtom lblOverviewGreenEnergySavings, @NonNull LabelAtom lblOverviewGridEnergy, @NonNull LabelAtom lblOverviewDischarging, @NonNull ImageView iconOverviewGreen, @NonNull ImageView iconOverviewGrid, @NonNull ImageView iconOverviewDischarging, @NonNull LabelAtom lblEnergySourceGreen, @NonNull LabelAtom lblEnergySourceGrid, @NonNull LabelAtom lblEnergyDischarging, @NonNull ImageView iconEnergySourceGreen, @NonNull ImageView iconEnergySourceGrid, @NonNull ImageView iconEnergyDischarging, @NonNull CardMessageMolecule cardSessionsEmpty, @NonNull RecyclerView rcvLastSessions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshButton = refreshButton;
    this.contextualMessage = contextualMessage;
    this.btnFilter = btnFilter;
    this.btnClear = btnClear;
    this.chipFilter = chipFilter;
    this.lblAllSessions = lblAllSessions;
    this.containerChartLoading = containerChartLoading;
    this.containerFullErrorView = containerFullErrorView;
    this.filteredContainerOverview = filteredContainerOverview;
    this.notFilteredContainerOverview = notFilteredContainerOverview;
    this.containerExtendedOverview = containerExtendedOverview;
    this.sessionStatsOfEnergy = sessionStatsOfEnergy;
    this.lblCost = lblCost;
    this.lblTotalSavingsTitle = lblTotalSavingsTitle;
    this.lblOverviewGreenEnergy = lblOverviewGreenEnergy;
    this.lblOverviewGreenEnergySavings = lblOverviewGreenEnergySavings;
    this.lblOverviewGridEnergy = lblOverviewGridEnergy;
    this.lblOverviewDischarging = lblOverviewDischarging;
    this.iconOverviewGreen = iconOverviewGreen;
    this.iconOverviewGrid = iconOverviewGrid;
    this.iconOverviewDischarging = iconOverviewDischarging;
    this.lblEnergySourceGreen = lblEnergySourceGreen;
    this.lblEnergySourceGrid = lblEnergySourceGrid;
    this.lblEnergyDischarging = lblEnergyDischarging;
    this.iconEnergySourceGreen = iconEnergySourceGreen;
    this.iconEnergySourceGrid = iconEnergySourceGrid;
    this.iconEnergyDischarging = iconEnergyDischarging;
    this.cardSessionsEmpty = cardSessionsEmpty;
    this.rcvLastSessions = rcvLastSessions;
  }

  /**
   * Returns the view given to bind; every other field points into the tree beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not applied and
   * the view stays unattached.
   */
  @NonNull
  public static ChargerStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false, so it only supplies layout parameters and
   * attaching is done here by addView. attachToParent true therefore needs a non-null parent, and
   * bind runs only after the root has been added.
   */
  @NonNull
  public static ChargerStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.charger_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargerStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first failure, so with toolbar and rcv_last_sessions both absent only
      // toolbar is reported and the other twenty-nine searches never run.
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ButtonAtom refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.contextual_message;
      ContextualMessageMolecule contextualMessage = ViewBindings.findChildViewById(rootView, id);
      if (contextualMessage == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ButtonAtom btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ButtonAtom btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.chip_filter;
      Chip chipFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipFilter == null) {
        break missingId;
      }

      id = R.id.lbl_all_sessions;
      LabelAtom lblAllSessions = ViewBindings.findChildViewById(rootView, id);
      if (lblAllSessions == null) {
        break missingId;
      }

      id = R.id.container_chart_loading;
      FrameLayout containerChartLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerChartLoading == null) {
        break missingId;
      }

      id = R.id.container_full_error_view;
      FrameLayout containerFullErrorView = ViewBindings.findChildViewById(rootView, id);
      if (containerFullErrorView == null) {
        break missingId;
      }

      id = R.id.filtered_container_overview;
      ConstraintLayout filteredContainerOverview = ViewBindings.findChildViewById(rootView, id);
      if (filteredContainerOverview == null) {
        break missingId;
      }

      id = R.id.not_filtered_container_overview;
      ConstraintLayout notFilteredContainerOverview = ViewBindings.findChildViewById(rootView, id);
      if (notFilteredContainerOverview == null) {
        break missingId;
      }

      id = R.id.container_extended_overview;
      ConstraintLayout containerExtendedOverview = ViewBindings.findChildViewById(rootView, id);
      if (containerExtendedOverview == null) {
        break missingId;
      }

      id = R.id.session_stats_of_energy;
      LabelAtom sessionStatsOfEnergy = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatsOfEnergy == null) {
        break missingId;
      }

      // lbl_cost is the fourteenth lookup: if it alone is missing, the first thirteen views have
      // been found, the remaining sixteen are never searched, and id holds the id of lbl_cost.
      id = R.id.lbl_cost;
      LabelAtom lblCost = ViewBindings.findChildViewById(rootView, id);
      if (lblCost == null) {
        break missingId;
      }

      id = R.id.lbl_total_savings_title;
      LabelAtom lblTotalSavingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalSavingsTitle == null) {
        break missingId;
      }

      id = R.id.lbl_overview_green_energy;
      LabelAtom lblOverviewGreenEnergy = ViewBindings.findChildViewById(rootView, id);
      if (lblOverviewGreenEnergy == null) {
        break missingId;
      }

      id = R.id.lbl_overview_green_energy_savings;
      LabelAtom lblOverviewGreenEnergySavings = ViewBindings.findChildViewById(rootView, id);
      if (lblOverviewGreenEnergySavings == null) {
        break missingId;
      }

      id = R.id.lbl_overview_grid_energy;
      LabelAtom lblOverviewGridEnergy = ViewBindings.findChildViewById(rootView, id);
      if (lblOverviewGridEnergy == null) {
        break missingId;
      }

      id = R.id.lbl_overview_discharging;
      LabelAtom lblOverviewDischarging = ViewBindings.findChildViewById(rootView, id);
      if (lblOverviewDischarging == null) {
        break missingId;
      }

      // The three overview icons are checked only after all the overview labels, so a missing
      // label is reported before any missing icon in this group.
      id = R.id.icon_overview_green;
      ImageView iconOverviewGreen = ViewBindings.findChildViewById(rootView, id);
      if (iconOverviewGreen == null) {
        break missingId;
      }

      id = R.id.icon_overview_grid;
      ImageView iconOverviewGrid = ViewBindings.findChildViewById(rootView, id);
      if (iconOverviewGrid == null) {
        break missingId;
      }

      id = R.id.icon_overview_discharging;
      ImageView iconOverviewDischarging = ViewBindings.findChildViewById(rootView, id);
      if (iconOverviewDischarging == null) {
        break missingId;
      }

      id = R.id.lbl_energy_source_green;
      LabelAtom lblEnergySourceGreen = ViewBindings.findChildViewById(rootView, id);
      if (lblEnergySourceGreen == null) {
        break missingId;
      }

      id = R.id.lbl_energy_source_grid;
      LabelAtom lblEnergySourceGrid = ViewBindings.findChildViewById(rootView, id);
      if (lblEnergySourceGrid == null) {
        break missingId;
      }

      id = R.id.lbl_energy_discharging;
      LabelAtom lblEnergyDischarging = ViewBindings.findChildViewById(rootView, id);
      if (lblEnergyDischarging == null) {
        break missingId;
      }

      id = R.id.icon_energy_source_green;
      ImageView iconEnergySourceGreen = ViewBindings.findChildViewById(rootView, id);
      if (iconEnergySourceGreen == null) {
        break missingId;
      }

      id = R.id.icon_energy_source_grid;
      ImageView iconEnergySourceGrid = ViewBindings.findChildViewById(rootView, id);
      if (iconEnergySourceGrid == null) {
        break missingId;
      }

      id = R.id.icon_energy_discharging;
      ImageView iconEnergyDischarging = ViewBindings.findChildViewById(rootView, id);
      if (iconEnergyDischarging == null) {
        break missingId;
      }

      // card_sessions_empty and rcv_last_sessions are the last two checks, so a failure here is
      // reported only after all twenty-eight earlier views were found.
      id = R.id.card_sessions_empty;
      CardMessageMolecule cardSessionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardSessionsEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_last_sessions;
      RecyclerView rcvLastSessions = ViewBindings.findChildViewById(rootView, id);
      if (rcvLastSessions == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast of the root to ConstraintLayout is
      // the final check and throws ClassCastException for any other root type.
      return new ChargerStatisticsBinding((ConstraintLayout) rootView, toolbar, refreshButton, contextualMessage, btnFilter, btnClear, chipFilter, lblAllSessions, containerChartLoading, containerFullErrorView, filteredContainerOverview, notFilteredContainerOverview, containerExtendedOverview, sessionStatsOfEnergy, lblCost, lblTotalSavingsTitle, lblOverviewGreenEnergy, lblOverviewGreenEnergySavings, lblOverviewGridEnergy, lblOverviewDischarging, iconOverviewGreen, iconOverviewGrid, iconOverviewDischarging, lblEnergySourceGreen, lblEnergySourceGrid, lblEnergyDischarging, iconEnergySourceGreen, iconEnergySourceGrid, iconEnergyDischarging, cardSessionsEmpty, rcvLastSessions);
    }
    // Reached only by a break. getResourceName turns the stored integer id into a name of the form
    // package:id/entry, for example package:id/lbl_cost in the case above, and the message
    // carrying it is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
