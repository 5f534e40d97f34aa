/*
 * Immutable value object holding the fields of a new-user sign-up request, from name and password
 * to consent flags and an optional activation code. The main constructor rejects a null name,
 * password, countryCode or email and accepts null for the other strings. A second constructor
 * takes a bit mask that swaps selected optional arguments for null before delegating to the first.
 * equals, hashCode and toString all cover every one of the twelve fields, so two requests built
 * from the same values compare equal and hash alike in sets or map keys.
 */
package com.privorio.sdk.model.user_auth;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateUserSdkRequest {
    /**
     * Every field is final and assigned once in the main constructor; each getter returns its
     * field unchanged.
     */
    private final String activationCode;
    private final String clientType;
    private final String countryCode;
    private final String email;
    private final String externalUserId;
    private final boolean marketing;
    private final String name;
    private final String password;
    private final boolean policy;
    private final boolean profile;
    private final String surname;
    private final String userDeviceLanguage;

    /**
     * Only name, password, countryCode and email go through checkParameterIsNotNull, which throws
     * on null. surname, clientType, externalUserId, userDeviceLanguage and activationCode may be
     * null and are stored as given.
     */
    public CreateUserSdkRequest(String name, String surname, String password, String clientType, String countryCode, String email, String externalUserId, String userDeviceLanguage, boolean policy, boolean marketing, boolean profile, String activationCode) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Intrinsics.checkParameterIsNotNull(email, "email");
        this.name = name;
        this.surname = surname;
        this.password = password;
        this.clientType = clientType;
        this.countryCode = countryCode;
        this.email = email;
        this.externalUserId = externalUserId;
        this.userDeviceLanguage = userDeviceLanguage;
        this.policy = policy;
        this.marketing = marketing;
        this.profile = profile;
        this.activationCode = activationCode;
    }

    public final String getActivationCode() {
        return this.activationCode;
    }

    public final String getClientType() {
        return this.clientType;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getExternalUserId() {
        return this.externalUserId;
    }

    public final boolean getMarketing() {
        return this.marketing;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean getPolicy() {
        return this.policy;
    }

    public final boolean getProfile() {
        return this.profile;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final String getUserDeviceLanguage() {
        return this.userDeviceLanguage;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching optional argument with null
    public CreateUserSdkRequest(String name, String surname, String password, String clientType, String countryCode, String email, String externalUserId, String userDeviceLanguage, boolean policy, boolean marketing, boolean profile, String activationCode, int mask, DefaultConstructorMarker marker) {
        // Bits read are 2 for surname, 8 for clientType, 64 for externalUserId, 128 for
        // userDeviceLanguage and 2048 for activationCode. Other bits have no effect, so the
        // required strings and the three flags always keep the value passed. For example, mask 10
        // (2 + 8) nulls surname and clientType and keeps the rest.
        this(name, (mask & 2) != 0 ? null : surname, password, (mask & 8) != 0 ? null : clientType, countryCode, email, (mask & 64) != 0 ? null : externalUserId, (mask & 128) != 0 ? null : userDeviceLanguage, policy, marketing, profile, (mask & 2048) != 0 ? null : activationCode);
    }

    @Override
    public boolean equals(Object obj) {
        // A same-reference comparison short-circuits to true. A null or an object of another type
        // falls through to false.
        if (this != obj) {
            if (obj instanceof CreateUserSdkRequest) {
                CreateUserSdkRequest createUserSdkRequest = (CreateUserSdkRequest) obj;
                // Strings are compared with Intrinsics.areEqual, which treats two nulls as equal,
                // and booleans are compared with !=. The first differing field ends the check with
                // false.
                if (!Intrinsics.areEqual(this.name, createUserSdkRequest.name) || !Intrinsics.areEqual(this.surname, createUserSdkRequest.surname) || !Intrinsics.areEqual(this.password, createUserSdkRequest.password) || !Intrinsics.areEqual(this.clientType, createUserSdkRequest.clientType) || !Intrinsics.areEqual(this.countryCode, createUserSdkRequest.countryCode) || !Intrinsics.areEqual(this.email, createUserSdkRequest.email) || !Intrinsics.areEqual(this.externalUserId, createUserSdkRequest.externalUserId) || !Intrinsics.areEqual(this.userDeviceLanguage, createUserSdkRequest.userDeviceLanguage) || this.policy != createUserSdkRequest.policy || this.marketing != createUserSdkRequest.marketing || this.profile != createUserSdkRequest.profile || !Intrinsics.areEqual(this.activationCode, createUserSdkRequest.activationCode)) {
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
        // Each field's hash is added to a running total, which is then multiplied by 31 before the
        // next field is added. Null strings and false flags count as 0, and true counts as 1.
        String name = this.name;
        int activationCodeHash = 0;
        // name is multiplied by 31 once for each later field. If only name were set, with hash h,
        // the result would be h * 31^11, wrapping on int overflow.
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        String surname = this.surname;
        int surnameHash = (nameHash + (surname != null ? surname.hashCode() : 0)) * 31;
        String password = this.password;
        int passwordHash = (surnameHash + (password != null ? password.hashCode() : 0)) * 31;
        String clientType = this.clientType;
        int clientTypeHash = (passwordHash + (clientType != null ? clientType.hashCode() : 0)) * 31;
        String countryCode = this.countryCode;
        int countryCodeHash = (clientTypeHash + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        String email = this.email;
        int emailHash = (countryCodeHash + (email != null ? email.hashCode() : 0)) * 31;
        String externalUserId = this.externalUserId;
        int externalUserIdHash = (emailHash + (externalUserId != null ? externalUserId.hashCode() : 0)) * 31;
        String userDeviceLanguage = this.userDeviceLanguage;
        int userDeviceLanguageHash = (externalUserIdHash + (userDeviceLanguage != null ? userDeviceLanguage.hashCode() : 0)) * 31;
        boolean policy = this.policy;
        int policyHash = (userDeviceLanguageHash + (policy ? 1 : 0)) * 31;
        boolean marketing = this.marketing;
        int marketingHash = (policyHash + (marketing ? 1 : 0)) * 31;
        boolean profile = this.profile;
        int profileHash = (marketingHash + (profile ? 1 : 0)) * 31;
        String activationCode = this.activationCode;
        if (activationCode != null) {
            activationCodeHash = activationCode.hashCode();
        }
        // activationCode is the last field, so its hash is added without a further multiplication
        // by 31.
        return profileHash + activationCodeHash;
    }

    @Override
    public String toString() {
        // Lists every field by name in constructor order; null strings print as "null".
        return "CreateUserSdkRequest(name=" + this.name + ", surname=" + this.surname + ", password=" + this.password + ", clientType=" + this.clientType + ", countryCode=" + this.countryCode + ", email=" + this.email + ", externalUserId=" + this.externalUserId + ", userDeviceLanguage=" + this.userDeviceLanguage + ", policy=" + this.policy + ", marketing=" + this.marketing + ", profile=" + this.profile + ", activationCode=" + this.activationCode + ")";
    }
}
