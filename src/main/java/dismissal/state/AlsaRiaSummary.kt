package dismissal.state

/**
 * A flexibility program as the program list shows it.
 */
data class AlsaRiaSummary(
    val id: String,
    val name: String,
    val url: String? = null,
    val description: String? = null,
)
