/*
 * Immutable price split into a total, a net amount, a sales-tax amount, a tax rate and an optional
 * currency, with value-based equality, hashing and a readable text form. Each number is stored
 * exactly as passed, and nothing checks that the total agrees with the amount and tax.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivorioAlraViaPrice {
    private final double amount;
    @Nullable
    private final PrivorioCurrency currency;
    private final double taxRate;
    private final double taxSales;

    private final double total;

    /**
     * The argument order is total, amount, taxSales, taxRate, currency, which differs from the
     * field declaration order. Because the first four are all doubles, swapping two of them still
     * compiles.
     */
    public PrivorioAlraViaPrice(double total, double amount, double taxSales, double taxRate, @Nullable PrivorioCurrency currency) {
        this.total = total;
        this.amount = amount;
        this.taxSales = taxSales;
        this.taxRate = taxRate;
        this.currency = currency;
    }

    public final double getAmount() {
        return this.amount;
    }

    @Nullable
    public final PrivorioCurrency getCurrency() {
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

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PrivorioAlraViaPrice) {
                PrivorioAlraViaPrice privorioAlraViaPrice = (PrivorioAlraViaPrice) obj;
                // Doubles are compared with Double.compare, so two NaN values count as equal while
                // 0.0 and -0.0 do not. Currency is compared null-safely, and two null currencies
                // are equal.
                if (Double.compare(this.total, privorioAlraViaPrice.total) != 0 || Double.compare(this.amount, privorioAlraViaPrice.amount) != 0 || Double.compare(this.taxSales, privorioAlraViaPrice.taxSales) != 0 || Double.compare(this.taxRate, privorioAlraViaPrice.taxRate) != 0 || !Intrinsics.areEqual(this.currency, privorioAlraViaPrice.currency)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four doubles in equals order as h = h * 31 + Double.hashCode(x), then adds the
        // currency hash, or 0 when it is null. Equal instances therefore always hash alike.
        int m2 = (((((((Double.hashCode(this.total)) * 31) + (Double.hashCode(this.amount))) * 31) + (Double.hashCode(this.taxSales))) * 31) + (Double.hashCode(this.taxRate))) * 31;
        PrivorioCurrency privorioCurrency = this.currency;
        return m2 + (privorioCurrency != null ? privorioCurrency.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PrivorioAlraViaPrice(total=");
        sb.append(this.total);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", taxSales=");
        sb.append(this.taxSales);
        sb.append(", taxRate=");
        sb.append(this.taxRate);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(")");
        return sb.toString();
    }
}
