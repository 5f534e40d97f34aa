/*
 * Converts sign-up data between the SDK request type and the other user and request types.
 * toCreateUserRequest copies every field of a CreateUserSdkRequest into a CreateUserRequest.
 * toCreateUserSdkRequest builds a CreateUserSdkRequest from a PrivorioUser, taking the client type
 * from the current SdkConfig and the device language from the default locale.
 */
package com.privorio.sdk.model.user_auth;

import app.util5.LocaleUtils;
import com.privorio.core.config.SdkConfig;
import com.privorio.core.utils.locale.LocaleExtensions;
import com.privorio.data.remote.user.auth.CreateUserRequest;
import com.privorio.sdk.model.PrivorioCountry;
import com.privorio.sdk.model.PrivorioUser;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateUserSdkRequestKt {
    public static final CreateUserRequest toCreateUserRequest(CreateUserSdkRequest createUserSdkRequest) {
        Intrinsics.checkParameterIsNotNull(createUserSdkRequest, "$this$toCreateUserRequest");
        // Arguments are passed by position, so their order must match the CreateUserRequest
        // constructor exactly. A swap between two fields of the same type would still compile.
        return new CreateUserRequest(createUserSdkRequest.getName(), createUserSdkRequest.getSurname(), createUserSdkRequest.getPassword(), createUserSdkRequest.getClientType(), createUserSdkRequest.getCountryCode(), createUserSdkRequest.getEmail(), createUserSdkRequest.getExternalUserId(), createUserSdkRequest.getUserDeviceLanguage(), createUserSdkRequest.getPolicy(), createUserSdkRequest.getMarketing(), createUserSdkRequest.getProfile(), createUserSdkRequest.getActivationCode());
    }

    public static final CreateUserSdkRequest toCreateUserSdkRequest(PrivorioUser privorioUser) {
        Intrinsics.checkParameterIsNotNull(privorioUser, "$this$toCreateUserSdkRequest");
        String name = privorioUser.getName();
        String surname = privorioUser.getSurname();
        String password = privorioUser.getPassword();
        String clientType = SdkConfig.getCurrent().getClientType();
        PrivorioCountry country = privorioUser.getCountry();
        // A missing country or country code becomes an empty string, because the request
        // constructor rejects a null countryCode.
        String countryCode = country != null ? country.getCode() : null;
        if (countryCode == null) {
            countryCode = "";
        }
        String email = privorioUser.getEmail();
        Locale locale = LocaleUtils.getLocaleDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "getLocaleDefault()");
        String userDeviceLanguage = LocaleExtensions.toUserDeviceLanguage(locale);
        // mask 2112 leaves externalUserId and activationCode at their null defaults
        return new CreateUserSdkRequest(name, surname, password, clientType, countryCode, email, (String) null, userDeviceLanguage, true, privorioUser.getMarketing(), privorioUser.getProfile(), (String) null, 2112, (DefaultConstructorMarker) null);
    }
}
