/*
 * Holds a title and a description, each empty unless given.
 */
package titlemodel

data class TitleModel(
    val title: String = "",
    val description: String = ""
)
