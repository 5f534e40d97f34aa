package app.signup

import profile.convert.ProfileMapper
import com.privorio.sdk.model.PrivorioUser
import util.country.toCountryDto

/**
 * Id -1 and the empty ulid and surname are fixed here rather than taken from the model.
 */
fun SignUpModel.toPrivorioUser(): PrivorioUser = PrivorioUser.Builder(
        id = -1,
        ulid = "",
        profile = ProfileMapper().toProfileDto(userProfile),
        name = name,
        surname = "",
        email = email,
        password = password,
        acceptMarketing = isMarketingPicked,
        acceptProfile = isRegisterProfilePicked,

    ).setCountry(country?.toCountryDto())
    .build()
