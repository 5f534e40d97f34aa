/*
 * Shows a survey question as five smiley image buttons between a left and a right caption.
 * Factory.newInstance packs the question point into the fragment arguments, and bindArguments
 * reads it back to fill the captions, hide the extreme smileys when needed and attach the tap
 * handlers. bindViews must run before bindArguments and applyColorScheme, because both write to
 * the lateinit views and would otherwise throw UninitializedPropertyAccessException. Each tap
 * looks up its answer by a fixed label and passes it, with the inherited submitListener, to
 * SmileyPointUtils.submitAnswer.
 */
package survey.ui.smiley

import survey.ui.listener.BaseClickListener
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.answers.IdRes
import survey.answers.LayoutIds
import survey.ui.common.BaseSurveyFragment
import survey.ui.common.SmileyPointUtils

internal class SmileyScaleFragment : BaseSurveyFragment<MicroColorScheme>() {
    private lateinit var extremelyUnhappyImageView: ImageView
    private lateinit var unhappyImageView: ImageView
    private lateinit var neutralImageView: ImageView
    private lateinit var happyImageView: ImageView
    private lateinit var extremelyHappyImageView: ImageView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView


    /**
     * With no arguments, or a parcel that is not a SurveyQuestionSurveyPoint, nothing is bound:
     * the captions keep their layout text, both extreme smileys keep their layout visibility, and
     * taps do nothing because no listeners are set.
     */
    override fun bindArguments(savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            // On API 33 and above the typed getParcelable overload is used. Older versions use the
            // untyped call with a safe cast, so a parcel of the wrong type gives null instead of
            // throwing.
            val smileyScalePoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    SURVEY_POINT,
                    SurveyQuestionSurveyPoint::class.java
                )
            } else {
                bundle.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
            }

            smileyScalePoint?.let {
                val questionPointMap = SmileyPointUtils.mapAnswers(it.answers)
                bindDescriptions(it)
                // The decision rests only on how many answers mapAnswers produced. Extreme smileys
                // that are hidden here still get click listeners below, but a GONE view cannot be
                // tapped.
                applyExtremeOptionsVisibility(
                    SmileyPointUtils.shouldHideExtremeOptions(
                        questionPointMap.size
                    )
                )
                bindOptionClickListeners(questionPointMap)
            }
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Only the two captions take the scheme's answer color; the smiley images keep their own
        // drawables.
        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.smileyScaleFragment, container, false)
    }

    private fun bindDescriptions(
        smileyScalePoint: SurveyQuestionSurveyPoint
    ) {
        val settings = smileyScalePoint.settings
        val smileyScaleSettings = settings as? SurveyPointSmileyScaleSettings

        // Missing settings, or settings of another type, blank both captions instead of keeping
        // the layout's text.
        leftDescriptionTextView.text = smileyScaleSettings?.leftText ?: ""
        rightDescriptionTextView.text = smileyScaleSettings?.rightText ?: ""
    }

    /**
     * These labels must match the keys that SmileyPointUtils.mapAnswers produces, character for
     * character, because the lookup happens only when a smiley is tapped.
     */
    private fun bindOptionClickListeners(questionPointMap: Map<String, QuestionPointAnswer>) {
        val optionViews = listOf(
            extremelyUnhappyImageView to "Extremely unsatisfied",
            unhappyImageView to "Unsatisfied",
            neutralImageView to "Neutral",
            happyImageView to "Happy",
            extremelyHappyImageView to "Extremely happy"
        )

        optionViews.forEach { (view, text) ->
            view.setOnClickListener(object : BaseClickListener() {
                override fun onClick(v: View?) {
                    // If mapAnswers made no entry for this label, the !! throws
                    // NullPointerException at tap time, not while binding.
                    val answer = questionPointMap[text]!!
                    SmileyPointUtils.submitAnswer(answer, submitListener)
                }
            })
        }
    }

    private fun applyExtremeOptionsVisibility(hideExtremeOptions: Boolean) {
        val extremeVisibility = if (hideExtremeOptions) View.GONE else View.VISIBLE

        extremelyUnhappyImageView.visibility = extremeVisibility
        extremelyHappyImageView.visibility = extremeVisibility
    }

    override fun bindViews(view: View) {
        // Each !! throws at bind time when the inflated layout lacks that id, so a layout mismatch
        // shows up at once instead of on first use.
        extremelyUnhappyImageView = view.findViewById<ImageView>(IdRes.extremelyUnhappy)!!
        unhappyImageView = view.findViewById<ImageView>(IdRes.unhappy)!!
        neutralImageView = view.findViewById<ImageView>(IdRes.neutral)!!
        happyImageView = view.findViewById<ImageView>(IdRes.happy)!!
        extremelyHappyImageView = view.findViewById<ImageView>(IdRes.extremelyHappy)!!
        leftDescriptionTextView = view.findViewById<TextView>(IdRes.leftDescription)!!
        rightDescriptionTextView = view.findViewById<TextView>(IdRes.rightDescription)!!
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(smileyScalePoint: SurveyQuestionSurveyPoint): SmileyScaleFragment {
            val fragment = SmileyScaleFragment()

            val bundle = Bundle()
            // The point is stored under SURVEY_POINT, the same key bindArguments reads, and
            // fragment arguments are restored when Android recreates the fragment.
            bundle.putParcelable(SURVEY_POINT, smileyScalePoint)
            fragment.arguments = bundle

            return fragment
        }
    }


}
