package dradeno

/**
 * Navigation callback for the V2H bottom sheet.
 */
interface DradeNoBottomSheetListener {

    /**
     * Called when the user confirms the V2H bottom sheet.
     */
    fun onCancel()
}
