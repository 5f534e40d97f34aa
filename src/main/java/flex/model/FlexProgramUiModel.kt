package flex.model

/**
 * A flexibility program as the program list shows it; url is the program's enrollment page.
 */
data class FlexProgramUiModel(
    val id: String,
    val url: String,
    val name: String,
)
