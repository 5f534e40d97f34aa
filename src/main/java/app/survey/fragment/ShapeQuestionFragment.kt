/*
 * Shows a shape-based survey question and reports the chosen answer. Factory.create stores the
 * SurveyQuestionSurveyPoint in the arguments. onCreateView inflates the layout, bindViews looks up
 * shapeView, and bindArguments reads the point back and passes it with screen data to the view.
 * Clicks are listened for only between onStart and onStop, and each one becomes a SurveyAnswer
 * sent to answerSelectedListener.
 */
package app.survey.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.base.BaseQuestionFragment
import app.util.DisplayUtils
import survey.answers.DimenRes
import survey.answers.IdRes
import survey.answers.LayoutIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeView
import fenvoro.PointAnswerAdapter

class ShapeQuestionFragment : BaseQuestionFragment<MicroColorScheme>(),
    PointAnswerAdapter.OnAnswerClickListener {

    /**
     * Set only in bindViews, so applyColorScheme and bindArguments throw if they run before it.
     */
    private lateinit var shapeView: MicroShapeView

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        shapeView.a(colorScheme)
    }

    override fun bindArguments(savedInstanceState: Bundle?) {
        // point stays null when the fragment has no arguments, and is passed to shapeView.b even
        // then.
        val point = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SURVEY_POINT, SurveyQuestionSurveyPoint::class.java)
            } else {
                // Older APIs use the untyped lookup with a safe cast, so an entry of another type
                // yields null instead of throwing.
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
            }
        }
        // coordinates holds the isTablet flag and coordinateScale the screen width. padding is the
        // 50dp dimension truncated to whole pixels.
        val coordinates = DisplayUtils.isTablet(resources)
        val coordinateScale = DisplayUtils.getScreenWidth(requireActivity().windowManager)
        val padding = requireActivity().resources.getDimension(DimenRes.talsano_50dp).toInt()

        shapeView.b(coordinates, point, coordinateScale, padding)
    }

    override fun bindViews(view: View) {
        shapeView = view.findViewById(IdRes.talsano_micro_shape)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.talsano_micro_fragment_shape_question, container, false)
    }

    /**
     * Copies the answer's id and possibleAnswer into a fresh SurveyAnswer on each click.
     */
    override fun onAnswerClick(answer: QuestionPointAnswer) {
        val surveyAnswer = SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        }
        answerSelectedListener.onAnswerSelected(surveyAnswer)
    }

    override fun onStart() {
        super.onStart()
        shapeView.setOnShapeItemClickListener(this)
    }

    /**
     * Clearing the listener pairs with onStart, so a stopped fragment receives no shape clicks.
     */
    override fun onStop() {
        super.onStop()
        shapeView.setOnShapeItemClickListener(null)
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun create(surveyPoint: SurveyQuestionSurveyPoint): ShapeQuestionFragment {
            val fragment = ShapeQuestionFragment()
            val arguments = Bundle()
            arguments.putParcelable(SURVEY_POINT, surveyPoint)
            fragment.arguments = arguments
            return fragment
        }
    }
}
