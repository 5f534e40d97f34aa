/*
 * Contract the issue report presenter drives to build and close the screen.
 */
package com.privorio.issue_report.presentation.container

import app.base2.BaseView as PrivorioView

interface IssueReportView : PrivorioView {
    fun setupViews()
    fun close()
}
