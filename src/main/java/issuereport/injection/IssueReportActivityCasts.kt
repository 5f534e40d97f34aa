package issuereport.injection

import android.app.Activity
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity

/**
 * Casts the given [Activity] to the [IssueReportContainerActivity] that hosts
 * the issue-report flow.
 */
internal object IssueReportActivityCasts {
    /**
     * The hosting activity must be an IssueReportContainerActivity; any other type throws
     * ClassCastException.
     */
    fun asIssueReportContainer(activity: Activity): IssueReportContainerActivity =
        activity as IssueReportContainerActivity
}
