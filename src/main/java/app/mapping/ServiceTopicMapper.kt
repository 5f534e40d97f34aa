package app.mapping

import com.privorio.sdk.internal.api.response.ServiceTopicResponse
import privorio.model.PrivorioTopic

internal object ServiceTopicMapper {
    /**
     * One PrivorioTopic per response topic, in order, keeping id and description.
     */
    fun ServiceTopicResponse.toTopics() =
        topics.map { topic ->
            PrivorioTopic(
                id = topic.id,
                description = topic.description
            )
        }
}
