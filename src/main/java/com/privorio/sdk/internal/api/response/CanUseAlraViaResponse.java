/*
 * Gson maps the JSON keys error, code, msg and orderId into boxed or string fields. With no
 * getters, the values can be seen only through equals, hashCode and toString.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CanUseAlraViaResponse {

    /**
     * Boolean is boxed, so an absent key reads as null rather than false.
     */
    @SerializedName("error")
    private Boolean error;

    @SerializedName("code")
    private Integer code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("orderId")
    private Long orderId;

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof CanUseAlraViaResponse)) return false;
        CanUseAlraViaResponse o = (CanUseAlraViaResponse) orig;
        return Objects.equals(error, o.error)
                && Objects.equals(code, o.code)
                && Objects.equals(msg, o.msg)
                && Objects.equals(orderId, o.orderId);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and a null error adds 0, so
        // each of the three states of this field hashes differently.
        int result = error != null ? error.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "CanUseAlraViaResponse(error=" + error +
                ", code=" + code +
                ", msg=" + msg +
                ", orderId=" + orderId +
                ")";
    }
}
