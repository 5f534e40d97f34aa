/*
 * Holds a rate read from JSON: a name, a variable fee type and price, a fixed fee and a currency
 * code. Every field except name has a getter, but name still takes part in equals, hashCode and
 * toString.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GetAlraViaV2RateResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("variable_fee_type")
    private String variableFeeType;

    /**
     * The fees are float, so a JSON number is narrowed to single precision, and a missing key
     * leaves 0.0f.
     */
    @SerializedName("variable_fee_price")
    private float variableFeePrice;

    @SerializedName("fixed_fee")
    private float fixedFee;

    @SerializedName("currency_code")
    private String currencyCode;

    // PUBLIC

    public String getCurrencyCode() {
        return currencyCode;
    }

    public float getFixedFee() {
        return fixedFee;
    }

    public float getVariableFeePrice() {
        return variableFeePrice;
    }

    public String getVariableFeeType() {
        return variableFeeType;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof GetAlraViaV2RateResponse)) return false;
        GetAlraViaV2RateResponse o = (GetAlraViaV2RateResponse) orig;
        // Float.compare counts NaN as equal to itself and 0.0f as unequal to -0.0f, the same rule
        // as the floatToIntBits values hashed below.
        return Objects.equals(name, o.name)
                && Objects.equals(variableFeeType, o.variableFeeType)
                && Float.compare(o.variableFeePrice, variableFeePrice) == 0
                && Float.compare(o.fixedFee, fixedFee) == 0
                && Objects.equals(currencyCode, o.currencyCode);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (variableFeeType != null ? variableFeeType.hashCode() : 0);
        // floatToIntBits adds the raw bit pattern, so 1.0f adds 1065353216 before the next
        // multiply by 31; int overflow simply wraps.
        result = 31 * result + Float.floatToIntBits(variableFeePrice);
        result = 31 * result + Float.floatToIntBits(fixedFee);
        result = 31 * result + (currencyCode != null ? currencyCode.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "GetAlraViaV2RateResponse(name=" + name +
                ", variableFeeType=" + variableFeeType +
                ", variableFeePrice=" + variableFeePrice +
                ", fixedFee=" + fixedFee +
                ", currencyCode=" + currencyCode +
                ")";
    }
}
