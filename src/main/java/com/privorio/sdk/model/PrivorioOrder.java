/*
 * Summarises one order: an id, money figures, counts of seconds, delivered energy, a currency and
 * related charger, group and type objects. Subtotal and tax are boxed and may be null. Total, tax
 * percentage, energy and the second counts are primitives with no null state. equals and hashCode
 * walk the same twelve fields in constructor order and defer to the nested objects' own equality
 * and hashes.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrivorioOrder {
    private final long id;
    private final PrivorioCurrency currency;
    private final Double subtotal;
    private final Double tax;
    private final PrivorioOrderType type;
    private final double taxPercentage;
    private final double total;
    /**
     * Held in an int, so values above Integer.MAX_VALUE seconds (about 68 years) do not fit.
     */
    private final int chargingTimeInSeconds;
    /**
     * Whole seconds in an int, unlike the millisecond longs in SyncedChargingSession.
     */
    private final int createdAtInSeconds;
    private final double energyInKwh;
    private final PrivorioOrderCharger charger;
    /**
     * Filled from the constructor parameter named orderGroup.
     */
    private final PrivorioOrderGroup group;

    /**
     * Parameter order differs from field order: currency, charger and orderGroup come last, after
     * energyInKwh.
     */
    public PrivorioOrder(long id, Double subtotal, Double tax, PrivorioOrderType type, double taxPercentage, double total, int chargingTimeInSeconds, int createdAtInSeconds, double energyInKwh, PrivorioCurrency currency, PrivorioOrderCharger charger, PrivorioOrderGroup orderGroup) {
        this.id = id;
        this.subtotal = subtotal;
        this.tax = tax;
        this.type = type;
        this.taxPercentage = taxPercentage;
        this.total = total;
        this.chargingTimeInSeconds = chargingTimeInSeconds;
        this.createdAtInSeconds = createdAtInSeconds;
        this.energyInKwh = energyInKwh;
        this.currency = currency;
        this.charger = charger;
        this.group = orderGroup;
    }

    public final PrivorioOrderCharger getCharger() {
        return this.charger;
    }

    public final int getChargingTimeInSeconds() {
        return this.chargingTimeInSeconds;
    }

    public final int getCreatedAtInSeconds() {
        return this.createdAtInSeconds;
    }

    public final PrivorioCurrency getCurrency() {
        return this.currency;
    }

    public final double getEnergyInKwh() {
        return this.energyInKwh;
    }

    public final PrivorioOrderGroup getGroup() {
        return this.group;
    }

    public final Double getSubtotal() {
        return this.subtotal;
    }

    public final Double getTax() {
        return this.tax;
    }

    public final double getTaxPercentage() {
        return this.taxPercentage;
    }

    public final double getTotal() {
        return this.total;
    }

    public final PrivorioOrderType getType() {
        return this.type;
    }

    /**
     * The nested ifs stop at the first differing field. Doubles use Double.compare, so NaN matches
     * NaN and 0.0 differs from -0.0; boxed and object fields use a null-safe check.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PrivorioOrder) {
                PrivorioOrder privorioOrder = (PrivorioOrder) other;
                if (this.id == privorioOrder.id && Intrinsics.areEqual(this.subtotal, privorioOrder.subtotal) && Intrinsics.areEqual(this.tax, privorioOrder.tax) && Intrinsics.areEqual(this.type, privorioOrder.type)) {
                    if (Double.compare(this.taxPercentage, privorioOrder.taxPercentage) == 0) {
                        if (Double.compare(this.total, privorioOrder.total) == 0) {
                            if (this.chargingTimeInSeconds == privorioOrder.chargingTimeInSeconds) {
                                if (this.createdAtInSeconds == privorioOrder.createdAtInSeconds) {
                                    if (Double.compare(this.energyInKwh, privorioOrder.energyInKwh) == 0 && Intrinsics.areEqual(this.currency, privorioOrder.currency) && Intrinsics.areEqual(this.charger, privorioOrder.charger) && Intrinsics.areEqual(this.group, privorioOrder.group)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds with multiplier 31 in constructor order and adds 0 for each null boxed or object
     * field. Int fields are added as they are, so chargingTimeInSeconds = 60 adds 60 before the
     * next multiply.
     */
    public int hashCode() {
        int result = Long.hashCode(this.id) * 31;
        Double value = this.subtotal;
        // Becomes the group hash and stays 0 when group is null; it is added last with no further
        // multiply.
        int i = 0;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.tax;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        PrivorioOrderType privorioOrderType = this.type;
        result = (((((((((result + (privorioOrderType != null ? privorioOrderType.hashCode() : 0)) * 31) + Double.hashCode(this.taxPercentage)) * 31) + Double.hashCode(this.total)) * 31) + this.chargingTimeInSeconds) * 31) + this.createdAtInSeconds) * 31;
        // The primitive energyInKwh is autoboxed into the reused Double local, which gives the
        // same hash as Double.hashCode on the primitive.
        value = this.energyInKwh;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        PrivorioCurrency currencyValue = this.currency;
        result = (result + (currencyValue != null ? currencyValue.hashCode() : 0)) * 31;
        PrivorioOrderCharger chargerValue = this.charger;
        result = (result + (chargerValue != null ? chargerValue.hashCode() : 0)) * 31;
        PrivorioOrderGroup groupValue = this.group;
        if (groupValue != null) {
            i = groupValue.hashCode();
        }
        return result + i;
    }

    /**
     * Prints all twelve fields in constructor order; the group object appears under the label
     * group.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PrivorioOrder(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", subtotal=");
        stringBuilder.append(this.subtotal);
        stringBuilder.append(", tax=");
        stringBuilder.append(this.tax);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", taxPercentage=");
        stringBuilder.append(this.taxPercentage);
        stringBuilder.append(", total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", chargingTimeInSeconds=");
        stringBuilder.append(this.chargingTimeInSeconds);
        stringBuilder.append(", createdAtInSeconds=");
        stringBuilder.append(this.createdAtInSeconds);
        stringBuilder.append(", energyInKwh=");
        stringBuilder.append(this.energyInKwh);
        stringBuilder.append(", currency=");
        stringBuilder.append(this.currency);
        stringBuilder.append(", charger=");
        stringBuilder.append(this.charger);
        stringBuilder.append(", group=");
        stringBuilder.append(this.group);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
