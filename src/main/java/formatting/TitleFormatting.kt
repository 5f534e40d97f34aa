package formatting

import app.util5.toHtml

/**
 * Titles may carry HTML markup (bold parts); it is rendered rather than shown as tags.
 */
fun formatTitle(title: String): CharSequence = title.toHtml()
