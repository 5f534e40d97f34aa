/*
 * Wraps a string with its validators; toSet drops equal duplicates.
 */
package validation

import androidx.compose.runtime.Composable

@Composable
fun String.validateWith(vararg validator: Validator): ValidableInput =
    ValidableInput(this, validator.toSet())
