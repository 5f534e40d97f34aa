package com.privorio.issue_report.presentation.container

import app.base2.PrivorioView

interface IssueReportView : PrivorioView {
    fun setupViews()
    fun close()
}
