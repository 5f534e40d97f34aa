/*
 * Holds a dialog's title and message plus two nullable button labels.
 */
package app.dialog3

data class DialogData(
    val title: String,
    val message: String,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
)
