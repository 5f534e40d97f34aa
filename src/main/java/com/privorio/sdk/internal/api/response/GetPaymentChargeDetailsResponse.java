/*
 * Holds the details of one charge payment read from JSON. These are an id, subtotal, tax and tax
 * percentage, a type, a total, energy, charging time, creation time, and three nested entities for
 * currency, charger and group. Every field has a getter, and equals, hashCode and toString cover
 * all twelve in declaration order.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity;
import com.privorio.sdk.internal.api.response.entity.PaymentChargeDetailsChargerEntity;
import com.privorio.sdk.internal.api.response.entity.PaymentChargeDetailsGroupEntity;

import java.util.Objects;

public final class GetPaymentChargeDetailsResponse {

    @SerializedName("id")
    private long id;

    /**
     * Subtotal and tax are boxed Double, so a missing key yields null, and callers must check
     * before unboxing; the other numbers are primitives that fall back to 0.
     */
    @SerializedName("subtotal")
    private Double subtotal;

    @SerializedName("tax")
    private Double tax;

    @SerializedName("taxPercentage")
    private double taxPercentage;

    @SerializedName("type")
    private String type;

    @SerializedName("total")
    private double total;

    /**
     * The JSON keys energy, chargingTime and createdAt map to fields whose names carry a unit, but
     * no conversion is done; values are stored exactly as received.
     */
    @SerializedName("energy")
    private double energyInKwh;

    @SerializedName("chargingTime")
    private int chargingTimeInSeconds;

    @SerializedName("createdAt")
    private int createdAtInSeconds;

    @SerializedName("currency")
    private CurrencyEntity currency;

    @SerializedName("charger")
    private PaymentChargeDetailsChargerEntity charger;

    @SerializedName("group")
    private PaymentChargeDetailsGroupEntity group;

    // PUBLIC

    public long getId() {
        return id;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getTax() {
        return tax;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public String getType() {
        return type;
    }

    public double getTotal() {
        return total;
    }

    public double getEnergyInKwh() {
        return energyInKwh;
    }

    public int getChargingTimeInSeconds() {
        return chargingTimeInSeconds;
    }

    public int getCreatedAtInSeconds() {
        return createdAtInSeconds;
    }

    public CurrencyEntity getCurrency() {
        return currency;
    }

    public PaymentChargeDetailsChargerEntity getCharger() {
        return charger;
    }

    public PaymentChargeDetailsGroupEntity getGroup() {
        return group;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof GetPaymentChargeDetailsResponse)) return false;
        GetPaymentChargeDetailsResponse o = (GetPaymentChargeDetailsResponse) orig;
        // The long id and the int times compare with ==, the primitive doubles with
        // Double.compare, and boxed or object fields with Objects.equals, so two null subtotals
        // count as equal.
        return id == o.id &&
                Objects.equals(subtotal, o.subtotal) &&
                Objects.equals(tax, o.tax) &&
                Double.compare(o.taxPercentage, taxPercentage) == 0 &&
                Objects.equals(type, o.type) &&
                Double.compare(o.total, total) == 0 &&
                Double.compare(o.energyInKwh, energyInKwh) == 0 &&
                o.chargingTimeInSeconds == chargingTimeInSeconds &&
                o.createdAtInSeconds == createdAtInSeconds &&
                Objects.equals(currency, o.currency) &&
                Objects.equals(charger, o.charger) &&
                Objects.equals(group, o.group);
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so an id of 5 starts the result at 5 before
        // eleven more rounds of multiplying by 31.
        int result = Long.hashCode(id);
        // A null Double adds 0, the same as Double.valueOf(0.0).hashCode(), so null and 0.0 hash
        // alike even though equals tells them apart.
        result = 31 * result + (subtotal != null ? subtotal.hashCode() : 0);
        result = 31 * result + (tax != null ? tax.hashCode() : 0);
        result = 31 * result + Double.hashCode(taxPercentage);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + Double.hashCode(total);
        result = 31 * result + Double.hashCode(energyInKwh);
        // The int fields are added directly, and any int overflow wraps as usual for hash
        // arithmetic.
        result = 31 * result + chargingTimeInSeconds;
        result = 31 * result + createdAtInSeconds;
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (charger != null ? charger.hashCode() : 0);
        result = 31 * result + (group != null ? group.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "GetPaymentChargeDetailsResponse(id=" + id +
                ", subtotal=" + subtotal +
                ", tax=" + tax +
                ", taxPercentage=" + taxPercentage +
                ", type=" + type +
                ", total=" + total +
                ", energyInKwh=" + energyInKwh +
                ", chargingTimeInSeconds=" + chargingTimeInSeconds +
                ", createdAtInSeconds=" + createdAtInSeconds +
                ", currency=" + currency +
                ", charger=" + charger +
                ", group=" + group +
                ")";
    }
}
