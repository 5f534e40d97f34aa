package app.ui.extensions

import app.util5.getCountrySpecificResId
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.annotation.StringRes
import app.util5.toHtml as htmlToSpanned

/**
 * Sets a clickable link on a TextView using a country-specific URL resource.
 *
 * @param textId Android string resource ID for the displayed text.
 * @param countryCode Country code used to look up the country-specific URL resource.
 * @param resourceName Name of the string resource.
 * @param resDefault Default resource ID if country-specific value is not found.
 * @param onClick Callback invoked when the link is clicked.
 */
fun TextView.setTextWithLink(
    @StringRes textId: Int,
    countryCode: String?,
    resourceName: String,
    @StringRes resDefault: Int,
    onClick: () -> Unit
) {
    // The URL resource is chosen once, when the text is set; its string is read on each click.
    val resId = context.getCountrySpecificResId(countryCode, resourceName, resDefault)
    val text = resources.getString(textId)

    this.text = text.htmlToSpanned()

    // The whole view is the click target, not just link spans in the HTML. onClick runs before the
    // VIEW intent starts.
    setOnClickListener {
        onClick.invoke()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(resources.getString(resId))

        context.startActivity(intent)
    }
}
