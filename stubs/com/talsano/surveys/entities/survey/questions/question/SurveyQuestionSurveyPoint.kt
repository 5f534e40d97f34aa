// Stand-in for the Talsano survey SDK (no registry serves it): a question point with its answers and settings.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyQuestionSurveyPoint(
    val id: Long,
    val answers: List<QuestionPointAnswer?>? = null,
    val settings: Parcelable? = null,
) : Parcelable
