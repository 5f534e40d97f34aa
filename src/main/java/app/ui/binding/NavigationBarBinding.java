/*
 * Binds a layout made of a title label, a top navigation bar and eight included sub-layouts. For
 * each included layout, the child view is found by id and passed to that layout's own binding
 * class, so this binding holds other bindings rather than raw views. inflate inflates the layout
 * and calls bind. The nested bindings run in the order listed in bind, each completing before the
 * next lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di5.LayoutIds;
import app.di5.ViewIds;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule;

public final class NavigationBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * These eight fields hold nested bindings, not views; reach their children through each
   * binding's own fields.
   */
  public final LabelBinding2 sectionHeader;

  public final LabelPairBinding summary;

  public final ProgressLabelBinding footer;

  public final LabelImageBinding detailRow;

  public final ImageLabelsBinding toggleRow;

  public final ImageProgressBinding statusCard;

  public final DetailBinding actionRow;

  public final LabelProgressBinding buttonRow;

  public final TopNavigationBarMolecule navigationBar;

  public final LabelAtom titleLabel;

  /**
   * Eight nested bindings of distinct types follow the two views, so a misplaced argument fails to
   * compile rather than binding silently.
   */
  private NavigationBarBinding(ConstraintLayout rootView, LabelAtom titleLabel,
      TopNavigationBarMolecule navigationBar, LabelBinding2 sectionHeader,
      DetailBinding actionRow, ImageProgressBinding statusCard, ImageLabelsBinding toggleRow,
      LabelImageBinding detailRow, ProgressLabelBinding footer, LabelPairBinding summary,
      LabelProgressBinding buttonRow) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.navigationBar = navigationBar;
    this.sectionHeader = sectionHeader;
    this.actionRow = actionRow;
    this.statusCard = statusCard;
    this.toggleRow = toggleRow;
    this.detailRow = detailRow;
    this.footer = footer;
    this.summary = summary;
    this.buttonRow = buttonRow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavigationBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the view is added to it after
   * inflation.
   */
  public static NavigationBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.navigationBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails in two ways. A missing child here breaks out of missingId and is reported below; a
   * missing view inside an included layout makes that layout's bind throw its own exception, which
   * leaves this method directly.
   */
  public static NavigationBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.navigationTitleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The id read is appBar, although the field is named navigationBar; in this layout the id is
      // typed as TopNavigationBarMolecule.
      id = ViewIds.appBar;
      TopNavigationBarMolecule navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.sectionHeader;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      // Declared outside the if so it is still in scope afterwards. Because the else branch always
      // breaks, the compiler treats it as assigned after the if.
      LabelBinding2 sectionHeaderBinding;
      if (sectionHeader != null) {
        // Runs the included layout's own bind on this child; nothing further is looked up until it
        // returns.
        sectionHeaderBinding = LabelBinding2.bind(sectionHeader);
      } else {
        break missingId;
      }

      id = ViewIds.actionRow;
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      DetailBinding actionRowBinding;
      if (actionRow != null) {
        actionRowBinding = DetailBinding.bind(actionRow);
      } else {
        break missingId;
      }

      id = ViewIds.statusCard;
      View statusCard = ViewBindings.findChildViewById(rootView, id);
      ImageProgressBinding statusCardBinding;
      if (statusCard != null) {
        statusCardBinding = ImageProgressBinding.bind(statusCard);
      } else {
        break missingId;
      }

      id = ViewIds.toggleRow;
      View toggleRow = ViewBindings.findChildViewById(rootView, id);
      ImageLabelsBinding toggleRowBinding;
      if (toggleRow != null) {
        toggleRowBinding = ImageLabelsBinding.bind(toggleRow);
      } else {
        break missingId;
      }

      id = ViewIds.detailRow;
      View detailRow = ViewBindings.findChildViewById(rootView, id);
      LabelImageBinding detailRowBinding;
      if (detailRow != null) {
        detailRowBinding = LabelImageBinding.bind(detailRow);
      } else {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      ProgressLabelBinding footerBinding;
      if (footer != null) {
        footerBinding = ProgressLabelBinding.bind(footer);
      } else {
        break missingId;
      }

      id = ViewIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      LabelPairBinding summaryBinding;
      if (summary != null) {
        summaryBinding = LabelPairBinding.bind(summary);
      } else {
        break missingId;
      }

      id = ViewIds.buttonRow;
      View buttonRow = ViewBindings.findChildViewById(rootView, id);
      LabelProgressBinding buttonRowBinding;
      if (buttonRow != null) {
        buttonRowBinding = LabelProgressBinding.bind(buttonRow);
      } else {
        break missingId;
      }

      // Only reached when every nested bind has returned; the root cast requires a
      // ConstraintLayout.
      return new NavigationBarBinding((ConstraintLayout) rootView, titleLabel, navigationBar, sectionHeaderBinding, actionRowBinding, statusCardBinding, toggleRowBinding, detailRowBinding, footerBinding, summaryBinding, buttonRowBinding);
    }
    // Reports only ids missing at this level. An id missing inside an included layout has already
    // thrown from that layout's bind and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
