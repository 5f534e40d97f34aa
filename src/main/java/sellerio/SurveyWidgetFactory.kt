/*
 * Declares one builder per survey point kind, so callers can request components without knowing
 * which theme classes supply them. Inputs are question, NPS, form or CTA survey points, or plain
 * submit settings. Each result is typed on some ColorScheme subtype.
 */
package sellerio

import app.survey.submit.SubmitButtonConfig
import app.survey.submit.ThankYouBase
import app.survey.options.OptionsQuestionBase
import app.survey.date.DateSurveyPointBase
import app.survey.nps.NpsSurveyPointBase
import app.survey.nps.NpsSurveyPointViewBase
import app.survey.question.SurveyPointQuestionBase
import survey.cta.ColorSchemeFragment
import survey.cta.CtaFragment
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import app.survey.form.base.FormSurveyPointBase
import talsano.point.SurveyThemeAdapterBase
import talsano.point.SurveyThemeBase
import app.survey.chart.QuestionChartBase
import app.survey.numerical.NumericalQuestionBase
import app.survey.numerical.QuestionInputBase
import app.survey.shape.BaseColorSchemeFragment
import app.survey.shape.BaseQuestionFragment
import app.survey.smiley.BaseColorSchemeStyler
import app.survey.smiley.BaseSurveyFragment

/**
 * Out-projected return types let an implementation return components for any ColorScheme subtype,
 * while callers read them only as ColorScheme.
 */
interface SurveyWidgetFactory {
    /**
     * This builder and createQuestionRating are the only ones with non-null results. Every other
     * builder may return null, so callers must handle that.
     */
    fun createQuestionView(surveyPoint: SurveyQuestionSurveyPoint): SurveyThemeAdapterBase<out ColorScheme>
    /**
     * NPS points have two builders, this one and createNpsScale, and they return different base
     * types.
     */
    fun createNpsView(surveyPoint: SurveyNpsSurveyPoint): NpsSurveyPointBase<out ColorScheme>?
    fun createQuestionChart(surveyPoint: SurveyQuestionSurveyPoint): QuestionChartBase<out ColorScheme>?
    fun createQuestionInput(surveyPoint: SurveyQuestionSurveyPoint): QuestionInputBase<out ColorScheme>?
    fun createNumericalQuestionView(surveyPoint: SurveyQuestionSurveyPoint): NumericalQuestionBase<out ColorScheme>?
    fun createQuestionRating(surveyPoint: SurveyQuestionSurveyPoint): BaseColorSchemeStyler<out ColorScheme>
    /**
     * The thank-you and action builders take no arguments. The two submit builders take text and a
     * hideFooter flag, and only the CTA variant also takes a survey point.
     */
    fun createThankYouView(): ThankYouBase<out ColorScheme>?
    fun createQuestionOptions(surveyPoint: SurveyQuestionSurveyPoint): OptionsQuestionBase<out ColorScheme>?
    fun createFormView(surveyPoint: SurveyFormSurveyPoint): FormSurveyPointBase<out ColorScheme>?
    fun createQuestionSelection(surveyPoint: SurveyQuestionSurveyPoint): SurveyThemeBase<out ColorScheme>?
    fun createActionView(): ColorSchemeFragment<out ColorScheme>?
    fun createQuestionScale(surveyPoint: SurveyQuestionSurveyPoint): DateSurveyPointBase<out ColorScheme>?
    fun createQuestionTextArea(surveyPoint: SurveyQuestionSurveyPoint): BaseQuestionFragment<out ColorScheme>?
    fun createQuestionSlider(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyFragment<out ColorScheme>?
    fun createNpsScale(surveyPoint: SurveyNpsSurveyPoint): NpsSurveyPointViewBase<out ColorScheme>?
    fun createQuestionRatingBar(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointQuestionBase<out ColorScheme>?
    fun createCtaSubmitView(surveyPoint: SurveyCtaSurveyPoint, submitMessage: String?, hideFooter: Boolean): CtaFragment<out ColorScheme>?
    fun createSubmitView(submitText: String, hideFooter: Boolean, validationType: SubmitValidationType?): SubmitButtonConfig<out ColorScheme>?
    fun createQuestionHeader(surveyPoint: SurveyQuestionSurveyPoint): BaseColorSchemeFragment<out ColorScheme>?
}
