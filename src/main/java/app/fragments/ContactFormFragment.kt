/*
 * Shows an issue-report form and serves as the view for IssueReportPresenter: user input goes to
 * the presenter, which calls back the show methods to fill fields, set errors, open the image
 * picker or show result dialogs. newInstance writes the arguments and onViewReady reads them,
 * starting the presenter with onCreate before listeners are bound. Closing, directly or from the
 * popup's button, sets the activity result to RESULT_OK (-1) and finishes the activity.
 */
package app.fragments

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.di5.Drawables
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import app.ui.binding.FormBinding
import garvezo.ImagesAdapter
import Ti.createMediaPicker

class ContactFormFragment : HiltFragment<FormBinding>(), IssueReportView {

   /**
    * Must be assigned before onViewReady and before any picker or adapter callback runs, or
    * accessing it throws.
    */
   override lateinit var presenter: IssueReportPresenter

   /**
    * The lambda reads presenter only when a pick returns, so presenter need not be set while this
    * field initializes.
    */
   private val imagePicker = createMediaPicker(6) { uris ->
      presenter.addImages(uris)
   }

   /**
    * Lazy because presenter::removeImage is a bound reference that reads presenter when created,
    * which would fail during construction.
    */
   private val imageAdapter by lazy {
      ImagesAdapter(
         onUpdateImages = { presenter.updateRemainingImageSlots() },
         onRemoveImage = presenter::removeImage
      )
   }

   override fun inflateBinding(container: ViewGroup?): FormBinding {
      return FormBinding.inflate(layoutInflater, container, false)
   }

   override fun onViewReady() {
      binding.recyclerView.adapter = imageAdapter
      imageAdapter.submit(ImagesAdapter.ImageItem.empty())

      // The containsKey check keeps a missing country as null; getInt alone would return 0.
      val countryId = arguments?.takeIf { it.containsKey("COUNTRY_ID") }?.getInt("COUNTRY_ID")
      // Defaults to true when there are no arguments or the key is absent.
      val showInfoSentPopup =
         arguments?.getBoolean("SHOW_INFO_SENT_POPUP", true) ?: true

      presenter.onCreate(countryId, showInfoSentPopup)

      bindListeners()
   }

   private fun bindListeners() {
      binding.actionButton.setOnClickListener {
         presenter.onSendIssueReportClicked(
            binding.textFieldFirst.getText(),
            "457"
         )
      }
      // The description is pushed on every change, so the send click passes only the email field
      // text.
      binding.textFieldSecond.setTextChangedListener {
         presenter.setDescription(binding.textFieldSecond.getText())
      }
   }

   fun canSubmit(): Boolean {
      return presenter.hasContent()
   }

   /**
    * Clears errors left by an earlier failed validation once sending starts.
    */
   override fun showSending() {
      with(binding){
         textFieldFirst.setError(null)
         textFieldSecond.setError(null)
      }

   }

   override fun close() {
      requireActivity().apply {
         setResult(-1)
         finish()
      }
   }

   override fun showInvalidEmail() {
      binding.textFieldFirst.setError(getString(ResourceIds.invalidEmailError))
   }

   /**
    * An empty email shows the same error as an invalid one.
    */
   override fun showEmptyEmail() {
      showInvalidEmail()
   }

   override fun showEmptyDescription() {
      binding.textFieldSecond.setError(getString(ResourceIds.emptyDescriptionError))
   }

   override fun showUserMail(mail: String) {
      binding.textFieldFirst.setText(mail)
   }

   override fun showImages(images: List<Uri>) {
      imageAdapter.submit(ImagesAdapter.ImageItem.fromUris(images))
   }

   /**
    * Limits the picker to maxImages and opens it at once, allowing images only.
    */
   override fun showRemainingImageSlots(maxImages: Int) {
      imagePicker.setMaxItems(maxImages)
      imagePicker.launch(
         PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
      )
   }

   override fun showTopicOptions(topics: List<String>, defaultIndex: Int) {
      binding.dropdownSecond.setItems(topics)
      binding.dropdownSecond.selectIndex(defaultIndex)
      // Assigned after the default is selected, replacing any earlier listener; the index refers
      // to topics.
      binding.dropdownSecond.onSelectedItemListener = { selectedIndex ->
         presenter.selectTopic(selectedIndex)
      }
   }

   override fun showSolraNo(chargers: List<String>, defaultIndex: Int) {
      binding.dropdownFirst.setItems(chargers, getString(ResourceIds.chargerHint))
      binding.dropdownFirst.selectIndex(defaultIndex)
      binding.dropdownFirst.onSelectedItemListener = { selectedIndex: Int ->
         presenter.selectCharger(selectedIndex)
      }
   }

   override fun showSentConfirmation() {
      val dialog = MessageDialog(requireActivity())
      dialog.setIconRes(Drawables.reportDialogIcon)
      dialog.setMessage(getString(ResourceIds.reportDialogMessage))
      dialog.setTitle(getString(ResourceIds.reportDialogTitle))
      dialog.setConfirmText(getString(ResourceIds.confirm))
      // Only dismisses, so the activity stays open, unlike showSentWithPopup.
      dialog.setConfirmListener {
         dialog.dismiss()
      }
      dialog.show()
   }

   override fun showSentWithPopup() {
      val dialog = MessageDialog(requireActivity())
      dialog.setIconRes(Drawables.reportClosingDialogIcon)
      dialog.setMessage(getString(ResourceIds.reportDialogMessage))
      dialog.setTitle(getString(ResourceIds.reportClosingDialogTitle))
      dialog.setConfirmText(getString(ResourceIds.confirm))
      dialog.setConfirmListener {
         dialog.dismiss()
         requireActivity().apply {
            setResult(-1)
            finish()
         }
      }
      dialog.show()
   }

   companion object {
      fun newInstance(
         countryId: Int?,
         showInfoSentPopup: Boolean
      ): ContactFormFragment {
         return ContactFormFragment().apply {
            arguments = Bundle().apply {
               // A null countryId leaves the key out, so onViewReady reads it back as null.
               countryId?.let { putInt("COUNTRY_ID", it) }
               putBoolean("SHOW_INFO_SENT_POPUP", showInfoSentPopup)
            }
         }
      }
   }
}
