/*
 * Copies an OAuthResponse's scope, refresh token, access token, token type and expiry into an
 * OAuthResponseData, in that constructor order.
 */
package com.privorio.auth_sdk.data.api.model.response;

import com.privorio.auth.domain.data.remote.model.OAuthResponseData;

public final class OAuthResponseKt {
    public static final OAuthResponseData toResponseDataModel(OAuthResponse oAuthResponse) {
        return new OAuthResponseData(oAuthResponse.getScope(), oAuthResponse.getRefreshToken(), oAuthResponse.getAccessToken(), oAuthResponse.getTokenType(), oAuthResponse.getExpiresIn());
    }
}
