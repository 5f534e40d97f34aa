/*
 * Shows a survey point's answers in a list and submits the tapped one as a SurveyAnswer. The point
 * arrives as a Parcelable argument stored by Factory.newInstance and read back in setupContent.
 * setupContent builds the AnswerAdapter with the color scheme saved earlier by applyColorScheme.
 * The fragment acts as the adapter's listener only between onStart and onStop.
 */
package app.csat.points

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.answers.IdRes
import survey.answers.LayoutIds
import talsano.point.SurveyThemeBase

/**
 * Fragment displaying the answers of a [SurveyQuestionSurveyPoint] as a list.
 */
class SurveyPointFragment : SurveyThemeBase<MicroColorScheme>(), AnswerAdapter.OnAnswerSelectedListener {

    private lateinit var csatRecyclerView: RecyclerView
    /**
     * Read in setupContent, so applyColorScheme must have run first or this lateinit access
     * throws.
     */
    private lateinit var microColorScheme: MicroColorScheme
    private var adapter: AnswerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds.survey_point_fragment, container, false)

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        microColorScheme = colorScheme
    }

    override fun bindViews(view: View) {
        csatRecyclerView = view.findViewById<RecyclerView>(IdRes.csat_recycler_view)!!
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        val point: SurveyQuestionSurveyPoint? = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(SURVEY_POINT, SurveyQuestionSurveyPoint::class.java)
            } else {
                args.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
            }
        }
        // Missing arguments or a missing point yield an empty list; null answers are dropped, so
        // adapter positions map only to real answers.
        adapter = AnswerAdapter(point?.answers?.filterNotNull() ?: emptyList(), microColorScheme)
        csatRecyclerView.adapter = adapter
    }

    /**
     * Copies the answer's id and text into a new SurveyAnswer and hands it to answerSubmitter.
     */
    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
            answerSubmitter.submit(this)
        }
    }

    /**
     * The listener is attached only if setupContent has already created the adapter.
     */
    override fun onStart() {
        super.onStart()
        adapter?.also {
            it.listener = this
        }
    }

    /**
     * Detaching here means taps made while the fragment is stopped are not submitted.
     */
    override fun onStop() {
        super.onStop()
        adapter?.also {
            it.listener = null
        }
    }

    /**
     * Factory for creating instances of [SurveyPointFragment].
     */
    object Factory {
        /**
         * @param surveyPoint The [SurveyQuestionSurveyPoint] to be displayed.
         * @return A new instance of [SurveyPointFragment].
         */
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointFragment {
            return SurveyPointFragment().apply {
                arguments =
                    Bundle().apply {
                        // This key must match the one setupContent reads, or the point comes back
                        // null and the list stays empty.
                        putParcelable(SURVEY_POINT, surveyPoint)
                    }
            }
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }
}
