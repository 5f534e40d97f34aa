// Stand-in for the Talsano survey SDK (no registry serves it): the base fragment of the smiley-scale point
// (survey.ui.smiley.SmileyScaleFragment), on the stand-in's point base: its arguments are bound once its views are,
// and its answers go to the answer submitter that the survey screen (SurveyActivity) sets.
package survey.ui.common

import android.os.Bundle
import com.talsano.surveys.SurveyPointBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class BaseSurveyFragment<T : ColorScheme> : SurveyPointBase<T>() {
    /** Takes the answers the point gives. */
    protected val submitListener: SurveyPointBase.AnswerSubmitter
        get() = answerSubmitter

    protected open fun bindArguments(savedInstanceState: Bundle?) {}

    override fun setupContent(savedInstanceState: Bundle?) = bindArguments(savedInstanceState)
}
