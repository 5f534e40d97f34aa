/*
 * Holds a modal sheet's style, title and subtitle resource IDs, two button-label IDs and two click
 * callbacks, all defaulting.
 */
package app.sheet.model

import androidx.annotation.StringRes
import app.sheet.SheetType

data class ModalMoleculeModel(
    val style: SheetType = SheetType.Default,

    @StringRes
    val title: Int = 0,

    @StringRes
    val subtitle: Int = 0,

    @StringRes
    val onPrimaryButtonText: Int = 0,

    @StringRes
    val onSecondaryButtonText: Int = 0,

    val onPrimaryClick: () -> Unit = { },

    val onSecondaryClick: () -> Unit = { }
)
