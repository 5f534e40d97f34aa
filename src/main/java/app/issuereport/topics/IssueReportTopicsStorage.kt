/*
 * Persists issue-report topics through the database's DAO, converting between PrivorioTopic and
 * TopicEntity on each read and write.
 */
package app.issuereport.topics

import com.privorio.issue_report.data.storage.IssueReportDatabase
import privorio.model.PrivorioTopic

class IssueReportTopicsStorage(private val database: IssueReportDatabase) {

    suspend fun getTopics(): List<PrivorioTopic> {
        val topicEntities = database.getIssueReportDao().getTopics()
        return topicEntities.toTopics()
    }

    suspend fun saveTopics(topics: List<PrivorioTopic>) {
        // Clearing first turns each save into a full replacement, so topics missing from the new
        // list are dropped.
        database.getIssueReportDao().clear()
        topics.forEach { topic ->
            database.getIssueReportDao().saveTopic(topic.toTopicEntity())
        }
    }
}
