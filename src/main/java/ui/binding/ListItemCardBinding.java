/*
 * Binds a card layout that holds two ButtonAtom buttons, a close image button, a progress bar,
 * leading and trailing icons, a title and subtitle label, and an inner ConstraintLayout. inflate
 * builds the tree, optionally adds it to parent, and passes the root to bind. bind checks nine
 * children by ID in turn and throws an error naming the first one absent. The card root is exposed
 * both through getRoot and as cardView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.uikit.atoms.atom_button.ButtonAtom;
import com.privorio.uikit.atoms.atom_label.LabelAtom;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemCardBinding
    implements ViewBinding {

  /**
   * The CardView at the top of the tree; cardView points at this same object.
   */
  private final @NonNull CardView rootView;

  public final ButtonAtom primaryButton;

  public final ButtonAtom secondaryButton;

  public final AppCompatImageButton closeButton;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is never null once bind returns.
   */
  public final CardView cardView;

  public final ConstraintLayout contentLayout;

  public final ProgressBar progressBar;

  public final AppCompatImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final LabelAtom subtitleLabel;

  public final LabelAtom titleLabel;

  private ListItemCardBinding(@NonNull CardView rootView, ButtonAtom primaryButton,
      ButtonAtom secondaryButton, AppCompatImageButton closeButton, CardView cardView,
      ConstraintLayout contentLayout, ProgressBar progressBar, AppCompatImageView leadingIcon,
      AppCompatImageView trailingIcon, LabelAtom subtitleLabel, LabelAtom titleLabel) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  public @NonNull CardView getRoot() {
    return rootView;
  }

  public static @NonNull ListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the card itself; with true it would return
    // parent, and the CardView cast in bind would then apply to parent.
    View root = inflater.inflate(res.Layout.listItemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ListItemCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = res.Id.primaryButton;
      ButtonAtom primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = res.Id.secondaryButton;
      ButtonAtom secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = res.Id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = res.Id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = res.Id.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = res.Id.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = res.Id.subtitleLabel;
      LabelAtom subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = res.Id.titleLabel;
      LabelAtom titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // progressBar is checked last among the lookups, so it is reported only when all eight
      // earlier children are present.
      id = res.Id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, and only after all nine
      // lookups have passed.
      CardView cardView = (CardView) rootView;

      return new ListItemCardBinding((CardView) rootView, primaryButton, secondaryButton,
          closeButton, cardView, contentLayout, progressBar, leadingIcon, trailingIcon, subtitleLabel,
          titleLabel);
    }
    // getResourceName turns the stored integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
