/*
 * Holds a cost breakdown that Gson fills from the JSON keys total, amount, tax_sales, tax_rate and
 * currency, and exposes each through a getter. equals, hashCode and toString all cover the same
 * five fields.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity;

import java.util.Objects;

public final class AlraViaCostResponse {

    /**
     * Gson sets these fields by reflection, so a key missing from the JSON leaves its double at
     * 0.0 and leaves currency null; a zero cannot be told apart from an absent value.
     */
    @SerializedName("total")
    private double total;

    @SerializedName("amount")
    private double amount;

    @SerializedName("tax_sales")
    private double taxSales;

    @SerializedName("tax_rate")
    private double taxRate;

    @SerializedName("currency")
    private CurrencyEntity currency;

    // PUBLIC

    public double getAmount() {
        return amount;
    }

    public CurrencyEntity getCurrency() {
        return currency;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getTaxSales() {
        return taxSales;
    }

    public double getTotal() {
        return total;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof AlraViaCostResponse)) return false;
        AlraViaCostResponse o = (AlraViaCostResponse) orig;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode below, so equal objects hash alike.
        return Double.compare(o.total, total) == 0
                && Double.compare(o.amount, amount) == 0
                && Double.compare(o.taxSales, taxSales) == 0
                && Double.compare(o.taxRate, taxRate) == 0
                && Objects.equals(currency, o.currency);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; all zeros and a null currency
        // give 0, since Double.hashCode(0.0) is 0.
        int result = Double.hashCode(total);
        result = 31 * result + Double.hashCode(amount);
        result = 31 * result + Double.hashCode(taxSales);
        result = 31 * result + Double.hashCode(taxRate);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "AlraViaCostResponse(total=" + total +
                ", amount=" + amount +
                ", taxSales=" + taxSales +
                ", taxRate=" + taxRate +
                ", currency=" + currency +
                ")";
    }
}
