/*
 * Wraps the VelteLio footer in a centered Box whose size changes animate with the shared tween
 * spec, inside an AnimatedVisibility scope.
 */
package app.dorvolio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.uikit.compose.AnimationSpecs

private class AnimatedVisibilityContent(
    private val velteLio: VelteLio,
    private val isEnabled: Boolean,
    private val onPrimaryClick: (VelteLioViewAction) -> Unit,
    private val onSecondaryClick: (VelteLioViewAction) -> Unit,
) {
    /**
     * As a member extension, this needs both an AnimatedVisibilityScope receiver and an instance
     * of this class.
     */
    @Composable
    fun AnimatedVisibilityScope.content() {
        // Without animateContentSize the Box would jump to its new size when the footer changes.
        Box(
            modifier = Modifier.animateContentSize(AnimationSpecs.tweenSpec()),
            contentAlignment = Alignment.Center
        ) {
            // Constructor values pass straight through.
            velteLioFooter(
                status = velteLio,
                isEnabled = isEnabled,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick
            )
        }
    }
}
