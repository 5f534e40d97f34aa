/*
 * Supplies the body of the charger action confirmation bottom sheet, which ignores the back stack
 * entry and always shows ChargerActionConfirmationSheet.
 */
package app.navigation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.dorsavia.sheet.ChargerActionConfirmationSheet

object AskChargerActionConfirmationComposables {

    val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        ChargerActionConfirmationSheet()
    }

}
