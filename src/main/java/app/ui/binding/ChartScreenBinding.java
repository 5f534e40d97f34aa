/*
 * Gives typed access to the chart screen layout. inflate inflates the layout resource and passes
 * its root to bind. bind resolves each child through ViewBindings.findChildViewById in a fixed
 * order and hands the results to the private constructor. Callers read the views straight from the
 * public final fields; the root is held separately and reached through getRoot. No state is shared
 * between instances, and each bind call searches the hierarchy again. The constructor is called
 * only from bind, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom;
import com.privorio.uikit.molecules.molecule_card_message.CardMessageMolecule;
import com.privorio.uikit.molecules.molecule_chart.ChartMolecule;
import com.privorio.uikit.molecules.molecule_illustration_box.IllustrationBoxMolecule;
import com.privorio.uikit.molecules.molecule_navigator.NavigatorMolecule;

/**
 * Binding for the chart screen layout. All 47 child views are required, and bind fails on the
 * first one absent. Removing any of these ids from the layout therefore makes bind throw.
 */
public final class ChartScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout rather than the View the interface declares. It is
   * the same object that was passed to bind, cast once in the constructor call.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout headerPanel;

  public final ConstraintLayout chartPanel;

  public final ConstraintLayout filterPanel;

  public final ConstraintLayout footerPanel;

  public final ConstraintLayout summaryPanel;

  public final ConstraintLayout detailPanel;

  public final ConstraintLayout statusPanel;

  public final ConstraintLayout infoPanel;

  public final ConstraintLayout legendPanel;

  public final ConstraintLayout contentPanel;

  public final SegmentedControlAtom periodSelector;

  public final ButtonAtom actionButton;

  public final IllustrationBoxMolecule emptyStateBox;

  public final CardMessageMolecule secondCard;

  public final CardMessageMolecule firstCard;

  public final ChartMolecule chart;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final LabelAtom titleLabel;

  public final LabelAtom subtitleLabel;

  public final LabelAtom valueLabel;

  public final LabelAtom unitLabel;

  public final LabelAtom captionLabel;

  public final LabelAtom minLabel;

  public final LabelAtom maxLabel;

  public final LabelAtom averageLabel;

  public final LabelAtom peakLabel;

  public final LabelAtom totalLabel;

  public final LabelAtom startLabel;

  public final LabelAtom endLabel;

  public final LabelAtom hintLabel;

  public final LabelAtom footnoteLabel;

  public final NavigatorMolecule navigator;

  public final RecyclerView list;

  /**
   * Bound like any other child even though a ConstraintLayout Barrier only positions itself from
   * the views it references and draws nothing. Its id must still exist in the layout, or bind
   * throws.
   */
  public final Barrier barrier;

  /**
   * A child found by id and stored apart from rootView; getRoot never returns this view.
   */
  public final ConstraintLayout containerRoot;

  public final FrameLayout containerChartLoading;

  public final FrameLayout containerChartErrorView;

  public final FrameLayout containerErrorView;

  public final ConstraintLayout containerOverviewSecond;

  public final ConstraintLayout containerLastSessionsHeader;

  public final LabelAtom lblTotalCost;

  public final LabelAtom lblViewAll;

  public final LabelAtom lblLastSessionsEmpty;

  public final ButtonAtom btnFullErrorReload;

  public final CardMessageMolecule cardLastSessionsErrorMessage;

  public final RecyclerView rcvLastSessions;

  /**
   * Parameter order does not follow field order, and bind passes all 48 values by position. Long
   * runs of one type sit side by side: ten ConstraintLayout panels and thirteen LabelAtom values
   * in a row. Reordering within a run compiles without error but stores views in the wrong fields.
   */
  private ChartScreenBinding(ConstraintLayout rootView, AppCompatImageView firstIcon,
      AppCompatImageView secondIcon, ButtonAtom actionButton, CardMessageMolecule firstCard,
      CardMessageMolecule secondCard, ChartMolecule chart, ConstraintLayout headerPanel,
      ConstraintLayout chartPanel, ConstraintLayout filterPanel, ConstraintLayout footerPanel,
      ConstraintLayout summaryPanel, ConstraintLayout detailPanel, ConstraintLayout statusPanel,
      ConstraintLayout infoPanel, ConstraintLayout legendPanel, ConstraintLayout contentPanel,
      SegmentedControlAtom periodSelector, IllustrationBoxMolecule emptyStateBox,
      LabelAtom titleLabel, LabelAtom subtitleLabel, LabelAtom valueLabel, LabelAtom unitLabel,
      LabelAtom captionLabel, LabelAtom minLabel, LabelAtom maxLabel, LabelAtom averageLabel,
      LabelAtom peakLabel, LabelAtom totalLabel, LabelAtom startLabel, LabelAtom endLabel,
      LabelAtom hintLabel, LabelAtom footnoteLabel, NavigatorMolecule navigator, RecyclerView list,
      Barrier barrier, ConstraintLayout containerRoot, FrameLayout containerChartLoading, FrameLayout containerChartErrorView, FrameLayout containerErrorView, ConstraintLayout containerOverviewSecond, ConstraintLayout containerLastSessionsHeader, LabelAtom lblTotalCost, LabelAtom lblViewAll, LabelAtom lblLastSessionsEmpty, ButtonAtom btnFullErrorReload, CardMessageMolecule cardLastSessionsErrorMessage, RecyclerView rcvLastSessions) {
    // Plain assignments. Nothing is checked here because bind has already rejected every null
    // before calling.
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.chartPanel = chartPanel;
    this.filterPanel = filterPanel;
    this.footerPanel = footerPanel;
    this.summaryPanel = summaryPanel;
    this.detailPanel = detailPanel;
    this.statusPanel = statusPanel;
    this.infoPanel = infoPanel;
    this.legendPanel = legendPanel;
    this.contentPanel = contentPanel;
    this.periodSelector = periodSelector;
    this.actionButton = actionButton;
    this.emptyStateBox = emptyStateBox;
    this.secondCard = secondCard;
    this.firstCard = firstCard;
    this.chart = chart;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.valueLabel = valueLabel;
    this.unitLabel = unitLabel;
    this.captionLabel = captionLabel;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.averageLabel = averageLabel;
    this.peakLabel = peakLabel;
    this.totalLabel = totalLabel;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.hintLabel = hintLabel;
    this.footnoteLabel = footnoteLabel;
    this.navigator = navigator;
    this.list = list;
    this.barrier = barrier;
    this.containerRoot = containerRoot;
    this.containerChartLoading = containerChartLoading;
    this.containerChartErrorView = containerChartErrorView;
    this.containerErrorView = containerErrorView;
    this.containerOverviewSecond = containerOverviewSecond;
    this.containerLastSessionsHeader = containerLastSessionsHeader;
    this.lblTotalCost = lblTotalCost;
    this.lblViewAll = lblViewAll;
    this.lblLastSessionsEmpty = lblLastSessionsEmpty;
    this.btnFullErrorReload = btnFullErrorReload;
    this.cardLastSessionsErrorMessage = cardLastSessionsErrorMessage;
    this.rcvLastSessions = rcvLastSessions;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent, when given, only supplies layout params. The view
   * is added manually afterwards when attachToParent is true, which requires a non-null parent or
   * addView throws before bind is reached.
   */
  public static ChartScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chartScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the labelled block missingId as a single exit for every failed lookup. Each step stores
   * its id in id first, so the code after the block knows which view was absent without tracking
   * anything else.
   */
  public static ChartScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, if both
      // firstIcon and rcvLastSessions are absent, only firstIcon is named, because the search
      // stops here.
      id = ViewIds.firstIcon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The action button, title, subtitle and caption use chart-prefixed ids that differ from
      // their field names; a search by field name will not find them.
      id = ViewIds.chartActionButton;
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.firstCard;
      // The result type comes from the local variable. A view with this id that is not a
      // CardMessageMolecule throws ClassCastException at this assignment instead of reaching the
      // missing-view path.
      CardMessageMolecule firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ViewIds.secondCard;
      CardMessageMolecule secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ViewIds.chart;
      ChartMolecule chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Ten panels of one type are looked up in a row. If an id pointed at the wrong panel, these
      // checks would still pass, since they only test for null.
      id = ViewIds.headerPanel;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = ViewIds.chartPanel;
      ConstraintLayout chartPanel = ViewBindings.findChildViewById(rootView, id);
      if (chartPanel == null) {
        break missingId;
      }

      id = ViewIds.filterPanel;
      ConstraintLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = ViewIds.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = ViewIds.summaryPanel;
      ConstraintLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = ViewIds.detailPanel;
      ConstraintLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = ViewIds.statusPanel;
      ConstraintLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      id = ViewIds.infoPanel;
      ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = ViewIds.legendPanel;
      ConstraintLayout legendPanel = ViewBindings.findChildViewById(rootView, id);
      if (legendPanel == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // The segmented control and the empty-state box are resolved here between the panels and the
      // labels; their position in this chain only affects which missing id is reported first.
      id = ViewIds.periodSelector;
      SegmentedControlAtom periodSelector = ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }

      id = ViewIds.emptyStateBox;
      IllustrationBoxMolecule emptyStateBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBox == null) {
        break missingId;
      }

      id = ViewIds.chartTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.chartSubtitleLabel;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ViewIds.valueLabel;
      LabelAtom valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = ViewIds.unitLabel;
      LabelAtom unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = ViewIds.chartCaptionLabel;
      LabelAtom captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = ViewIds.minLabel;
      LabelAtom minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = ViewIds.maxLabel;
      LabelAtom maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = ViewIds.averageLabel;
      LabelAtom averageLabel = ViewBindings.findChildViewById(rootView, id);
      if (averageLabel == null) {
        break missingId;
      }

      id = ViewIds.peakLabel;
      LabelAtom peakLabel = ViewBindings.findChildViewById(rootView, id);
      if (peakLabel == null) {
        break missingId;
      }

      id = ViewIds.totalLabel;
      LabelAtom totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = ViewIds.startLabel;
      LabelAtom startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = ViewIds.endLabel;
      LabelAtom endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = ViewIds.hintLabel;
      LabelAtom hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = ViewIds.footnoteLabel;
      LabelAtom footnoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (footnoteLabel == null) {
        break missingId;
      }

      id = ViewIds.navigator;
      NavigatorMolecule navigator = ViewBindings.findChildViewById(rootView, id);
      if (navigator == null) {
        break missingId;
      }

      // The first of two RecyclerView children; rcvLastSessions, the second, is looked up last.
      // The adapters for both are set outside this class.
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // From here on, the ids and field names match exactly, unlike the prefixed ids earlier in
      // the chain.
      id = ViewIds.containerRoot;
      ConstraintLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = ViewIds.containerChartLoading;
      FrameLayout containerChartLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerChartLoading == null) {
        break missingId;
      }

      id = ViewIds.containerChartErrorView;
      FrameLayout containerChartErrorView = ViewBindings.findChildViewById(rootView, id);
      if (containerChartErrorView == null) {
        break missingId;
      }

      id = ViewIds.containerErrorView;
      FrameLayout containerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (containerErrorView == null) {
        break missingId;
      }

      id = ViewIds.containerOverviewSecond;
      ConstraintLayout containerOverviewSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerOverviewSecond == null) {
        break missingId;
      }

      id = ViewIds.containerLastSessionsHeader;
      ConstraintLayout containerLastSessionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerLastSessionsHeader == null) {
        break missingId;
      }

      id = ViewIds.lblTotalCost;
      LabelAtom lblTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalCost == null) {
        break missingId;
      }

      id = ViewIds.lblViewAll;
      LabelAtom lblViewAll = ViewBindings.findChildViewById(rootView, id);
      if (lblViewAll == null) {
        break missingId;
      }

      id = ViewIds.lblLastSessionsEmpty;
      LabelAtom lblLastSessionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lblLastSessionsEmpty == null) {
        break missingId;
      }

      // A second ButtonAtom, separate from actionButton; both must be present for bind to succeed.
      id = ViewIds.btnFullErrorReload;
      ButtonAtom btnFullErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (btnFullErrorReload == null) {
        break missingId;
      }

      id = ViewIds.cardLastSessionsErrorMessage;
      CardMessageMolecule cardLastSessionsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardLastSessionsErrorMessage == null) {
        break missingId;
      }

      // This is the last check. Once it passes, every local is definitely assigned, which the Java
      // compiler needs before the constructor call below is accepted.
      id = ViewIds.rcvLastSessions;
      RecyclerView rcvLastSessions = ViewBindings.findChildViewById(rootView, id);
      if (rcvLastSessions == null) {
        break missingId;
      }

      // The ConstraintLayout cast also applies to the layout root; a root of another type throws
      // ClassCastException even though all 47 lookups passed.
      return new ChartScreenBinding((ConstraintLayout) rootView, firstIcon, secondIcon, actionButton, firstCard, secondCard, chart, headerPanel, chartPanel, filterPanel, footerPanel, summaryPanel, detailPanel, statusPanel, infoPanel, legendPanel, contentPanel, periodSelector, emptyStateBox, titleLabel, subtitleLabel, valueLabel, unitLabel, captionLabel, minLabel, maxLabel, averageLabel, peakLabel, totalLabel, startLabel, endLabel, hintLabel, footnoteLabel, navigator, list, barrier, containerRoot, containerChartLoading, containerChartErrorView, containerErrorView, containerOverviewSecond, containerLastSessionsHeader, lblTotalCost, lblViewAll, lblLastSessionsEmpty, btnFullErrorReload, cardLastSessionsErrorMessage, rcvLastSessions);
    }
    // Only a break reaches this line. getResourceName converts id to its package:type/entry name
    // for the message, and throws Resources.NotFoundException instead if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
