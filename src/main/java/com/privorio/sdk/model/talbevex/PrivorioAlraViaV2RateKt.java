/*
 * Computes the cost and currency of a charging rate by switching on the rate's concrete subtype.
 * For calculateCost, access and time rates give a fee-based figure, energy rates are passed with
 * the consumed energy to AlraViaRateMapper, and the reservation singleton costs nothing.
 * getCurrency reads the currency code from the same subtypes and returns an empty string for
 * reservations. Both methods throw NoWhenBranchMatchedException for any subtype that none of their
 * branches matches.
 */
package com.privorio.sdk.model.talbevex;

import app.alravia.mapper.AlraViaRateMapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PrivorioAlraViaV2RateKt {
    /**
     * Only the energy branch uses consumedEnergy. The access branch returns the connection fee
     * alone, and the time branch's result does not depend on consumedEnergy either.
     */
    public static final float calculateCost(PrivorioAlraViaV2Rate privorioAlraViaV2Rate, int consumedEnergy) {
        Intrinsics.checkParameterIsNotNull(privorioAlraViaV2Rate, "$this$calculateCost");
        if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2AccessRate) {
            return ((PrivorioAlraViaV2Rate.PrivorioAlraViaV2AccessRate) privorioAlraViaV2Rate).getConnectionFee();
        }
        if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2EnergyRate) {
            AlraViaRateMapper calculator = AlraViaRateMapper.INSTANCE;
            PrivorioAlraViaV2Rate.PrivorioAlraViaV2EnergyRate privorioAlraViaV2EnergyRate = (PrivorioAlraViaV2Rate.PrivorioAlraViaV2EnergyRate) privorioAlraViaV2Rate;
            // the last float argument (the voltage) keeps its default value
            return calculator.calculateAcCost(privorioAlraViaV2EnergyRate.getPricePerKwh(), 1, privorioAlraViaV2EnergyRate.getConnectionFee(), consumedEnergy);
        } else if (Intrinsics.areEqual(privorioAlraViaV2Rate, PrivorioAlraViaV2Rate.PrivorioAlraViaV2ReservationTimeRate.INSTANCE)) {
            return 0.0f;
        } else {
            if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2TimeRate) {
                AlraViaRateMapper calculator = AlraViaRateMapper.INSTANCE;
                PrivorioAlraViaV2Rate.PrivorioAlraViaV2TimeRate privorioAlraViaV2TimeRate = (PrivorioAlraViaV2Rate.PrivorioAlraViaV2TimeRate) privorioAlraViaV2Rate;
                // Delegates to calculateTimeCost with the hourly price, the constant 1 and the
                // connection fee. Calling calculateCost twice with different consumedEnergy values
                // gives the same result for a time rate.
                return calculator.calculateTimeCost(privorioAlraViaV2TimeRate.getPricePerHour(), 1, privorioAlraViaV2TimeRate.getConnectionFee());
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final String getCurrency(PrivorioAlraViaV2Rate privorioAlraViaV2Rate) {
        Intrinsics.checkParameterIsNotNull(privorioAlraViaV2Rate, "$this$getCurrency");
        if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2AccessRate) {
            return ((PrivorioAlraViaV2Rate.PrivorioAlraViaV2AccessRate) privorioAlraViaV2Rate).getCurrencyCode();
        }
        if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2EnergyRate) {
            return ((PrivorioAlraViaV2Rate.PrivorioAlraViaV2EnergyRate) privorioAlraViaV2Rate).getCurrencyCode();
        } else if (Intrinsics.areEqual(privorioAlraViaV2Rate, PrivorioAlraViaV2Rate.PrivorioAlraViaV2ReservationTimeRate.INSTANCE)) {
            // Reservation rates carry no currency code, so a non-null empty string is returned in
            // their place.
            return "";
        } else {
            if (privorioAlraViaV2Rate instanceof PrivorioAlraViaV2Rate.PrivorioAlraViaV2TimeRate) {
                return ((PrivorioAlraViaV2Rate.PrivorioAlraViaV2TimeRate) privorioAlraViaV2Rate).getCurrencyCode();
            }
            throw new NoWhenBranchMatchedException();
        }
    }
}
