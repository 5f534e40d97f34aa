/*
 * Converts between entity and domain topics: ids become strings one way and are parsed back with
 * toLong the other way.
 */
package app.issuereport.topics

import privorio.model.PrivorioTopic

internal fun List<TopicEntity>.toTopics(): List<PrivorioTopic> {
    return map { entity -> entity.toTopic() }
}

internal fun PrivorioTopic.toTopicEntity(): TopicEntity {
    return TopicEntity(
        id = id.toString(),
        description = description
    )
}
