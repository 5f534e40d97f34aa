/*
 * Wraps the charger_detail layout in an object whose final fields hold its views, so callers read
 * views without casting or searching by id. inflate builds the view tree from the layout and hands
 * its root to bind. bind looks up each of 23 required views under that root in a fixed order,
 * stops at the first one that is absent, and throws with that view's resource name. Only after
 * every lookup succeeds does bind cast the root to ConstraintLayout and call the private
 * constructor, so a returned binding never holds a null view. Callers can also call bind directly
 * on a view tree they inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_cell.CellMolecule;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class that provides type-safe access to the layout views.
 */
public final class ChargerDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind sets it by casting the view it was given, so
   * that view must itself be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final CellMolecule cellView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ContextualMessageMolecule messageView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Group group;

  /**
   * Bound from the view with id action_button, not from an id that matches this field's name. bind
   * looks it up first, so its absence is reported before any other.
   */
  @NonNull
  public final ButtonAtom primaryButton;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LabelAtom labelEight;

  @NonNull
  public final LabelAtom labelFive;

  @NonNull
  public final LabelAtom labelFour;

  @NonNull
  public final LabelAtom labelOne;

  @NonNull
  public final LabelAtom labelSeven;

  @NonNull
  public final LabelAtom labelSix;

  @NonNull
  public final LabelAtom labelThree;

  @NonNull
  public final LabelAtom labelTwo;

  /**
   * Takes the root and then the 23 child views in the order bind looks them up, which differs from
   * the order the fields are declared in. Eight LabelAtom, four AppCompatImageView and three child
   * ConstraintLayout parameters each share a type, so the call in bind matches them only by
   * position.
   */
  private ChargerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonAtom primaryButton, @NonNull CellMolecule cellView,
      @NonNull ContextualMessageMolecule messageView, @NonNull Group group,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull ImageView imageThree, @NonNull AppCompatImageView iconFour,
      @NonNull AppCompatImageView iconFive, @NonNull ImageView imageSix,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree, @NonNull FrameLayout frameContainer,
      @NonNull LabelAtom labelOne, @NonNull LabelAtom labelTwo, @NonNull LabelAtom labelThree,
      @NonNull LabelAtom labelFour, @NonNull LabelAtom labelFive, @NonNull LabelAtom labelSix,
      @NonNull LabelAtom labelSeven, @NonNull LabelAtom labelEight,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.cellView = cellView;
    this.messageView = messageView;
    this.group = group;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.imageThree = imageThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.imageSix = imageSix;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.frameContainer = frameContainer;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent while still returning the root itself. Inflating with attachToRoot true would
    // return the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.charger_detail, parent, false);
    // Attaching is done by hand after inflation. A true flag needs a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a layout edit that removes or renames one of the bound
    // ids fails here at inflation rather than later when the view is used.
    return bind(root);
  }

  @NonNull
  public static ChargerDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below with break,
    // while full success leaves through the return inside the block. The code after the block
    // therefore runs only on failure.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches beneath the root for the id and returns null when nothing
      // matches. The local's declared type sets the class of the result, so a view of another
      // class under this id fails with a ClassCastException at this assignment.
      ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.cell_view;
      CellMolecule cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = R.id.message_view;
      ContextualMessageMolecule messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five;
      AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.layout_one;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_three;
      ConstraintLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.label_one;
      LabelAtom labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      LabelAtom labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      LabelAtom labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      LabelAtom labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      LabelAtom labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      LabelAtom labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      LabelAtom labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_eight;
      LabelAtom labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast runs only after all 23 lookups succeed. A root that is not a ConstraintLayout
      // therefore fails with a ClassCastException here rather than with the missing-view message.
      return new ChargerDetailBinding((ConstraintLayout) rootView, primaryButton, cellView,
          messageView, group, iconOne, iconTwo, imageThree, iconFour, iconFive, imageSix,
          layoutOne, layoutTwo, layoutThree, frameContainer, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, labelEight, progressIndicator);
    }
    // For example, if action_button and cell_view are found but message_view is not, id still
    // holds R.id.message_view. The message then ends with that id's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws a NullPointerException instead of returning null, so callers of bind and
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
