/*
 * Shows a single submit button for a call-to-action survey point in the micro theme.
 * Factory.newInstance stores the point, the optional message and the footer flag in the fragment
 * arguments. setupFromArguments reads them back to set the label, the click handler and, on large
 * screens, the button width. bindViews must fill the lateinit views before setupFromArguments or
 * applyColorScheme touches them.
 */
package survey.cta

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.ColorUtils
import app.drawable.ButtonDrawables
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.answers.IdRes
import survey.answers.LayoutIds
import survey.base.BaseClickListener
import survey.utils.DisplayUtils

class MicroCtaFragment : CtaFragment<MicroColorScheme>() {

    private lateinit var submitButton: Button
    private lateinit var divider: View

    /**
     * newInstance writes these keys and setupFromArguments reads them, so both must use the same
     * keys.
     */
    companion object {
        private const val CTA_POINT_ARG = "cta_point"
        private const val MESSAGE_ARG = "message"
        private const val HIDE_FOOTER_ARG = "hide_footer"
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            ctaPoint: SurveyCtaSurveyPoint,
            submitMessage: String?,
            hideFooter: Boolean
        ): MicroCtaFragment {
            return MicroCtaFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putParcelable(CTA_POINT_ARG, ctaPoint)
                    putString(MESSAGE_ARG, submitMessage)
                    putBoolean(HIDE_FOOTER_ARG, hideFooter)
                }
            }
        }
    }

    /**
     * Does nothing on screens that are not large. With hideFooter, the button wraps its content
     * and constrainedWidth keeps it within its constraints; otherwise it fills the parent.
     * Assigning layoutParams back makes the view apply the change.
     */
    private fun updateFooterVisibility(hideFooter: Boolean) {
        if (!DisplayUtils.isLargeScreen(resources)) {
            return
        }
        val layoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = if (hideFooter) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        layoutParams.constrainedWidth = hideFooter
        submitButton.layoutParams = layoutParams
    }

    private fun setSubmitText(submitText: String?) {
        submitButton.text = submitText
    }

    /**
     * Passes showMessage as false, so a failed link launch from this button shows no toast.
     */
    private fun setSubmitClickListener(ctaPoint: SurveyCtaSurveyPoint?) {
        submitButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(view: View) {
                handleLinkCta(ctaPoint, false)
            }
        })
    }

    override fun setupFromArguments(savedInstanceState: Bundle?) {
        val point = arguments?.let {
            // API 33 and up use the typed getParcelable. Older levels use the untyped call plus a
            // safe cast, which yields null for a missing value or a value of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                CTA_POINT_ARG,
                SurveyCtaSurveyPoint::class.java
            )
            else it.getParcelable<Parcelable>(CTA_POINT_ARG) as? SurveyCtaSurveyPoint
        }

        // getBoolean already returns false for a missing key; the elvis operator handles null
        // arguments.
        val hideFooter = arguments?.getBoolean(HIDE_FOOTER_ARG) ?: false

        setSubmitText(resolveSubmitMessage(point, arguments?.getString(MESSAGE_ARG)))
        setSubmitClickListener(point)
        updateFooterVisibility(hideFooter)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById<Button>(IdRes.submitButton)
        divider = view.findViewById<View>(IdRes.divider)
    }

    /**
     * The text color is derived from the button color for contrast. The divider reuses the
     * question color at the divider opacity.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        val textColor = ColorUtils.contrastingTextColor(colorScheme.button)
        submitButton.setTextColor(textColor)

        val buttonDrawable = ButtonDrawables.create(context, colorScheme)
        submitButton.background = buttonDrawable

        val dividerColor = ColorUtils.withOpacity(colorScheme.question, MicroColorControlOpacity.Divider.opacityValue)
        divider.setBackgroundColor(dividerColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.microCtaFragment, container, false)
    }
}
