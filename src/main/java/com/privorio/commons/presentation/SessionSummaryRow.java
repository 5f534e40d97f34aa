/*
 * Displays one summary row of connection time, cost and energy, each in its own label of an
 * inflated layout. Each setter writes the label text first and then colors part of it with the
 * body_onPrimary color, so the highlight applies to the text just set. The setters share no state
 * and can be called in any order.
 */
package com.privorio.commons.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privorio.R;
import com.privorio.databinding.RowSessionSummaryBinding;
import com.privorio.extensions.view.LabelStyler;
import com.privorio.utils.color.ContextColorUtils;
import com.privorio.uikit.atoms.atom_label.LabelAtom;
import app.util5.NumberFormatKtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionSummaryRow extends ConstraintLayout {
    private final RowSessionSummaryBinding binding;

    public SessionSummaryRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RowSessionSummaryBinding inflatedBinding = RowSessionSummaryBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflatedBinding;
    }

    // The mask bits mark which arguments take their default values
    public SessionSummaryRow(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SessionSummaryRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final void setConnectionTime(int hours, int minutes) {
        LabelAtom labelAtom = this.binding.lblTimeValue;
        // Hours and minutes are passed as strings into the format resource, so 2 and 5 fill its
        // placeholders as "2" and "5" without padding.
        labelAtom.setText(getContext().getString(R.string.monthly_sessions_connection_time_value, String.valueOf(hours), String.valueOf(minutes)));
        LabelAtom labelAtom2 = this.binding.lblTimeValue;
        Context context = getContext();
        // Called after setText because it styles the label's current text; reversing the order
        // would lose the highlight.
        LabelStyler.highlightUnits(labelAtom2, ContextColorUtils.getColor(context, R.color.body_onPrimary));
    }

    public final void setCost(float cost, String currencyIsoCode) {
        TextView textView = this.binding.lblCostValue;
        Context context = getContext();
        // The float is boxed and handed with the currency code and color to a formatter that
        // returns styled text, so no separate highlight step follows.
        textView.setText(NumberFormatKtKt.formatCurrencySpanned(Float.valueOf(cost), currencyIsoCode, Integer.valueOf(ContextColorUtils.getColor(context, R.color.body_onPrimary))));
    }

    public final void setEnergy(float energy, String energyUnit) {
        LabelAtom labelAtom = this.binding.lblEnergyValue;
        // Float concatenation adds no separator, so 12.5 and "kWh" give "12.5kWh" and 3 gives
        // "3.0kWh"; only the unit substring is then recolored.
        labelAtom.setText(energy + energyUnit);
        LabelAtom labelAtom2 = this.binding.lblEnergyValue;
        Context context = getContext();
        LabelStyler.highlightText(labelAtom2, energyUnit, ContextColorUtils.getColor(context, R.color.body_onPrimary));
    }
}
