/*
 * Gives typed access to a status layout with a ConstraintLayout root: two barriers, two
 * connectivity badges, a download badge, an icon, two labels, a progress bar and a tag status. The
 * only entry point besides bind is the three-argument inflate, which hands the inflated root to
 * bind. bind finds each required child by ID in field order and either returns a binding or throws
 * naming the first ID it could not find. The layout field and the private root refer to the same
 * view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privorio.uikit.atoms.atom_label.LabelAtom;
import com.privorio.uikit.molecules.molecule_badge.ConnectivityBadgeMolecule;
import com.privorio.uikit.molecules.molecule_badge.DownloadBadgeMolecule;
import com.privorio.uikit.molecules.molecule_tag_status.TagStatusMolecule;
import app.di5.LayoutIds;
import app.di5.ViewIds;

public final class BadgeStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Barrier fields are found by ID like the other children, and bind fails if either is
   * missing.
   */
  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final Barrier rightBarrier;

  /**
   * Not looked up by ID: bind fills it with the root view cast to ConstraintLayout, so layout and
   * getRoot() return the same instance.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConnectivityBadgeMolecule connectivityBadge;

  /**
   * Shares the ConnectivityBadgeMolecule type with connectivityBadge but comes from a distinct ID.
   */
  @NonNull
  public final ConnectivityBadgeMolecule secondConnectivityBadge;

  @NonNull
  public final DownloadBadgeMolecule downloadBadge;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LabelAtom primaryLabel;

  @NonNull
  public final LabelAtom secondaryLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TagStatusMolecule tagStatus;

  private BadgeStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier leftBarrier,
      @NonNull Barrier rightBarrier, @NonNull ConstraintLayout layout,
      @NonNull ConnectivityBadgeMolecule connectivityBadge,
      @NonNull ConnectivityBadgeMolecule secondConnectivityBadge,
      @NonNull DownloadBadgeMolecule downloadBadge, @NonNull AppCompatImageView iconView,
      @NonNull LabelAtom primaryLabel, @NonNull LabelAtom secondaryLabel,
      @NonNull ProgressBar progressBar, @NonNull TagStatusMolecule tagStatus) {
    this.rootView = rootView;
    this.leftBarrier = leftBarrier;
    this.rightBarrier = rightBarrier;
    this.layout = layout;
    this.connectivityBadge = connectivityBadge;
    this.secondConnectivityBadge = secondConnectivityBadge;
    this.downloadBadge = downloadBadge;
    this.iconView = iconView;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.progressBar = progressBar;
    this.tagStatus = tagStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams suited to the parent's type without
    // attaching. Attaching happens in addView below, so bind receives the layout's own root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(LayoutIds.badgeStatus, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeStatusBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still set to the ID just searched.
    missingId: {
      id = ViewIds.leftBarrier;
      Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = ViewIds.rightBarrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      // The barrier lookups run first and can break out before this point. Once past them, a root
      // that is not a ConstraintLayout throws ClassCastException here, even when later children
      // are missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.connectivityBadge;
      ConnectivityBadgeMolecule connectivityBadge = ViewBindings.findChildViewById(rootView, id);
      if (connectivityBadge == null) {
        break missingId;
      }

      id = ViewIds.secondConnectivityBadge;
      ConnectivityBadgeMolecule secondConnectivityBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondConnectivityBadge == null) {
        break missingId;
      }

      id = ViewIds.downloadBadge;
      DownloadBadgeMolecule downloadBadge = ViewBindings.findChildViewById(rootView, id);
      if (downloadBadge == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.primaryLabel;
      LabelAtom primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ViewIds.secondaryLabel;
      LabelAtom secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tagStatus;
      TagStatusMolecule tagStatus = ViewBindings.findChildViewById(rootView, id);
      if (tagStatus == null) {
        break missingId;
      }

      // The root is cast a second time for the constructor's rootView argument; it is the same
      // object already held in layout.
      return new BadgeStatusBinding((ConstraintLayout) rootView, leftBarrier, rightBarrier, layout,
          connectivityBadge, secondConnectivityBadge, downloadBadge, iconView, primaryLabel,
          secondaryLabel, progressBar, tagStatus);
    }
    // For example, if every view through iconView exists but primaryLabel does not, id still
    // equals ViewIds.primaryLabel here. getResourceName then turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
