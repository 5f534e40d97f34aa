/*
 * Declares the storage operations for topic entities: save one, read all, clear.
 */
package app.issuereport.topics

abstract class TopicDataSource {

    abstract fun saveTopic(entity: TopicEntity)

    abstract fun getTopics(): List<TopicEntity>

    abstract fun clear()
}
