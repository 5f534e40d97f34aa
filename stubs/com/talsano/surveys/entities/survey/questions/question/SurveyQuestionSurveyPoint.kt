// Stand-in for the Talsano survey SDK (no registry serves it): a question point with its answers, settings and the
// type of its answers ("smiley_scale", as the survey code names it; null: a CSAT list).
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyQuestionSurveyPoint(
    val id: Long,
    val answers: List<QuestionPointAnswer?>? = null,
    val settings: Parcelable? = null,
    val answerType: String? = null,
) : Parcelable
