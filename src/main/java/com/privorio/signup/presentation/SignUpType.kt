/*
 * The three sign-up flows, each with an integer code from 0 to 2.
 */
package com.privorio.signup.presentation

enum class SignUpType(val value: Int) {
    EMAIL_SIGNUP(0),
    SOCIAL_NO_NAME(1),
    SOCIAL_WITH_NAME(2)
}
