/*
 * Extension form of FeatureUtils.isValidEmail; a null or blank receiver gives false.
 */
package app.util5

fun String?.isValidEmail(): Boolean = FeatureUtils.isValidEmail(this)
