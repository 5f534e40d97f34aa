package issuereport.injection

import androidx.fragment.app.Fragment
import app.fragments.ContactFormFragment
import app.session.usecase.FetchSessionsUseCase
import app.session.usecase.SubmitReportUseCase
import ev.report.ReportDataSource

/**
 * Per-fragment bindings for the issue report. Exposes the two use cases built
 * on the report repository and a cast helper for the hosting fragment.
 */
object IssueReportFragmentModule {

    // region Casts

    fun asContainerFragment(fragment: Fragment): ContactFormFragment = fragment as ContactFormFragment

    // endregion

    // region Use cases

    fun provideIssueUseCase(repository: ReportDataSource): FetchSessionsUseCase =
        FetchSessionsUseCase(repository)

    /**
     * Builds a new use case on every call around the given repository.
     */
    fun provideReportUseCase(repository: ReportDataSource): SubmitReportUseCase =
        SubmitReportUseCase(repository)

    // endregion
}
