/*
 * Binds a settings form layout with sixteen exposed views: a switch, labels, icons, a divider, a
 * Barrier, a shimmer container, a contextual message and an options list. inflate builds the tree,
 * optionally adds it to parent, and hands the root to bind. bind resolves fifteen children by ID
 * in a fixed order and throws on the first one absent. The root itself fills both rootView and
 * formLayout, and every field is final, so the binding keeps the same views for its lifetime.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.atoms.atom_switch.SwitchAtom;
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageMolecule;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding
    implements ViewBinding {

  private final @NonNull ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, yet it is looked up and checked like any visible child,
   * so the layout must contain a view with the barrier ID.
   */
  public final Barrier barrier;

  public final AppCompatImageView badgeIcon;

  /**
   * Typed as a plain View, so a view of any type under the divider ID satisfies the lookup.
   */
  public final View divider;

  public final AppCompatImageView endIcon;

  /**
   * Same object as rootView; bind takes it from the root by a cast, not from an ID lookup.
   */
  public final ConstraintLayout formLayout;

  public final LabelAtom helperLabel;

  public final LabelAtom headerLabel;

  public final AppCompatImageView placeholderIcon;

  public final ShimmerFrameLayout shimmerLayout;

  public final AppCompatImageView startIcon;

  public final SwitchAtom toggleSwitch;

  public final ContextualMessageMolecule messageBanner;

  public final LinearLayoutCompat optionsList;

  public final LabelAtom footerLabel;

  public final LabelAtom captionLabel;

  public final LabelAtom valueLabel;

  private SettingsFormBinding(@NonNull ConstraintLayout rootView, Barrier barrier,
      AppCompatImageView badgeIcon, View divider,
      AppCompatImageView endIcon, ConstraintLayout formLayout, LabelAtom helperLabel,
      LabelAtom headerLabel, AppCompatImageView placeholderIcon, ShimmerFrameLayout shimmerLayout,
      AppCompatImageView startIcon, SwitchAtom toggleSwitch,
      ContextualMessageMolecule messageBanner, LinearLayoutCompat optionsList, LabelAtom footerLabel,
      LabelAtom captionLabel, LabelAtom valueLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.badgeIcon = badgeIcon;
    this.divider = divider;
    this.endIcon = endIcon;
    this.formLayout = formLayout;
    this.helperLabel = helperLabel;
    this.headerLabel = headerLabel;
    this.placeholderIcon = placeholderIcon;
    this.shimmerLayout = shimmerLayout;
    this.startIcon = startIcon;
    this.toggleSwitch = toggleSwitch;
    this.messageBanner = messageBanner;
    this.optionsList = optionsList;
    this.footerLabel = footerLabel;
    this.captionLabel = captionLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the form root, which bind needs; the add
    // happens separately through addView when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(res.Layout.settingsForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull SettingsFormBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: a layout missing both toggleSwitch and
      // valueLabel names toggleSwitch, because the switch is checked first.
      id = res.Id.toggleSwitch;
      SwitchAtom toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = res.Id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = res.Id.optionsList;
      LinearLayoutCompat optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = res.Id.messageBanner;
      ContextualMessageMolecule messageBanner = ViewBindings.findChildViewById(rootView, id);
      if (messageBanner == null) {
        break missingId;
      }

      id = res.Id.headerLabel;
      LabelAtom headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = res.Id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = res.Id.helperLabel;
      LabelAtom helperLabel = ViewBindings.findChildViewById(rootView, id);
      if (helperLabel == null) {
        break missingId;
      }

      id = res.Id.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = res.Id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = res.Id.captionLabel;
      LabelAtom captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = res.Id.footerLabel;
      LabelAtom footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot break out of the block; a root that is not a
      // ConstraintLayout throws ClassCastException here, after eleven lookups have passed and
      // before placeholderIcon is checked.
      ConstraintLayout formLayout = (ConstraintLayout) rootView;

      id = res.Id.placeholderIcon;
      AppCompatImageView placeholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIcon == null) {
        break missingId;
      }

      id = res.Id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = res.Id.startIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = res.Id.valueLabel;
      LabelAtom valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView argument, so rootView and formLayout
      // end up as the same object.
      return new SettingsFormBinding((ConstraintLayout) rootView, barrier, badgeIcon,
          divider, endIcon, formLayout, helperLabel, headerLabel, placeholderIcon, shimmerLayout,
          startIcon, toggleSwitch, messageBanner, optionsList, footerLabel, captionLabel,
          valueLabel);
    }
    // getResourceName maps the last attempted ID back to its resource name, so the message shows a
    // layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
