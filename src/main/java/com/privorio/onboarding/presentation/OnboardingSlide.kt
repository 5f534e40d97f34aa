/*
 * Holds the resource ids for one slide. It is Serializable so it can be passed in intent extras
 * and fragment arguments.
 */
package com.privorio.onboarding.presentation

import java.io.Serializable

data class OnboardingSlide(
    val icon: Int,
    val title: Int,
    val message: Int
): Serializable
