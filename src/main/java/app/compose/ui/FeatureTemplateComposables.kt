/*
 * Exposes a composable lambda that emits no UI when invoked.
 */
package app.compose.ui

import androidx.compose.runtime.Composable

object FeatureTemplateComposables {
    val content = @Composable {}
}
