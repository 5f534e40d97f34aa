package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.UserPermissionsEntity
import m9.c_2

/**
 * Each lateinit String here throws if read before it is set, while numeric fields default to 0, so
 * a zero id, pin or country id can also mean the value was never set.
 */
internal class OldUserResponse protected constructor() : BaseResponse(false, 0) {
    @c_2("accept_marketing")
    var acceptMarketing: Int = 0

    /**
     * acceptMarketing and acceptProfile are Int flags, not Boolean.
     */
    @c_2("accept_profile") var acceptProfile: Int = 0

    @c_2("address") lateinit var address: String

    @c_2("avatar") lateinit var avatar: String

    @c_2("birth_date") lateinit var birthDate: String

    @c_2("city") lateinit var city: String

    @c_2("corp_id") var corporationId: Long = 0

    @c_2("country_code") lateinit var countryCode: String

    @c_2("country_id") var countryId: Long = 0

    @c_2("country") lateinit var countryName: String

    @c_2("email") lateinit var email: String

    @c_2("id") var id: Long = 0

    @c_2("name") lateinit var name: String

    @c_2("password") lateinit var password: String

    @c_2("permissions")
    private lateinit var permissionsEntity: UserPermissionsEntity

    @c_2("phone") lateinit var phone: String

    @c_2("pin") var pin: Int = 0

    @c_2("postal_code") lateinit var postalCode: String

    @c_2("saludation") lateinit var saludation: String

    @c_2("surname") lateinit var surname: String
}
