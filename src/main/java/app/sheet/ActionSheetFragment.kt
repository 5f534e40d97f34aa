/*
 * Shows a bottom sheet with a title, subtitle, two buttons and an illustration, filled from a
 * ModalMoleculeModel. The model must be given through setModel before the view is created, because
 * onViewCreated binds it. Without a model the sheet keeps its layout defaults. Clicks run the
 * model's callbacks.
 */
package app.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sheet.model.ModalMoleculeModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import designsystem.DrawableRes
import designsystem.LayoutRes
import ui.binding.ActionButtonsBinding

class ActionSheetFragment : BottomSheetDialogFragment() {

	private lateinit var binding: ActionButtonsBinding
	private var model: ModalMoleculeModel? = null

	override fun getTheme(): Int = LayoutRes.bottomSheetTheme

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = ActionButtonsBinding.inflate(layoutInflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the listeners drops the lambdas that hold the model once the view is gone.
		binding.firstButton.setOnClickListener(null)
		binding.secondButton.setOnClickListener(null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		model?.let(::bindModel)
	}

	private fun bindModel(model: ModalMoleculeModel) {
		binding.actionSubtitleLabel.text = getString(model.title)
		binding.actionTitleLabel.text = getString(model.subtitle)
		binding.firstButton.text = getString(model.onPrimaryButtonText)
		binding.secondButton.text = getString(model.onSecondaryButtonText)
		binding.firstButton.setOnClickListener { onPrimaryClick(model, it) }
		binding.secondButton.setOnClickListener { onSecondaryClick(model, it) }
		// Default, SheetType's only subclass, adds the illustration.
		when (model.style) {
			SheetType.Default -> bindIllustration()
		}
	}

	private fun onPrimaryClick(model: ModalMoleculeModel, view: View) = model.onPrimaryClick.invoke()

	private fun onSecondaryClick(model: ModalMoleculeModel, view: View) = model.onSecondaryClick.invoke()

	private fun bindIllustration() {
		binding.buttonIcon.setImageResource(DrawableRes.modalIllustration)
	}

	/**
	 * Only stores the model. It takes effect at the next onViewCreated, so a call after the view
	 * exists changes nothing on screen.
	 */
	fun setModel(model: ModalMoleculeModel) {
		this.model = model
	}

	companion object
}
