/*
 * Short View helpers for click listeners, visibility, enabled state and the soft keyboard, plus a
 * TextView helper that makes one part of a string resource a clickable link.
 */
package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import app.util5.getCountrySpecificResId

/**
 * onClick, onTap, setOnClickAction and setClickListener all install the same kind of listener, and
 * each call replaces the view's previous click listener.
 */
fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

fun View.onTap(action: () -> Unit) = setOnClickListener { action() }

fun View.setOnClickAction(action: () -> Unit) = setOnClickListener { action() }

fun View.setClickListener(action: () -> Unit) = setOnClickListener { action() }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * hide and gone both set GONE, so the view gives up its layout space; setVisible(false) does the
 * same.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Shows fullTextId with its linkTextId part clickable. A click runs onClick, then opens the URL
 * string named renamedKeyWord for the country targetText (the generic one when there is none).
 */
fun TextView.setTextWithLink(
    @StringRes fullTextId: Int,
    targetText: String?,
    renamedKeyWord: String,
    @StringRes linkTextId: Int,
    onClick: () -> Unit
) {
    val fullText = resources.getString(fullTextId)
    val linkText = resources.getString(linkTextId)
    // getIdentifier yields 0 when no string named renamedKeyWord exists in this package, and that
    // id is the fallback passed to getCountrySpecificResId.
    val urlId = context.getCountrySpecificResId(
        targetText,
        renamedKeyWord,
        resources.getIdentifier(renamedKeyWord, "string", context.packageName)
    )
    val spannable = SpannableString(fullText)
    // Only the first occurrence of linkText becomes clickable; when fullText lacks it, the text is
    // shown without any link.
    val start = fullText.indexOf(linkText)
    if (start >= 0) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
                // A zero id means no URL was resolved, so the click runs onClick only.
                if (urlId != 0) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(resources.getString(urlId))
                        )
                    )
                }
            }
        }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
}
