/*
 * Restore screen state; DEFAULT starts with the confirmation dialog hidden.
 */
package restore

data class DradaVioStateModel(
    val displayDialog: Boolean,
) {
    companion object {
        val DEFAULT = DradaVioStateModel(
            displayDialog = false,
        )
    }
}
