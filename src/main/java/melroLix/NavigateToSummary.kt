/*
 * Carries whether the summary opened after a tariff save shows a survey.
 */
package melroLix

@JvmInline
value class NavigateToSummary(
    val showSurvey: Boolean,
)
