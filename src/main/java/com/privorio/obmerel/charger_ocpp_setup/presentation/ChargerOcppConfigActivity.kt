/*
 * Lets the user edit OCPP connection settings (enabled switch, URL, charge point id, password, TLS
 * certificate and a privacy consent) and passes them to a presenter. setupViews binds the
 * listeners and starts the form disabled. onStart asks the presenter to load, and the presenter
 * answers through callbacks such as showSettings and showPrivacyEnabled. Save collects the widget
 * values together with the certificate file held in certificateFile. A URL can also be picked in a
 * fragment whose result arrives under the "OCPP_SELECTION_REQUEST" key. The certificate comes from
 * a file picker (request code 200), is copied to a temp file, and is removed by
 * deleteCertificateFile.
 */
package com.privorio.obmerel.charger_ocpp_setup.presentation

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import com.privorio.uikit.atoms.atom_label.LabelColor
import gu.EnableAutomaticUpdatesSheetAction
import gu.withCertificate
import java.io.File
import p11.TlsCertificateFiles
import p11.fromHtml
import p11.openFilePicker
import pu0.ColorTokens
import pu0.IconTokens
import q60.ChargerOcppBinding
import r11.TlsLogger
import uo.R
import extensions.disable
import vw0.enable
import vw0.hideKeyboard
import w20.listen
import z30.RemoteOcppSelector
import z30.RemoteOcppSelectorConfig

class ChargerOcppConfigActivity : BaseOcppConfigActivity<ChargerOcppBinding>(), HelpAndSupportState {

  override lateinit var presenter: AboutTheAppState

  /**
   * Created on first use, by onTabChanged or dismissRemoteSelector.
   */
  private val remoteSelector: RemoteOcppSelector by lazy { RemoteOcppSelector(this@ChargerOcppConfigActivity) }

  /**
   * Lazy so the color is resolved on first use, with the Activity context.
   */
  private val enabledTint by lazy {
    ColorStateList.valueOf(ContextCompat.getColor(this, ColorTokens.o))
  }

  private val disabledTint by lazy {
    ColorStateList.valueOf(ContextCompat.getColor(this, ColorTokens.f))
  }

  /**
   * Set true only by enablePrivacy and false only by uncheckPrivacy; the checkbox listener reads
   * it to decide whether to revert to the not-accepted look.
   */
  private var isPrivacyAccepted: Boolean = false

  /**
   * Temp copy of the picked certificate, or null when none is picked. It is passed into
   * withCertificate on save and cleared by deleteCertificateFile.
   */
  private var certificateFile: File? = null

  companion object {
    /**
     * Counterpart of disableFields: it applies the Enabled label colour and reattaches the remote
     * selector click that disableFields clears.
     */
    private fun ChargerOcppConfigActivity.setupLabels(binding: ChargerOcppBinding) {
      binding.apply {
        val labelColor = LabelColor.Enabled
        lblTitle.setLabelColor(labelColor)
        remoteSelectorCell.setTitleColor(labelColor.color())
        remoteSelectorCell.applyStyle(IconTokens.i, null, null, labelColor.color())
        btnRemoteSelector.setOnClickListener { openRemoteSelector() }
      }
    }

    /**
     * Takes a fresh snapshot of the widgets on each save; certificateFile is passed separately to
     * withCertificate and may be null.
     */
    private fun ChargerOcppConfigActivity.collectSettings(): EnableAutomaticUpdatesSheetAction =
      withCertificate(
        EnableAutomaticUpdatesSheetAction(
          isEnabled = binding.cellEnabled.isCellEnabled(),
          isPrivacyAccepted = binding.chkPrivacy.isChecked,
          url = binding.txfUrl.text,
          chargerPointId = binding.txfChargerPointId.text,
          password = binding.txfPassword.text,
        ),
        certificateFile,
      )

    /**
     * true enables the inputs; false disables them through bindEnabledFields. Both the toggle and
     * showSettings use this, which keeps the inputs in step with the switch.
     */
    private fun ChargerOcppConfigActivity.applyPrivacyState(enabled: Boolean) {
      if (enabled) {
        enableFields()
      } else {
        bindEnabledFields()
      }
    }

    private fun ChargerOcppConfigActivity.disableFields(binding: ChargerOcppBinding) {
      binding.apply {
        val labelColor = LabelColor.Disabled
        lblTitle.setLabelColor(labelColor)
        remoteSelectorCell.setTitleColor(labelColor.color())
        remoteSelectorCell.applyStyle(IconTokens.i, null, null, labelColor.color())
        btnRemoteSelector.setOnClickListener(null)
      }
    }
  }

