/*
 * Extension form of FeatureUtils.fromHtml, parsed in legacy HTML mode.
 */
package app.util5

import android.text.Spanned

fun String.toHtml(): Spanned = FeatureUtils.fromHtml(this)
