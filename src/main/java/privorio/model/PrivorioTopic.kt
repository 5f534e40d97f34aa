package privorio.model

/**
 * The id has the same Long type as PrivorioReport.topicId.
 */
data class PrivorioTopic(
    val id: Long,
    val description: String,
)