  /**
   * Disables each input, then applies the Disabled label styling and removes the remote selector
   * click via disableFields.
   */
  private fun bindEnabledFields() = with(binding) {
    txfUrl.disable()
    txfChargerPointId.disable()
    txfPassword.disable()
    btnCertificateUpload.disable()
    chkPrivacy.disable()
    disableFields(this)
  }

  private fun bindRemoteSelectorClick() {
    binding.remoteSelectorHeader.setStartButtonClick {
      presenter.onRemoteSelectorClicked()
    }
  }

  /**
   * Adds the selector fragment into the R.id.N8 container and puts it on the back stack, so Back
   * removes it. The chosen URL comes back through the listener registered in setupViews.
   */
  private fun openRemoteSelector() {
    supportFragmentManager
      .beginTransaction()
      .add(
        R.id.N8,
        GetCyraTraUseCase.factory.newInstance(),
        "RemoteOcppSelectorFragment",
      )
      .addToBackStack("RemoteOcppSelectorFragment")
      .commit()
  }

  private fun bindSaveClick() {
    binding.btnSave.setOnClickListener {
      it.hideKeyboard()
      presenter.save(collectSettings())
    }
  }

  private fun bindEnabledCell() {
    // The presenter is told first; the inputs are then enabled or disabled locally.
    binding.cellEnabled.addToggleOnListener {
      presenter.onEnabledChanged(it)
      applyPrivacyState(it)
    }
  }

  private fun bindCertificateClick() {
    binding.btnCertificateUpload.setOnClickListener {
      // This request code must match the check in onActivityResult.
      openFilePicker(requestCode = 200)
    }
  }

