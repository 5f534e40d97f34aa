/*
 * Gson fills this user profile by reflection through the protected no-argument constructor;
 * numeric fields start at 0 and string fields are lateinit.
 */
package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.UserPermissionsEntity
import com.google.gson.annotations.SerializedName

class OldUserResponse protected constructor() : BaseResponse(false, 0) {
    @SerializedName("accept_marketing")
    var acceptMarketing: Int = 0

    @SerializedName("accept_profile") var acceptProfile: Int = 0

    /**
     * Reading any lateinit string that the JSON omitted or sent as null throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("address") lateinit var address: String

    @SerializedName("avatar") lateinit var avatar: String

    @SerializedName("birth_date") lateinit var birthDate: String

    @SerializedName("city") lateinit var city: String

    /**
     * corp_id and country_id default to 0, so a 0 here cannot be told apart from a missing value.
     */
    @SerializedName("corp_id") var corporationId: Long = 0

    @SerializedName("country_code") lateinit var countryCode: String

    @SerializedName("country_id") var countryId: Long = 0

    @SerializedName("country") lateinit var countryName: String

    @SerializedName("email") lateinit var email: String

    @SerializedName("id") var id: Long = 0

    @SerializedName("name") lateinit var name: String

    @SerializedName("password") lateinit var password: String

    /**
     * This field is private and has no accessor in this class, so nothing else can read the
     * permissions.
     */
    @SerializedName("permissions")
    private lateinit var permissionsEntity: UserPermissionsEntity

    @SerializedName("phone") lateinit var phone: String

    @SerializedName("pin") var pin: Int = 0

    @SerializedName("postal_code") lateinit var postalCode: String

    /**
     * The key must match the JSON spelling exactly, or Gson leaves the field unset.
     */
    @SerializedName("saludation") lateinit var saludation: String

    @SerializedName("surname") lateinit var surname: String
}
