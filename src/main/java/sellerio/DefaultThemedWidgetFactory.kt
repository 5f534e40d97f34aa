/*
 * Builds the view component for each kind of survey point, but only for the MICRO theme. Each
 * create method checks the stored theme type and either returns a MICRO component or throws
 * IllegalArgumentException. That theme type is shared state: setThemeType fills it and reset
 * clears it, so callers must set the theme before asking for any view. After reset, or under any
 * other theme, every create call fails. Some components come from builders that receive the survey
 * point or submit settings; others are constructed bare and ignore their input.
 */
package sellerio

import app.survey.submit.SubmitButtonBase
import app.survey.submit.SubmitButtonConfig
import app.survey.submit.ThankYouBase
import app.survey.submit.ThankYouView
import app.survey.options.OptionsQuestionBase
import app.survey.options.micro.OptionsQuestionFragment
import app.csat.points.PlainSurveyPointFragment
import app.csat.points.SurveyPointFragment
import app.survey.date.DateSurveyPointBase
import app.survey.fragment.DefaultShapeFragment
import app.survey.fragment.ShapeQuestionFragment
import app.survey.form.SurveyFormFragment
import app.survey.nps.NpsSurveyPointBase
import app.survey.nps.NpsSurveyPointViewBase
import app.survey.question.SurveyPointQuestionBase
import survey.cta.ColorSchemeFragment
import survey.cta.CtaFragment
import survey.cta.EmptyMicroCtaFragment
import survey.cta.MicroCtaFragment
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.presentation.question.numerical.micro.b_2
import app.survey.form.base.FormSurveyPointBase
import app.survey.nps.micro.NpsScaleView
import app.survey.nps.micro.NpsSurveyPointFragment
import talsano.point.SurveyThemeAdapterBase
import talsano.point.SurveyThemeBase
import app.survey.date.micro.DateSurveyPointFragment
import app.survey.chart.QuestionChartBase
import app.survey.chart.micro.QuestionChartFragment
import app.survey.numerical.NumericalQuestionBase
import app.survey.numerical.QuestionInputBase
import ui.theme.MicroThemeApplier
import app.survey.shape.BaseColorSchemeFragment
import app.survey.shape.BaseQuestionFragment
import app.survey.question.micro.RatingBarQuestionFragment
import app.survey.smiley.BaseColorSchemeStyler
import app.survey.smiley.BaseSurveyFragment
import survey.ui.smiley.DefaultSmileyColorStyle
import survey.ui.smiley.SmileyScaleFragment

class DefaultThemedWidgetFactory : ThemedWidgetFactory {
    /**
     * Null until setThemeType is called, and again after reset. While it is null, each create
     * method throws with "null" in its message.
     */
    private var themeType: ThemeType? = null

