/*
 * Wraps one inflated action-buttons layout so callers reach its two buttons, its icon and its two
 * labels through typed final fields instead of repeated lookups. inflate creates the view tree and
 * hands it to bind. bind looks up each child by ID and throws if any is absent; otherwise it
 * builds the instance through the private constructor. Every field is set once at construction, so
 * a binding keeps the same views for its lifetime.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionButtonsBinding
    implements ViewBinding {

  /**
   * The ConstraintLayout at the top of the inflated tree, returned by getRoot so the caller can
   * place the whole layout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final LabelAtom actionSubtitleLabel;

  public final LabelAtom actionTitleLabel;

  public final AppCompatImageView buttonIcon;

  public final ButtonAtom firstButton;

  public final ButtonAtom secondButton;

  private ActionButtonsBinding(@NonNull ConstraintLayout rootView,
      LabelAtom actionSubtitleLabel, LabelAtom actionTitleLabel,
      AppCompatImageView buttonIcon, ButtonAtom firstButton, ButtonAtom secondButton) {
    this.rootView = rootView;
    this.actionSubtitleLabel = actionSubtitleLabel;
    this.actionTitleLabel = actionTitleLabel;
    this.buttonIcon = buttonIcon;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // the parent only supplies layout parameters; bind needs that root, so any attaching is left
    // to the addView below.
    View root = inflater.inflate(res.Layout.actionButtons, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActionButtonsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = res.Id.firstButton;
      ButtonAtom firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = res.Id.secondButton;
      ButtonAtom secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = res.Id.buttonIcon;
      AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = res.Id.actionSubtitleLabel;
      LabelAtom actionSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitleLabel == null) {
        break missingId;
      }

      id = res.Id.actionTitleLabel;
      LabelAtom actionTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, after all
      // five lookups have passed.
      return new ActionButtonsBinding((ConstraintLayout) rootView, actionSubtitleLabel,
          actionTitleLabel, buttonIcon, firstButton, secondButton);
    }
    // id still holds the last ID tried, so the message names the first missing view in lookup
    // order; with both buttons absent it reports firstButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
