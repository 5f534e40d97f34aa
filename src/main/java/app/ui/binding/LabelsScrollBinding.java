/*
 * Gives typed access to a layout with a ConstraintLayout root holding two buttons, five labels, a
 * ScrollView and an app bar. inflate builds the tree from LayoutIds.labelsScroll, can add it to
 * parent, and passes the root to bind. bind resolves the nine children by ViewIds in a fixed order
 * and throws on the first one not found. Otherwise it fills the binding's final fields through the
 * private constructor. There is only a three-argument inflate, so callers pass a parent, or null
 * with attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class LabelsScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonAtom firstButton;

  @NonNull
  public final ButtonAtom secondButton;

  /**
   * The five labels come from the detail-prefixed IDs, ViewIds.detailFirstLabel through
   * detailFifthLabel, looked up in that order.
   */
  @NonNull
  public final LabelAtom firstLabel;

  @NonNull
  public final LabelAtom secondLabel;

  @NonNull
  public final LabelAtom thirdLabel;

  @NonNull
  public final LabelAtom fourthLabel;

  @NonNull
  public final LabelAtom fifthLabel;

  /**
   * Bound from ViewIds.labelsScrollView, not ViewIds.scrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarOrganism appBar;

  private LabelsScrollBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonAtom firstButton, @NonNull final ButtonAtom secondButton,
      @NonNull final LabelAtom firstLabel, @NonNull final LabelAtom secondLabel,
      @NonNull final LabelAtom thirdLabel, @NonNull final LabelAtom fourthLabel,
      @NonNull final LabelAtom fifthLabel, @NonNull final ScrollView scrollView,
      @NonNull final AppBarOrganism appBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.scrollView = scrollView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.labelsScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelsScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it on the first missing
    // view and skips the later lookups. For example, with detailSecondLabel and appBar both
    // absent, the message names detailSecondLabel.
    missingId: {
      id = ViewIds.labelsFirstButton;
      ButtonAtom firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.labelsSecondButton;
      ButtonAtom secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.detailFirstLabel;
      LabelAtom firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.detailSecondLabel;
      LabelAtom secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.detailThirdLabel;
      LabelAtom thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.detailFourthLabel;
      LabelAtom fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.detailFifthLabel;
      LabelAtom fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ViewIds.labelsScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarOrganism appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It is reached
      // only after all nine lookups succeed.
      return new LabelsScrollBinding((ConstraintLayout) rootView, firstButton, secondButton,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, scrollView, appBar);
    }
    // getResourceName gives the readable name of the failing ID for the message, and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
