/*
 * Turns view readiness into setupViews and a close request into close; with a null view both calls
 * do nothing.
 */
package com.privorio.issue_report.presentation.container

import app.analytics.Analytics
import app.base2.BasePresenter
import javax.inject.Inject

class IssueReportPresenter @Inject constructor(
    private val view: IssueReportView?,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun onViewReady() {
        view?.setupViews()
    }

    fun requestClose() {
        view?.close()
    }
}