  private fun bindPrivacyCheck() {
    binding.apply {
      // Every change notifies the presenter. Unchecking after acceptance reverts the look to not
      // accepted, but checking again does not set isPrivacyAccepted; only enablePrivacy does.
      chkPrivacy.setOnCheckedChangeListener { _, isChecked ->
        presenter.onPrivacyCheckChanged()
        if (isPrivacyAccepted && !isChecked) {
          uncheckPrivacy()
        }
      }
      // R.string.Fg is formatted with R.string.S8 as its argument and rendered as HTML;
      // LinkMovementMethod makes the links in it clickable.
      txtTermsAndConditions.text =
        fromHtml(
          resources.getString(
            R.string.Fg,
            resources.getString(R.string.S8),
          ),
        )
      txtTermsAndConditions.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  private fun uncheckPrivacy() {
    isPrivacyAccepted = false
    binding.txtPrivacy.setTextColor(ContextCompat.getColor(this, android.R.color.black))
    binding.chkPrivacy.buttonTintList = disabledTint
  }

  private fun showRemoteSelector() {
    // Not cancelable and with no close button, so it stays open until dismissRemoteSelector is
    // called.
    val config =
      RemoteOcppSelectorConfig(
        titleIcon = R.drawable.g,
        title = R.string.Rc,
        isCancelable = false,
        showCloseButton = false,
        showProgress = true,
      )
    remoteSelector.configure(config)
    remoteSelector.show()
  }

  private fun enableFields() {
    with(binding) {
      txfUrl.enable()
      txfChargerPointId.enable()
      txfPassword.enable()
      btnCertificateUpload.enable()
      chkPrivacy.enable()
      txtPrivacy.enable()
      txtTermsAndConditions.enable()
      chkPrivacy.enable()
      setupLabels(this)
    }
  }

  /**
   * Tab 0 configures, shows and resets the selector first; every position, including 0, is then
   * passed to selectTab.
   */
  override fun onTabChanged(position: Int) {
    if (position == 0) {
      showRemoteSelector()
      remoteSelector.reset()
    }

    remoteSelector.selectTab(position)
  }

  private fun onRemoteOcppSelected(bundle: Bundle) {
    // A missing key yields an empty URL; the old URL error is cleared before the text is replaced.
    val selectedOcppUrl = bundle.getString("OCPP_URL_KEY", "")
    binding.txfUrl.setError(null)
    binding.txfUrl.text = selectedOcppUrl
  }

  override fun createBinding(): ChargerOcppBinding = ChargerOcppBinding.inflate(layoutInflater)

  override fun setupViews() {
    with(binding) {
      bindRemoteSelectorClick()
      bindSaveClick()
      bindEnabledCell()
      bindCertificateClick()
      bindPrivacyCheck()
      // The form starts disabled until the presenter calls showPrivacyEnabled.
      showPrivacyDisabled()
    }
    listen(this, "OCPP_SELECTION_REQUEST", ::onRemoteOcppSelected)
  }

  override fun onStart() {
    super.onStart()
    presenter.load()
  }

  override fun close() {
    onBackPressedDispatcher.onBackPressed()
  }

  override fun showPrivacyEnabled() {
    binding.cellEnabled.enableCell()
    enableFields()
    binding.btnSave.enable()
    binding.chkPrivacy.enable()
  }

  override fun showPrivacyDisabled() {
    binding.cellEnabled.disableCell()
    bindEnabledFields()
    binding.btnSave.disable()
    binding.chkPrivacy.disable()
  }

  override fun clearErrors() {
    binding.txfUrl.setError(null)
    binding.txfChargerPointId.setError(null)
  }

  override fun onConfirmClicked() {
    presenter.confirm()
  }

  /**
   * The switch is set before applyPrivacyState so the inputs match it; the certificate and privacy
   * checkbox are left untouched.
   */
  override fun showSettings(settings: EnableAutomaticUpdatesSheetAction) {
    binding.cellEnabled.setChecked(settings.isEnabled)
    applyPrivacyState(settings.isEnabled)
    binding.txfUrl.text = settings.url
    binding.txfChargerPointId.text = settings.chargerPointId
    binding.txfPassword.text = settings.password
  }

  override fun showUrlError() {
    binding.txfUrl.setError(getString(R.string.Ag))
  }

  override fun dismissRemoteSelector() {
    if (remoteSelector.isShowing) remoteSelector.dismiss()
  }

  override fun showChargerPointIdError() {
    binding.txfChargerPointId.setError(getString(R.string.Ag))
  }

  override fun enablePrivacy() {
    isPrivacyAccepted = true
    binding.txtPrivacy.setTextColor(ContextCompat.getColor(this, ColorTokens.o))
    binding.chkPrivacy.buttonTintList = enabledTint
  }

  override fun deleteCertificateFile() {
    // A null certificateFile counts as success, because the elvis operator yields true. The
    // reference is cleared and the label reset whatever the result.
    val result = certificateFile?.delete() ?: true
    certificateFile = null
    TlsLogger.log("TLS temporal file delete operation finished with:${if (result) "success" else "error"}")
    binding.lblCertificate.text = getString(R.string.Qc)
  }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 200 is the request code used when opening the certificate file picker
    if (requestCode == 200 && resultCode == RESULT_OK) {
      // A missing Intent or URI leaves the current certificate and label as they are.
      val uri = data?.data
      uri?.let { certUri ->
        certificateFile = TlsCertificateFiles.copyToTempFile("tlsCert", uri = certUri, context = this)
        binding.lblCertificate.text =
          TlsCertificateFiles.getFileName(
            certUri,
            this,
          )
      }
    }
    // super is called on every path, including request codes this screen does not handle.
    super.onActivityResult(requestCode, resultCode, data)
  }
}
