package com.privorio.issue_report.presentation.container;

/**
 * Z3() must return an implementation of this, or the cast in inject() fails.
 */
public interface IssueReportContainerInjector {
    void injectActivity(IssueReportContainerActivity activity);
}
