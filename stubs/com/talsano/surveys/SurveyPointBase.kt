// Stand-in for the Talsano survey SDK (no registry serves it): the base fragment of a survey point,
// with the members the app's points use. The survey screen (SurveyActivity) sets the survey's colours, applied once the
// point's views are bound and before its content is set up, and the answer submitter that sends its answers.
package com.talsano.surveys

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

abstract class SurveyPointBase<T : ColorScheme> : Fragment() {
    /** Takes the answers the point gives. */
    fun interface AnswerSubmitter {
        fun submit(answer: SurveyAnswer)
    }

    var answerSubmitter: AnswerSubmitter = AnswerSubmitter {}

    var colorScheme: T? = null

    abstract fun applyColorScheme(colorScheme: T)

    protected open fun bindViews(view: View) {}

    protected open fun setupContent(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        colorScheme?.let(::applyColorScheme)
        setupContent(savedInstanceState)
    }
}
