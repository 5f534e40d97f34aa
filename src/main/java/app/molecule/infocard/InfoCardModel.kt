package app.molecule.infocard

data class InfoCardModel(
    val content: InfoCardContent,
)

sealed interface InfoCardContent {

    /**
     * A message with its icon; a null title shows the text alone.
     */
    data class Message(
        val title: String?,
        val text: String,
        val icon: Int,
    ) : InfoCardContent
}
