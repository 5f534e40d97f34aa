/*
 * Carries sign-up choices between screens as a Bundle. toBundle writes fixed keys and fromBundle
 * reads the same keys back, so the two must change together. socialLoginInfo is nested in its own
 * bundle under EXTRA_BUNDLE.
 */
package com.privorio.login.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.privorio.signup.presentation.SignUpType
import app.auth.social.SocialLoginInfo
import user.UserType
import app.util5.putEnum

data class SignUpUserData(
    val signUpType: SignUpType,
    val userProfile: UserType = UserType.END_USER,
    val activationCode: String? = null,
    val userEmail: String? = null,
    val socialLoginInfo: SocialLoginInfo? = null
) {
    fun toBundle(): Bundle {
        return Bundle().apply {
            putEnum("social_login", signUpType)
            putEnum("user_profile", userProfile)
            putString("activation_code", activationCode)
            putString("user_email", userEmail)
            // putParcelable accepts null, so an absent socialLoginInfo still leaves an empty
            // nested bundle.
            putBundle(
                "EXTRA_BUNDLE",
                Bundle().apply {
                    putParcelable("social_login_info", socialLoginInfo)
                }
            )
        }
    }

    companion object {
        /**
         * A null bundle yields all defaults. Both enums are read back as Int indexes into
         * values(): a negative index falls back to the default. In a non-null bundle a missing key
         * reads as 0, giving the first constant, and an index at or past the constant count
         * throws.
         */
        fun fromBundle(bundle: Bundle?) = SignUpUserData(
            signUpType = bundle
                ?.getInt("social_login")
                ?.let { index -> if (index >= 0) SignUpType.values()[index] else null }
                ?: SignUpType.EMAIL_SIGNUP,
            userProfile = bundle
                ?.getInt("user_profile")
                ?.let { index -> if (index >= 0) UserType.values()[index] else null }
                ?: UserType.END_USER,
            activationCode = bundle
                ?.getString("activation_code"),
            userEmail = bundle
                ?.getString("user_email"),
            socialLoginInfo = bundle
                ?.getBundle("EXTRA_BUNDLE")
                ?.let {
                    // API 33 and later use the typed getParcelable; older versions read it untyped
                    // and safe-cast, yielding null for any other type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable("social_login_info", SocialLoginInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<Parcelable>("social_login_info") as? SocialLoginInfo
                    }
                }
        )
    }
}
