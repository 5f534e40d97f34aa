/*
 * Chooses a contract row's icon from its signed flag: the signed drawable when true, otherwise the
 * unsigned one.
 */
package app.contracts.ui

import app.ui.extensions.getDrawableCompat
import android.content.Context
import android.graphics.drawable.Drawable
import app.di5.R
import contract.ContractItemUI

fun ContractItemUI.getContractIcon(context: Context): Drawable? {
    return if (signed) {
        context.getDrawableCompat(R.drawable.ic_contract_signed)
    } else {
        context.getDrawableCompat(R.drawable.ic_contract_unsigned)
    }
}
