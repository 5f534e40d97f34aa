package app.signup

import profile.convert.ProfileMapper
import com.privorio.sdk.model.PrivorioUser
import util.country.toCountryDto

/**
 * Id -1 and the empty title and display name are fixed here rather than taken from the model.
 */
fun SignUpModel.toPrivorioUser(): PrivorioUser = PrivorioUser.Builder(
        id = -1,
        title = "",
        profile = ProfileMapper().toProfileDto(userProfile),
        fullName = name,
        displayName = "",
        email = email,
        password = password,
        isMarketingPicked = isMarketingPicked,
        isRegisterProfilePicked = isRegisterProfilePicked,

    ).setCountry(country?.toCountryDto())
    .build()
