// Stand-in for the Talsano survey SDK (no registry serves it): a smiley-scale point's settings (the texts at its ends).
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointSmileyScaleSettings(
    val leftText: String?,
    val rightText: String?,
) : Parcelable
