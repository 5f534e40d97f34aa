/*
 * Binds the activity_alra_via_detail layout: an app bar, an image and a label for the charger, a
 * connection image, a PrivorioSeekBarCustom and a SessionSummaryRow. Inflation through either
 * inflate overload always ends in bind, which finds the six children by ID and wraps them together
 * with the ConstraintLayout root. The binding keeps no other state, and its public fields are
 * final, so the views found at bind time are the ones it exposes for its whole life.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.commons.presentation.SessionSummaryRow;
import com.privorio.commons.presentation.privorio_seekbar.PrivorioSeekBarCustom;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityAlraViaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final ImageView imgCharger;

  @NonNull
  public final TextView lblCharger;

  @NonNull
  public final ImageView imgConnection;

  @NonNull
  public final PrivorioSeekBarCustom chargeDetailPrivorioSeekBar;

  @NonNull
  public final SessionSummaryRow currentSessionRow;

  private ActivityAlraViaDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull ImageView imgCharger, @NonNull TextView lblCharger, @NonNull ImageView imgConnection, @NonNull PrivorioSeekBarCustom chargeDetailPrivorioSeekBar, @NonNull SessionSummaryRow currentSessionRow) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imgCharger = imgCharger;
    this.lblCharger = lblCharger;
    this.imgConnection = imgConnection;
    this.chargeDetailPrivorioSeekBar = chargeDetailPrivorioSeekBar;
    this.currentSessionRow = currentSessionRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlraViaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlraViaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alra_via_detail, parent, false);
    // When attaching, parent must be non-null. The view is added after inflation so the inflater's
    // return value is the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlraViaDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id set to the missing view's ID. For instance, if
    // lbl_charger is absent, toolbar and img_charger have already been found, id equals
    // R.id.lbl_charger, and the message names it.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.img_charger;
      ImageView imgCharger = ViewBindings.findChildViewById(rootView, id);
      if (imgCharger == null) {
        break missingId;
      }

      id = R.id.lbl_charger;
      TextView lblCharger = ViewBindings.findChildViewById(rootView, id);
      if (lblCharger == null) {
        break missingId;
      }

      id = R.id.img_connection;
      ImageView imgConnection = ViewBindings.findChildViewById(rootView, id);
      if (imgConnection == null) {
        break missingId;
      }

      id = R.id.charge_detail_privorio_seek_bar;
      PrivorioSeekBarCustom chargeDetailPrivorioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailPrivorioSeekBar == null) {
        break missingId;
      }

      id = R.id.current_session_row;
      SessionSummaryRow currentSessionRow = ViewBindings.findChildViewById(rootView, id);
      if (currentSessionRow == null) {
        break missingId;
      }

      return new ActivityAlraViaDetailBinding((ConstraintLayout) rootView, toolbar, imgCharger, lblCharger, imgConnection, chargeDetailPrivorioSeekBar, currentSessionRow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
