/*
 * Assigns the given presenter to the activity's presenter field, replacing any earlier value.
 */
package com.privorio.issue_report.presentation.container;

public final class IssueReportContainerFieldsKt {
    public static void setActivityStore(IssueReportContainerActivity activity, IssueReportPresenter presenter) {
        activity.presenter = presenter;
    }
}
