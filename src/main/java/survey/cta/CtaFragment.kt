/*
 * Base for call-to-action survey screens. handleLinkCta records a successful answer and, when the
 * settings are link settings, opens the URL after a delay. resolveSubmitMessage picks the button
 * label: first the survey's own button text, then the caller's message, then a default string
 * chosen by settings type.
 */
package survey.cta

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.answers.IntegerIds
import survey.answers.StringIds
import survey.base.ChatBotAction

abstract class CtaFragment<T : ColorScheme> : ChatBotAction<T>() {

    /**
     * Any exception from startActivity, such as no app being able to handle the intent, is
     * swallowed. A toast appears only when showMessage is true.
     */
    private fun startActivitySafely(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showMessage) {
                Toast.makeText(
                    requireContext(),
                    getString(StringIds.linkOpenError),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Waits for the launchDelay resource plus 100 ms, so a resource value of 300 gives 400 ms.
     * Handler() with no argument posts to the calling thread's Looper.
     */
    private fun startActivityDelayed(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        Handler().postDelayed(
            { startActivitySafely(activity, intent, showMessage) },
            activity.resources.getInteger(IntegerIds.launchDelay) + 100L
        )
    }

    /**
     * The answer is sent before the link is checked. A missing or blank link, or settings that are
     * not link settings, therefore still count as a successful CTA.
     */
    protected fun handleLinkCta(ctaSurveyPoint: SurveyCtaSurveyPoint?, showMessage: Boolean) {
        val answer = SurveyAnswer()
        answer.ctaSuccess = true
        answerListener.onAnswer(answer)

        val ctaSettings = ctaSurveyPoint?.ctaSettings

        if (ctaSettings is ButtonLinkCtaSettings) {
            val link = ctaSettings.link

            if (!link.isNullOrBlank()) {
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val activity = requireActivity()
                startActivityDelayed(activity, intent, showMessage)
            }
        }
    }

    protected fun resolveSubmitMessage(ctaSurveyPoint: SurveyCtaSurveyPoint?, submitMessage: String?): String? {
        val ctaSettings = ctaSurveyPoint?.ctaSettings

        // Pairs each settings type's default label with the survey's custom text. The else branch
        // also covers null settings, giving a null custom text.
        val texts = when (ctaSettings) {
            is ButtonNextCtaSettings -> {
                Pair(
                    context?.getString(StringIds.nextButtonText).orEmpty(),
                    ctaSettings.buttonText
                )
            }

            is ButtonCloseCtaSettings -> {
                Pair(
                    context?.getString(StringIds.closeButtonText).orEmpty(),
                    ctaSettings.buttonText
                )
            }

            else -> {
                Pair(
                    context?.getString(StringIds.defaultButtonText).orEmpty(),
                    ctaSettings?.buttonText
                )
            }
        }

        val (defaultMessage, customMessage) = texts

        // For example, custom text "Go" wins outright. A blank custom text with a null
        // submitMessage falls back to the default, which is an empty string when context is null.
        // Otherwise submitMessage is used.
        return when {
            customMessage != null && customMessage.isNotBlank() -> customMessage
            submitMessage.isNullOrBlank() -> defaultMessage
            else -> submitMessage
        }
    }
}
