/*
 * Binds the activity_alra_via_payment_summary layout: an app bar and six text views for the card
 * number, charge end time, cost, currency, tax base and tax rate, all under a ConstraintLayout
 * root. Both inflate overloads lead to bind, which looks up each of the seven children by ID and
 * fails on the first one that is absent.
 */
package com.privorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privorio.R;
import com.privorio.uikit.organisms.organism_app_bar.AppBarOrganism;

public final class ActivityAlraViaPaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOrganism toolbar;

  @NonNull
  public final TextView lblCardNumber;

  @NonNull
  public final TextView lblChargeEndsAtValue;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView taxBase;

  @NonNull
  public final TextView taxRate;

  private ActivityAlraViaPaymentSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOrganism toolbar, @NonNull TextView lblCardNumber, @NonNull TextView lblChargeEndsAtValue, @NonNull TextView cost, @NonNull TextView currency, @NonNull TextView taxBase, @NonNull TextView taxRate) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lblCardNumber = lblCardNumber;
    this.lblChargeEndsAtValue = lblChargeEndsAtValue;
    this.cost = cost;
    this.currency = currency;
    this.taxBase = taxBase;
    this.taxRate = taxRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlraViaPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment, so the root keeps no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlraViaPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself. With attachToRoot true
    // it would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_alra_via_payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlraViaPaymentSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in a fixed order, toolbar first and tax_rate last. Each one that returns
    // null exits with id set to its ID, so when cost and currency are both absent only cost is
    // reported.
    missingId: {
      id = R.id.toolbar;
      AppBarOrganism toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lbl_card_number;
      TextView lblCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblCardNumber == null) {
        break missingId;
      }

      id = R.id.lbl_charge_ends_at_value;
      TextView lblChargeEndsAtValue = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeEndsAtValue == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.tax_base;
      TextView taxBase = ViewBindings.findChildViewById(rootView, id);
      if (taxBase == null) {
        break missingId;
      }

      id = R.id.tax_rate;
      TextView taxRate = ViewBindings.findChildViewById(rootView, id);
      if (taxRate == null) {
        break missingId;
      }

      // Only reached with every child non-null, so each @NonNull field holds a real view; the cast
      // needs the root to be a ConstraintLayout.
      return new ActivityAlraViaPaymentSummaryBinding((ConstraintLayout) rootView, toolbar, lblCardNumber, lblChargeEndsAtValue, cost, currency, taxBase, taxRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a custom exception type, with the
    // resource name appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
