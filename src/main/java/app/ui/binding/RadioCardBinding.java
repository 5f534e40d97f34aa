/*
 * Wraps the radio_card layout, a ConstraintLayout root with 21 required child views: a radio
 * button, four buttons, a card message, four groups, an image view, an inner layout, seven labels
 * and two progress indicators. inflate builds the tree and hands the root to bind. bind looks each
 * view up in a fixed order and throws with the resource name of the first one missing. Several
 * fields are filled from ids that differ from their own names, so the id behind each field is set
 * only by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.radiobutton.AtomRadioButton;
import com.privorio.uikit.molecules.molecule_card_message.CardMessageMolecule;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class that provides type-safe access to the layout views.
 */
public final class RadioCardBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout. getRoot returns it, and every lookup
   * searches beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AtomRadioButton radioButton;

  @NonNull
  public final ButtonAtom primaryButton;

  @NonNull
  public final ButtonAtom secondaryButton;

  @NonNull
  public final CardMessageMolecule cardMessage;

  /**
   * One of two CircularProgressIndicator fields. This one comes from id progress_indicator, and
   * viewLoading comes from view_loading.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Bound from id layout_two, an inner layout beneath the root rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  /**
   * Bound from id icon_four.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Bound from id label_ten.
   */
  @NonNull
  public final LabelAtom labelFour;

  /**
   * Bound from id label_three. The numbers in the four numbered label fields do not match their
   * ids.
   */
  @NonNull
  public final LabelAtom labelOne;

  /**
   * Bound from id label_four.
   */
  @NonNull
  public final LabelAtom labelThree;

  /**
   * Bound from id label_nine.
   */
  @NonNull
  public final LabelAtom labelTwo;

  @NonNull
  public final ButtonAtom btnAccept;

  @NonNull
  public final ButtonAtom btnUseAnotherCard;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupError;

  @NonNull
  public final LabelAtom cardNumberLabel;

  @NonNull
  public final LabelAtom expirationDateLabel;

  @NonNull
  public final LabelAtom statusLabel;

  @NonNull
  public final CircularProgressIndicator viewLoading;

  /**
   * Seven LabelAtom, four ButtonAtom, four Group, two CircularProgressIndicator and two
   * ConstraintLayout parameters share types. An
   * argument swap therefore compiles and binds the wrong view.
   */
  private RadioCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AtomRadioButton radioButton, @NonNull ButtonAtom primaryButton,
      @NonNull ButtonAtom secondaryButton, @NonNull CardMessageMolecule cardMessage,
      @NonNull Group groupOne, @NonNull Group groupTwo, @NonNull AppCompatImageView iconView,
      @NonNull ConstraintLayout contentLayout, @NonNull LabelAtom labelOne,
      @NonNull LabelAtom labelTwo, @NonNull LabelAtom labelThree, @NonNull LabelAtom labelFour,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull ButtonAtom btnAccept,
      @NonNull ButtonAtom btnUseAnotherCard, @NonNull Group groupLoading, @NonNull Group groupError,
      @NonNull LabelAtom cardNumberLabel, @NonNull LabelAtom expirationDateLabel,
      @NonNull LabelAtom statusLabel, @NonNull CircularProgressIndicator viewLoading) {
    // Each parameter is stored unchanged in the field of the same name, so which view a field
    // holds depends only on the argument position bind uses.
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardMessage = cardMessage;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.progressIndicator = progressIndicator;
    this.btnAccept = btnAccept;
    this.btnUseAnotherCard = btnUseAnotherCard;
    this.groupLoading = groupLoading;
    this.groupError = groupError;
    this.cardNumberLabel = cardNumberLabel;
    this.expirationDateLabel = expirationDateLabel;
    this.statusLabel = statusLabel;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the card's own root. A true
    // attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.radio_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.radio_button;
      AtomRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonAtom secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.card_message;
      CardMessageMolecule cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.group_one;
      Group groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.group_two;
      Group groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      // A view of another class under icon_four would fail with a ClassCastException at this
      // assignment, since the local variable sets the lookup's result type.
      id = R.id.icon_four;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.layout_two;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The label lookups run label_three, label_nine, label_four, label_ten, and their results go
      // to labelOne through labelFour in that order.
      id = R.id.label_three;
      LabelAtom labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_nine;
      LabelAtom labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_four;
      LabelAtom labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_ten;
      LabelAtom labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // A missing progress_indicator is reported only when all twelve earlier views exist.
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The accept and use-another-card buttons are looked up after progress_indicator, so their
      // absence is reported only when it has been found.
      id = R.id.btn_accept;
      ButtonAtom btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_use_another_card;
      ButtonAtom btnUseAnotherCard = ViewBindings.findChildViewById(rootView, id);
      if (btnUseAnotherCard == null) {
        break missingId;
      }

      id = R.id.group_loading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.group_error;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.card_number_label;
      LabelAtom cardNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLabel == null) {
        break missingId;
      }

      id = R.id.expiration_date_label;
      LabelAtom expirationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLabel == null) {
        break missingId;
      }

      id = R.id.status_label;
      LabelAtom statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.view_loading;
      CircularProgressIndicator viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's order. With seven LabelAtom
      // arguments, exchanging cardNumberLabel and statusLabel, for example, would still compile.
      return new RadioCardBinding((ConstraintLayout) rootView, radioButton, primaryButton,
          secondaryButton, cardMessage, groupOne, groupTwo, iconView, contentLayout, labelOne,
          labelTwo, labelThree, labelFour, progressIndicator, btnAccept, btnUseAnotherCard,
          groupLoading, groupError, cardNumberLabel, expirationDateLabel, statusLabel, viewLoading);
    }
    // For example, if every view before view_loading is found, id holds R.id.view_loading and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because a missing view throws here, a returned binding always has all 21 child fields set to
    // non-null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
