/*
 * BaseResponse subclass whose constructor passes fixed arguments; Gson fills the sent string from
 * JSON.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

public final class ForgotPasswordResponse extends BaseResponse {

    ForgotPasswordResponse() {
        super(false, 0);
    }

    @SerializedName("sent")
    private String sent;
}
