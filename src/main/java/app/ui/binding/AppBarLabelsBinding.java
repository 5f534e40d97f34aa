/*
 * Gives typed access to the views of the app_bar_labels layout, so callers need no id lookups of
 * their own. Either inflate overload builds the view tree and hands it to bind, and bind alone can
 * wrap a tree inflated elsewhere. bind fetches each required child by id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that id. When
 * all are present, it passes them to the private constructor. The child with id view_toolbar is
 * kept as a nested TwoLabelBinding2 instead of a bare view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class AppBarLabelsBinding implements ViewBinding {
  /**
   * Root of the tree: the view given to bind, cast to ConstraintLayout. It is private and reached
   * through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Found under the id app_bar_labels_action_button, not the action_button id that
   * ButtonCellsBinding uses.
   */
  public final ButtonAtom actionButton;

  public final ConstraintLayout layoutMain;

  public final LabelAtom prefixFive;

  public final LabelAtom prefixFour;

  public final LabelAtom prefixOne;

  public final LabelAtom prefixSix;

  public final LabelAtom prefixThree;

  public final View separatorBottom;

  public final View separatorTop;

  public final AppBarOrganism viewMocAppBar;

  public final LabelAtom viewSpanish;

  public final LabelAtom viewSpanishCentered;

  public final LabelAtom viewSpanishCenteredIn;

  public final LabelAtom viewSpanishEllipsized;

  public final LabelAtom viewSpanishEllipsizedIn;

  public final LabelAtom viewSpanishIndented;

  public final LabelAtom viewSpanishIndentedIn;

  public final LabelAtom viewSpanishIndented2;

  /**
   * Nested binding made by TwoLabelBinding2.bind from the view with id view_toolbar. Reach its
   * views through this object.
   */
  public final TwoLabelBinding2 viewToolbar;

  public final CircularProgressIndicator viewsProgressIndicator;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private AppBarLabelsBinding(ConstraintLayout rootView,
      ButtonAtom actionButton, ConstraintLayout layoutMain,
      LabelAtom prefixFive, LabelAtom prefixFour, LabelAtom prefixOne,
      LabelAtom prefixSix, LabelAtom prefixThree,
      View separatorBottom, View separatorTop,
      AppBarOrganism viewMocAppBar, LabelAtom viewSpanish,
      LabelAtom viewSpanishCentered, LabelAtom viewSpanishCenteredIn,
      LabelAtom viewSpanishEllipsized, LabelAtom viewSpanishEllipsizedIn,
      LabelAtom viewSpanishIndented, LabelAtom viewSpanishIndentedIn,
      LabelAtom viewSpanishIndented2, TwoLabelBinding2 viewToolbar,
      CircularProgressIndicator viewsProgressIndicator) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layoutMain = layoutMain;
    this.prefixFive = prefixFive;
    this.prefixFour = prefixFour;
    this.prefixOne = prefixOne;
    this.prefixSix = prefixSix;
    this.prefixThree = prefixThree;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.viewMocAppBar = viewMocAppBar;
    this.viewSpanish = viewSpanish;
    this.viewSpanishCentered = viewSpanishCentered;
    this.viewSpanishCenteredIn = viewSpanishCenteredIn;
    this.viewSpanishEllipsized = viewSpanishEllipsized;
    this.viewSpanishEllipsizedIn = viewSpanishEllipsizedIn;
    this.viewSpanishIndented = viewSpanishIndented;
    this.viewSpanishIndentedIn = viewSpanishIndentedIn;
    this.viewSpanishIndented2 = viewSpanishIndented2;
    this.viewToolbar = viewToolbar;
    this.viewsProgressIndicator = viewsProgressIndicator;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. With a null parent the inflater builds no LayoutParams
   * from the root's layout_ attributes, and the caller must add getRoot() to a hierarchy itself.
   */
  public static AppBarLabelsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppBarLabelsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that suit it, while false defers
    // attaching to the addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.app_bar_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarLabelsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup first writes its id into id, so a break leaves id holding the view that was not
    // found. Views after that one are not looked up at all.
    missingId: {
      id = ViewIds.app_bar_labels_action_button;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id. Because the checks run in this order, if both prefix_five and separator_top are
      // missing, the message names prefix_five.
      ButtonAtom actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.layout_main;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = ViewIds.prefix_five;
      LabelAtom prefixFive = ViewBindings.findChildViewById(rootView, id);
      if (prefixFive == null) {
        break missingId;
      }

      id = ViewIds.prefix_four;
      LabelAtom prefixFour = ViewBindings.findChildViewById(rootView, id);
      if (prefixFour == null) {
        break missingId;
      }

      id = ViewIds.prefix_one;
      LabelAtom prefixOne = ViewBindings.findChildViewById(rootView, id);
      if (prefixOne == null) {
        break missingId;
      }

      id = ViewIds.prefix_six;
      LabelAtom prefixSix = ViewBindings.findChildViewById(rootView, id);
      if (prefixSix == null) {
        break missingId;
      }

      id = ViewIds.prefix_three;
      LabelAtom prefixThree = ViewBindings.findChildViewById(rootView, id);
      if (prefixThree == null) {
        break missingId;
      }

      id = ViewIds.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = ViewIds.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ViewIds.view_moc_app_bar;
      AppBarOrganism viewMocAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMocAppBar == null) {
        break missingId;
      }

      id = ViewIds.view_spanish;
      LabelAtom viewSpanish = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanish == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_centered;
      LabelAtom viewSpanishCentered = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishCentered == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_centered_in;
      LabelAtom viewSpanishCenteredIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishCenteredIn == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_ellipsized;
      LabelAtom viewSpanishEllipsized = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishEllipsized == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_ellipsized_in;
      LabelAtom viewSpanishEllipsizedIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishEllipsizedIn == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_indented;
      LabelAtom viewSpanishIndented = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishIndented == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_indented_in;
      LabelAtom viewSpanishIndentedIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishIndentedIn == null) {
        break missingId;
      }

      id = ViewIds.view_spanish_indented_2;
      LabelAtom viewSpanishIndented2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpanishIndented2 == null) {
        break missingId;
      }

      id = ViewIds.view_toolbar;
      // Fetched as a plain View because it only feeds TwoLabelBinding2.bind. Checking it here
      // first means an absent view_toolbar is reported under its own id.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // If the nested bind throws, that exception leaves this method directly and never reaches
      // the message built below.
      TwoLabelBinding2 binding_viewToolbar = TwoLabelBinding2.bind(viewToolbar);

      id = ViewIds.views_progress_indicator;
      CircularProgressIndicator viewsProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewsProgressIndicator == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Any other root fails
      // here with ClassCastException, after all children were found.
      return new AppBarLabelsBinding((ConstraintLayout) rootView, actionButton, layoutMain,
          prefixFive, prefixFour, prefixOne, prefixSix, prefixThree, separatorBottom, separatorTop,
          viewMocAppBar, viewSpanish, viewSpanishCentered, viewSpanishCenteredIn,
          viewSpanishEllipsized, viewSpanishEllipsizedIn, viewSpanishIndented, viewSpanishIndentedIn,
          viewSpanishIndented2, binding_viewToolbar, viewsProgressIndicator);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
