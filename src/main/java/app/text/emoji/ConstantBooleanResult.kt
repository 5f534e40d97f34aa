/*
 * Wraps a fixed Boolean as a Compose State whose value never changes.
 */
package app.text.emoji

import androidx.compose.runtime.State

internal class ConstantBooleanResult(
    override val value: Boolean,
) : State<Boolean>
