// Stand-in for the Talsano survey SDK (no registry serves it): the screen a survey shows on. It shows the survey's
// question point in the point fragment of the survey code in the app's tree for the point's answer type (the smiley
// scale, else the CSAT list of answers), in the survey's colours; the answer given is sent (Talsano.answers) and ends
// the survey.
package com.talsano.surveys

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.csat.points.SurveyPointFragment
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.ui.smiley.SmileyScaleFragment

class SurveyActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val survey = synchronized(Talsano) { Talsano.surveys.first { it.id == intent.getStringExtra(SURVEY) } }
        // The point is given its colours and answer submitter before its view is made, also when Android makes it again.
        supportFragmentManager.addFragmentOnAttachListener { _, point ->
            @Suppress("UNCHECKED_CAST")
            (point as SurveyPointBase<MicroColorScheme>).colorScheme = survey.colors
            point.answerSubmitter = SurveyPointBase.AnswerSubmitter { answer ->
                synchronized(Talsano) { Talsano.answers += survey.id to answer }
                finish()
            }
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val point = when (survey.point.answerType) {
                "smiley_scale" -> SmileyScaleFragment.Factory.newInstance(survey.point)
                else -> SurveyPointFragment.Factory.newInstance(survey.point)
            }
            supportFragmentManager.beginTransaction().add(android.R.id.content, point).commit()
        }
    }

    companion object {
        const val SURVEY = "talsano_survey"
    }
}
