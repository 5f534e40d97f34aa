/*
 * Screen callbacks the issue report presenter drives to show loaded data, validation messages and
 * send results.
 */
package app.fragments

import android.net.Uri
import app.base2.BaseView as PrivorioView

interface IssueReportView : PrivorioView {
    fun showImages(images: List<Uri>)
    /**
     * defaultIndex is the position to preselect among the given names.
     */
    fun showSolraNo(chargers: List<String>, defaultIndex: Int)
    fun showTopicOptions(topics: List<String>, defaultIndex: Int)
    fun showUserMail(mail: String)
    fun showRemainingImageSlots(maxImages: Int)
    fun showInvalidEmail()
    fun showEmptyEmail()
    fun showEmptyDescription()
    fun showSending()
    fun showSentConfirmation()
    fun showSentWithPopup()
    fun close()
}
