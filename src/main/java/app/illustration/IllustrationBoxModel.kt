/*
 * Holds the visual, title, optional subtitle and test tag that IllustrationBox renders.
 */
package app.illustration

data class IllustrationBoxModel(
    val illustrationType: ImageVisual,
    val title: String = "",
    val subtitle: CharSequence? = null,
    val testTag: String = "illustrationBox",
) {

    companion object
}