    override fun createQuestionView(surveyPoint: SurveyQuestionSurveyPoint): SurveyThemeAdapterBase<out ColorScheme> {
        // Reference comparison against MICRO. Any other value, including null, falls through to
        // the exception below.
        if (themeType === ThemeType.MICRO) {
            // The survey point is not passed on; this fragment is built without it.
            return PlainSurveyPointFragment()
        }
        // Every create method throws this same text, so the theme value in it, not the wording,
        // tells what was wrong.
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Results from builders like this one are returned unchanged, so whether they can be null
     * depends on the builder.
     */
    override fun createNpsView(surveyPoint: SurveyNpsSurveyPoint): NpsSurveyPointBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return NpsSurveyPointFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    override fun createQuestionChart(surveyPoint: SurveyQuestionSurveyPoint): QuestionChartBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return QuestionChartFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Clearing the theme makes every later create call throw until setThemeType runs again.
     */
    override fun reset() {
        themeType = null
    }

    override fun createQuestionInput(surveyPoint: SurveyQuestionSurveyPoint): QuestionInputBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            // Constructed directly, so the question point is unused on this path.
            return MicroThemeApplier()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    override fun createNumericalQuestionView(surveyPoint: SurveyQuestionSurveyPoint): NumericalQuestionBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            // The survey point goes to b_2.b_3.a, and its result is returned as is.
            return b_2.b_3.a(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Unlike most builders here, the return type is non-null. The MICRO branch builds
     * DefaultSmileyColorStyle without the point.
     */
    override fun createQuestionRating(surveyPoint: SurveyQuestionSurveyPoint): BaseColorSchemeStyler<out ColorScheme> {
        if (themeType === ThemeType.MICRO) {
            return DefaultSmileyColorStyle()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Takes no arguments, so the thank-you view is built bare and only the theme check applies.
     */
    override fun createThankYouView(): ThankYouBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return ThankYouView()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    override fun createQuestionOptions(surveyPoint: SurveyQuestionSurveyPoint): OptionsQuestionBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return OptionsQuestionFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    override fun createFormView(surveyPoint: SurveyFormSurveyPoint): FormSurveyPointBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return SurveyFormFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    override fun createQuestionSelection(surveyPoint: SurveyQuestionSurveyPoint): SurveyThemeBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return SurveyPointFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * For MICRO this is an empty CTA fragment, unlike createCtaSubmitView, which builds
     * MicroCtaFragment from a point and submit settings.
     */
    override fun createActionView(): ColorSchemeFragment<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return EmptyMicroCtaFragment()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * The value is stored without any check, so a non-MICRO theme is accepted here and only fails
     * at the next create call.
     */
    override fun setThemeType(themeType: ThemeType) {
        this.themeType = themeType
    }

    /**
     * For MICRO, the scale is a DateSurveyPointFragment built from the point.
     */
    override fun createQuestionScale(surveyPoint: SurveyQuestionSurveyPoint): DateSurveyPointBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return DateSurveyPointFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * For MICRO, the text area is a ShapeQuestionFragment built from the point.
     */
    override fun createQuestionTextArea(surveyPoint: SurveyQuestionSurveyPoint): BaseQuestionFragment<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return ShapeQuestionFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * For MICRO, the slider is a SmileyScaleFragment built from the point.
     */
    override fun createQuestionSlider(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyFragment<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return SmileyScaleFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Takes an NPS point but builds NpsScaleView without it, unlike createNpsView, which hands the
     * point to its builder.
     */
    override fun createNpsScale(surveyPoint: SurveyNpsSurveyPoint): NpsSurveyPointViewBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return NpsScaleView()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * The point is forwarded to RatingBarQuestionFragment's builder.
     */
    override fun createQuestionRatingBar(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointQuestionBase<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return RatingBarQuestionFragment.Factory.newInstance(surveyPoint)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * submitMessage may be null. It is forwarded unchanged along with the point and hideFooter.
     */
    override fun createCtaSubmitView(surveyPoint: SurveyCtaSurveyPoint, submitMessage: String?, hideFooter: Boolean): CtaFragment<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return MicroCtaFragment.Factory.newInstance(surveyPoint, submitMessage, hideFooter)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * validationType may be null. All three arguments go unchanged to SubmitButtonBase's builder,
     * and no survey point is involved.
     */
    override fun createSubmitView(submitText: String, hideFooter: Boolean, validationType: SubmitValidationType?): SubmitButtonConfig<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return SubmitButtonBase.Factory.newInstance(submitText, hideFooter, validationType)
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }

    /**
     * Builds DefaultShapeFragment without using the point. Under any theme but MICRO, the header
     * request throws like the rest.
     */
    override fun createQuestionHeader(surveyPoint: SurveyQuestionSurveyPoint): BaseColorSchemeFragment<out ColorScheme>? {
        if (themeType === ThemeType.MICRO) {
            return DefaultShapeFragment()
        }
        throw IllegalArgumentException("No support for this question type in current theme: $themeType")
    }
}
