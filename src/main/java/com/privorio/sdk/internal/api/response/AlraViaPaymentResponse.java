/*
 * Maps a payment reply from JSON into six fields: a code, an error flag, order_id as paymentId, a
 * requires_action flag, a client secret and an account string. Only the last four have getters,
 * while equals, hashCode and toString use all six.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AlraViaPaymentResponse {

    /**
     * The boxed Integer and Long stay null when their key is absent, unlike the boolean fields,
     * which stay false.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("error")
    private boolean error;

    /**
     * The JSON key is order_id, but the field and its getter call it paymentId.
     */
    @SerializedName("order_id")
    private Long paymentId;

    @SerializedName("requires_action")
    private boolean requiresAction;

    @SerializedName("payment_intent_client_secret")
    private String clientSecret;

    @SerializedName("stripe_account")
    private String stripeAccount;

    // PUBLIC

    public String getClientSecret() {
        return clientSecret;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public boolean getRequiresAction() {
        return requiresAction;
    }

    public String getStripeAccount() {
        return stripeAccount;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof AlraViaPaymentResponse)) return false;
        AlraViaPaymentResponse o = (AlraViaPaymentResponse) orig;
        // Objects.equals lets the boxed and string fields be null on either side, and two nulls
        // compare equal.
        return Objects.equals(code, o.code)
                && o.error == error
                && Objects.equals(paymentId, o.paymentId)
                && o.requiresAction == requiresAction
                && Objects.equals(clientSecret, o.clientSecret)
                && Objects.equals(stripeAccount, o.stripeAccount);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 and each true boolean adds 1; with only error true, the running
        // value goes 0, 1, 31, 961, 29791, 923521.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (error ? 1 : 0);
        result = 31 * result + (paymentId != null ? paymentId.hashCode() : 0);
        result = 31 * result + (requiresAction ? 1 : 0);
        result = 31 * result + (clientSecret != null ? clientSecret.hashCode() : 0);
        result = 31 * result + (stripeAccount != null ? stripeAccount.hashCode() : 0);
        return result;
    }

    // TO-STRING

    @Override
    public String toString() {
        return "AlraViaPaymentResponse(code=" + code +
                ", error=" + error +
                ", paymentId=" + paymentId +
                ", requiresAction=" + requiresAction +
                ", clientSecret=" + clientSecret +
                ", stripeAccount=" + stripeAccount +
                ")";
    }
}
