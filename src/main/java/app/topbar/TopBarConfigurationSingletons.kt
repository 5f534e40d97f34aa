/*
 * Holds one empty composable lambda as a single shared instance.
 */
package app.topbar

import androidx.compose.runtime.Composable

object TopBarConfigurationSingletons {

    val topBarLambda = @Composable { }
}
