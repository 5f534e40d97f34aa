/*
 * Bridges the status cell's checked-change listener to the presenter. The Kotlin Function1 entry
 * point unboxes the Boolean and forwards it together with the cell's pressed state.
 */
package com.privorio.obmerel.charger_connectivity.mobile.presentation;

import android.view.ViewGroup;

import com.privorio.databinding.ChargerMobileConnectionBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ChargerMobileConnectionActivity$StatusToggleCallback extends Lambda implements Function1<Boolean, Unit> {
    final ChargerMobileConnectionBinding $binding;
    final ChargerMobileConnectionActivity $activity;
    
    ChargerMobileConnectionActivity$StatusToggleCallback(ChargerMobileConnectionBinding binding, ChargerMobileConnectionActivity activity) {
        super(1);
        this.$binding = binding;
        this.$activity = activity;
    }
    
    public final void onStatusToggled(boolean isChecked) {
        ChargerMobilePresenter presenter = $activity.getPresenter();
        ViewGroup statusCell = $binding.cllMobileStatus;
        // isPressed is read at callback time, so the presenter learns whether the cell is pressed
        // at this moment. That can differ from a change made in code through setChecked in
        // setMobileStatus or toggleStatus.
        presenter.onStatusChanged(isChecked, statusCell.isPressed());
    }
    
    @Override
    public Unit invoke(Boolean value) {
        onStatusToggled(value);
        return Unit.INSTANCE;
    }
}
