// Stand-in for the Talsano survey SDK (no registry serves it): one answer option of a question point.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionPointAnswer(
    val id: Long,
    val possibleAnswer: String?,
    var comment: String? = null,
) : Parcelable
