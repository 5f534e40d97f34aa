/*
 * Holds a price as a total, an amount, sales tax, a tax rate and a currency, with equality,
 * hashing and text output based on those values. The constructor sets every field and nothing
 * changes them afterwards. equals and hashCode read the same five fields, so two instances built
 * from equal numbers and an equal currency behave as one key in hash-based collections.
 */
package com.privorio.sdk.internal.cache.data.entity;

import com.privorio.sdk.internal.api.response.entity.CurrencyEntity;

import kotlin.jvm.internal.Intrinsics;

public final class AlraViaPriceEntity {
    private final double amount;
    private final CurrencyEntity currency;
    private final double taxRate;
    private final double taxSales;
    private final double total;

    /**
     * Parameters arrive as total, amount, taxSales, taxRate, currency, which is not the field
     * declaration order. Four adjacent doubles mean swapped arguments still compile.
     */
    public AlraViaPriceEntity(double total, double amount, double taxSales, double taxRate, CurrencyEntity currency) {
        this.total = total;
        this.amount = amount;
        this.taxSales = taxSales;
        this.taxRate = taxRate;
        this.currency = currency;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final CurrencyEntity getCurrency() {
        return this.currency;
    }

    public final double getTaxRate() {
        return this.taxRate;
    }

    public final double getTaxSales() {
        return this.taxSales;
    }

    public final double getTotal() {
        return this.total;
    }

    /**
     * Doubles go through Double.compare, so NaN matches NaN and 0.0 differs from -0.0, in line
     * with Double.hashCode. The currency check is null-safe, so two null currencies count as
     * equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlraViaPriceEntity) {
                AlraViaPriceEntity alraViaPriceEntity = (AlraViaPriceEntity) other;
                if (Double.compare(this.total, alraViaPriceEntity.total) == 0) {
                    if (Double.compare(this.amount, alraViaPriceEntity.amount) == 0) {
                        if (Double.compare(this.taxSales, alraViaPriceEntity.taxSales) == 0) {
                            if (Double.compare(this.taxRate, alraViaPriceEntity.taxRate) == 0 && Intrinsics.areEqual(this.currency, alraViaPriceEntity.currency)) {
                                return true;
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
     * Folds the fields in equals order with multiplier 31 and adds 0 for a null currency. For
     * example, with all four doubles at 0.0 and no currency, every term is 0 and the result is 0.
     */
    public int hashCode() {
        int result = ((((((Double.hashCode(this.total) * 31) + Double.hashCode(this.amount)) * 31) + Double.hashCode(this.taxSales)) * 31) + Double.hashCode(this.taxRate)) * 31;
        CurrencyEntity currencyEntity = this.currency;
        return result + (currencyEntity != null ? currencyEntity.hashCode() : 0);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AlraViaPriceEntity(total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", amount=");
        stringBuilder.append(this.amount);
        stringBuilder.append(", taxSales=");
        stringBuilder.append(this.taxSales);
        stringBuilder.append(", taxRate=");
        stringBuilder.append(this.taxRate);
        stringBuilder.append(", currency=");
        stringBuilder.append(this.currency);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
