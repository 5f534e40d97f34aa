/*
 * Onboarding variants, each carrying the string that analytics reports as the onboarding type.
 */
package app.onboarding5

enum class OnboardingType(val value: String) {
    QUASAR_2("quasar2"),
    QUASAR_2_NA("quasar2NA")
}
