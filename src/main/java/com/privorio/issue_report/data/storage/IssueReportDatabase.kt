/*
 * Abstract Room database declaring one accessor, which returns the TopicDataSource DAO.
 */
package com.privorio.issue_report.data.storage

import androidx.room.RoomDatabase
import app.issuereport.topics.TopicDataSource

abstract class IssueReportDatabase : RoomDatabase() {
    abstract fun getIssueReportDao(): TopicDataSource
}
