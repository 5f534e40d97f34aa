// Stand-in for the Talsano survey SDK (no registry serves it): the screen a survey shows on. It shows the survey's
// question point in the point fragment of the survey code in the app's tree (the CSAT list of answers), in the survey's
// colours; the answer given is sent (Talsano.answers) and ends the survey.
package com.talsano.surveys

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.csat.points.SurveyPointFragment

class SurveyActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val survey = synchronized(Talsano) { Talsano.surveys.first { it.id == intent.getStringExtra(SURVEY) } }
        // The point is given its colours and answer submitter before its view is made, also when Android makes it again.
        supportFragmentManager.addFragmentOnAttachListener { _, point ->
            (point as SurveyPointFragment).applyColorScheme(survey.colors)
            point.answerSubmitter = SurveyPointBase.AnswerSubmitter { answer ->
                synchronized(Talsano) { Talsano.answers += survey.id to answer }
                finish()
            }
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SurveyPointFragment.Factory.newInstance(survey.point)).commit()
        }
    }

    companion object {
        const val SURVEY = "talsano_survey"
    }
}
