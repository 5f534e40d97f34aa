/*
 * Stores a topic with a string id; toTopic parses it with toLong, which throws on a non-numeric
 * id.
 */
package app.issuereport.topics

import privorio.model.PrivorioTopic

data class TopicEntity(
    val id: String,
    val description: String
) {

    fun toTopic(): PrivorioTopic {
        return PrivorioTopic(
            id = id.toLong(),
            description = description
        )
    }
}
