package com.privorio.issue_report.presentation.container;

/**
 * generatedComponent() must return an implementation of this, or the cast in inject() fails.
 */
public interface IssueReportContainerInjector {
    void injectActivity(IssueReportContainerActivity activity);
}
