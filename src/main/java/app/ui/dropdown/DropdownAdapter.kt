/*
 * An ArrayAdapter for dropdown rows whose filter never shrinks the list: it only stores the typed
 * text with diacritics removed and reports, through callback, the index of the first item
 * containing it, ignoring case and diacritics. When rows are bound, that stored text is bolded
 * inside each label, and its position in the stripped text is mapped back onto the original
 * string. filterText is state shared by the filter, which writes it in performFiltering (run off
 * the main thread by Android's Filter), and getView, which reads it.
 */
package app.ui.dropdown

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import app.ui.extensions.removeDiacritics
import com.privorio.uikit.R
import com.privorio.uikit.atoms.atom_label.LabelAtom

class DropdownAdapter(context: Context, private val resourceId: Int, val items: List<String>) : ArrayAdapter<String>(context, resourceId, items) {
    /**
     * Already stripped of diacritics; an empty value turns highlighting off.
     */
    var filterText: String = ""
    /**
     * Gets the first matching index, or -1 when no item matches.
     */
    var callback: ((Int) -> Unit)? = null

    override fun getFilter(): Filter {
        return filter // Use the custom filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when there is one, otherwise inflates resourceId without
        // attaching it to parent.
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(resourceId, parent, false)
        val textView = view.findViewById<LabelAtom>(R.id.dropdown_item_label)
        val item = getItem(position) ?: ""
        highlightText(textView!!, item)
        return view
    }


    /**
     * Returns the full item list each time, so every row stays visible and only the highlight and
     * the callback change.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            this@DropdownAdapter.filterText = (constraint?.toString() ?: "").removeDiacritics()

            val filterResults = FilterResults()
            filterResults.values = items
            filterResults.count = items.size

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // An empty filterText matches index 0 of any non-empty list, because every string
            // contains the empty string.
            callback?.invoke(items.indexOfFirst { item -> item.removeDiacritics().contains(filterText, ignoreCase = true) })
            notifyDataSetChanged()
        }
    }

    private fun highlightText(textView: LabelAtom, originalText: String) {
        if (filterText.isEmpty()) {
            textView.setText(originalText)
            return
        }

        val spannableString = originalText.removeDiacritics()
        // The match is found in the stripped text, so both indexes count stripped characters and
        // must be mapped back before the span is set.
        val startIndex: Int = spannableString.indexOf(filterText, 0, ignoreCase = true)
        val endIndex: Int = startIndex + filterText.length

        if (startIndex != -1) {
            val spannable: Spannable = SpannableString(originalText)
            spannable.run {
                setSpan(TextAppearanceSpan(null, Typeface.BOLD, -1, null, null), toOriginalIndex(originalText, startIndex), toOriginalIndex(originalText, endIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            textView.setText(spannable)
        } else {
            textView.setText(originalText)
        }
    }

    /**
     * Returns the shortest prefix length of text whose stripped form is longer than strippedIndex,
     * or text.length if none is. For "ab" and strippedIndex 1: prefix "a" strips to length 1,
     * which is not above 1, so the loop moves on; "ab" strips to length 2, so the result is 1.
     */
    private fun toOriginalIndex(text: String, strippedIndex: Int): Int {
        var index = 0
        while (index < text.length && text.substring(0, index + 1).removeDiacritics().length <= strippedIndex) index++
        return index
    }
}
