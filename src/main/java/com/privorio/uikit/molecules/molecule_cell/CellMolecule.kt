/*
 * Provides a configurable list-row view whose visible parts are chosen by a CellSpec and filled
 * from XML attributes or setters. On construction the styled attributes are read into a
 * CellConfigModel, and applyConfig pushes that model onto the inflated child views. The stored
 * config is the shared state: setSpec, setItems and resetConfig replace it through copy, and the
 * click gate reads its spec each time a click happens. The setSpec visibility helpers run first,
 * and the per-field show and hide calls run after them, so those calls decide description, extra
 * title, overline, divider and contextual message.
 */
package com.privorio.uikit.molecules.molecule_cell

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.privorio.uikit.R
import com.privorio.uikit.atoms.atom_label.LabelStyle
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import databinding.CellMoleculeBinding
import extensions.setOnClickAction
import app.ui.icon.IconDescription
import icondescription.IconDescriptionView

/**
 * Molecule representing a row (also as SFL) configurable via XML attributes and a set of
 * optional labels, icons and listeners for interaction.
 */
class CellMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout and not of a separate root.
     */
    private val binding: CellMoleculeBinding =
        CellMoleculeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Placeholder until setup runs. It is declared above the init block so it already exists when
     * applyConfig and setSpec copy it.
     */
    private var config: CellConfigModel = CellConfigModel(title = "")

    /**
     * Property initializers run in declaration order before this block, so binding is ready before
     * any setter touches it.
     */
    init {
        setup(attrs)
    }

    /**
     * Each resource id defaults to 0, which setIcons and setSkeletonIcon treat as no drawable.
     * Text attributes become empty strings, which the text setters skip. The spec defaults to
     * Spec1000, and icon descriptions never come from XML.
     */
    private fun readConfig(ta: TypedArray): CellConfigModel = try {
        CellConfigModel(
            spec = ta.getInt(R.styleable.CellMolecule_bCellSpec, CellSpec.Spec1000.id).let { it.fromId() },
            title = ta.getString(R.styleable.CellMolecule_bTitle).orEmpty(),
            description = ta.getString(R.styleable.CellMolecule_bDescription).orEmpty(),
            extraTitle = ta.getString(R.styleable.CellMolecule_bExtraTitle).orEmpty(),
            overline = ta.getString(R.styleable.CellMolecule_bOverline).orEmpty(),
            label = ta.getString(R.styleable.CellMolecule_bLabel).orEmpty(),
            showDescription = ta.getBoolean(R.styleable.CellMolecule_bShowDescription, false),
            showExtraTitle = ta.getBoolean(R.styleable.CellMolecule_bShowExtraTitle, false),
            showOverline = ta.getBoolean(R.styleable.CellMolecule_bShowOverline, false),
            showContextualMessage = ta.getBoolean(R.styleable.CellMolecule_bShowContextualMessage, false),
            showDivider = ta.getBoolean(R.styleable.CellMolecule_bShowDivider, true),
            iconDescription = emptyList(),
            firstIconRes = ta.getResourceId(R.styleable.CellMolecule_bIconStart, 0),
            secondIconRes = ta.getResourceId(R.styleable.CellMolecule_bIconBadge, 0),
            thirdIconRes = ta.getResourceId(R.styleable.CellMolecule_bIconPlaceholder, 0),
            tintIconsColorRes = ta.getResourceId(R.styleable.CellMolecule_bTintIconsColor, 0),
            firstSkeletonIconRes = ta.getResourceId(R.styleable.CellMolecule_bIconSkeleton, 0),
        )
    } catch (t: Throwable) {
        // Any failure while reading attributes is printed to standard output and replaced by a
        // config with an empty title and every other field at its default.
        println(t.message)
        CellConfigModel(title = "")
    }

    /**
     * isPressed is true only while a touch is in progress. It tells a user toggle apart from a
     * setChecked-style programmatic change.
     */
    private fun isButtonPressed(buttonView: CompoundButton): Boolean = buttonView.isPressed

    private fun applyConfig(config: CellConfigModel) {
        // Stored before setSpec, which copies this value, so the spec and the rest of the model
        // stay together.
        this.config = config
        setSpec(config.spec)
        setTitle(config.title)
        setDescription(config.description)
        setLabel(config.label)
        setExtraTitle(config.extraTitle)
        setOverline(config.overline)
        // These run after setSpec, so they override its visibility. Even Spec1007, which hides the
        // description, shows it again when showDescription is true.
        if (config.showDescription) showDescription() else hideDescription()
        if (config.showContextualMessage) showContextualMessage() else hideContextualMessage()
        if (config.showDivider) showBottomDivider() else hideBottomDivider()
        if (config.showExtraTitle) showExtraTitle() else hideExtraTitle()
        if (config.showOverline) showOverline() else hideOverline()
        // Applied only when a model is present; otherwise the message view keeps whatever it was
        // last bound to.
        config.contextualMessageSpec?.let { setContextualMessage(it) }
        setIcons(
            first = config.firstIconRes,
            second = config.secondIconRes,
            third = config.thirdIconRes,
            tintColor = config.tintIconsColorRes,
        )
        setSkeletonIcon(config.firstSkeletonIconRes)
        // Called with no test tag, so the container keeps its existing id.
        updateIconDescriptions()
    }

    /**
     * Leaves description, extra title, overline, divider and contextual message untouched, because
     * the config flags control those separately.
     */
    private fun showTitleOnly() = with(binding) {
        title.visibility = View.VISIBLE
        firstIcon.visibility = View.GONE
        secondIcon.visibility = View.GONE
        thirdIcon.visibility = View.GONE
        label.visibility = View.GONE
        asStatus.visibility = View.GONE
        sflCell.visibility = View.GONE
        containerIconDescription.visibility = View.GONE
    }

    /**
     * Rebuilds the container from the config each time instead of appending. For example, a list
     * of two items gives exactly two IconDescriptionView children even if three were shown before.
     */
    private fun updateIconDescriptions(testTag: Int? = null) {
        val descriptionList = config.iconDescription
        if (descriptionList.isNotEmpty()) {
            binding.containerIconDescription.visibility = VISIBLE
            // The test tag replaces the container's view id, which changes how findViewById
            // locates it.
            testTag?.let { binding.containerIconDescription.id = it }
            if (binding.containerIconDescription.childCount > 0) {
                binding.containerIconDescription.removeAllViews()
            }
            descriptionList.forEach {
                binding.containerIconDescription.addView(IconDescriptionView(context).apply {
                    setIconDescription(it)
                })
            }
        } else {
            // An empty list hides the container but leaves any old children in place until the
            // next non-empty update.
            binding.containerIconDescription.visibility = View.GONE
        }
    }

    private fun showLabelOnly() {
        showTitleOnly()
        binding.label.visibility = VISIBLE
    }

    private fun showLabelAndFirstIcon() {
        showLabelOnly()
        binding.firstIcon.visibility = VISIBLE
    }

    private fun showFirstIconOnly() {
        showTitleOnly()
        binding.firstIcon.visibility = VISIBLE
    }

    /**
     * Unlike the other spec helpers, this one also hides description, extra title and overline, so
     * the skeleton view stands alone.
     */
    private fun showSflCellOnly() = with(binding) {
        title.visibility = View.GONE
        description.visibility = View.GONE
        extraTitle.visibility = View.GONE
        overline.visibility = View.GONE
        firstIcon.visibility = View.GONE
        secondIcon.visibility = View.GONE
        thirdIcon.visibility = View.GONE
        label.visibility = View.GONE
        containerIconDescription.visibility = View.GONE
        asStatus.visibility = View.GONE
        sflCell.visibility = VISIBLE
    }

    private fun showAsStatusOnly() {
        showTitleOnly()
        binding.asStatus.visibility = VISIBLE
    }

    /**
     * The helpers build on each other. Spec1005 runs showTitleOnly, then turns on the first,
     * second and third icons in that order, so the row shows the title and all three icons.
     */
    private fun showThirdIconOnly() {
        showSecondIconOnly()
        binding.thirdIcon.visibility = VISIBLE
    }

    private fun showSecondIconOnly() {
        showFirstIconOnly()
        binding.secondIcon.visibility = VISIBLE
    }

    // Status and skeleton cells ignore clicks.
    private fun invokeActionUnlessDisabled(
        molecule: CellMolecule,
        action: () -> Unit,
    ) {
        // Reads the spec at click time, so a setSpec call made after setCellListener still changes
        // whether clicks get through.
        val isDisabled = molecule.config.spec == CellSpec.Spec1006 ||
            molecule.config.spec == CellSpec.Spec1007
        if (!isDisabled) action()
    }

    private fun setup(attrs: AttributeSet?) {
        // recycle is reached after applyConfig returns normally; readConfig's catch keeps
        // attribute-read failures from skipping it.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CellMolecule)
        applyConfig(readConfig(ta))
        ta.recycle()
    }

    // When restricted to user actions, programmatic check changes are not forwarded.
    private fun notifyCheckedChange(
        triggerOnlyOnUserAction: Boolean,
        molecule: CellMolecule,
        action: (Boolean) -> Unit,
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // When triggerOnlyOnUserAction is false every change is forwarded. When it is true, a
        // change is forwarded only if the button is pressed at that moment.
        if (!triggerOnlyOnUserAction || triggerOnlyOnUserAction && molecule.isButtonPressed(buttonView)) {
            action(isChecked)
        }
    }

    /**
     * Disables only the status control and the content layout; a listener already set on either
     * stays registered.
     */
    fun disableInteraction() {
        binding.asStatus.isEnabled = false
        binding.contentLayout.isEnabled = false
    }
    fun enableInteraction() {
        binding.asStatus.isEnabled = true
        binding.contentLayout.isEnabled = true
    }
    fun clearLayoutTransition() {
        binding.contentLayout.layoutTransition = null
    }
    fun hideContextualMessage() {
        binding.contextualMessage.visibility = View.GONE
    }
    fun hideDescription() {
        binding.description.visibility = View.GONE
    }
    fun hideBottomDivider() {
        binding.bottomDivider.visibility = View.GONE
    }
    fun hideExtraTitle() {
        binding.extraTitle.visibility = View.GONE
    }
    /**
     * Clears only the icon descriptions. Spec, texts and icons keep their current values.
     */
    fun resetConfig() {
        config = config.copy(iconDescription = emptyList())
        updateIconDescriptions()
    }
    fun hideOverline() {
        binding.overline.visibility = View.GONE
    }
    fun isChecked(): Boolean = binding.asStatus.isChecked
    fun getDescription(): String? = binding.description.text?.toString()
    fun getExtraTitle(): String? = binding.extraTitle.text?.toString()
    /**
     * Returns the label as a String even though the declared type is CharSequence, or null when
     * the text is null.
     */
    fun getLabel(): CharSequence? = binding.label.text?.toString()
    fun getOverline(): CharSequence? = binding.overline.text?.toString()
    fun getTitle(): String = binding.title.text.toString()

    /**
     * The test tag is required here and is passed on as the container's new view id.
     */
    fun setItems(items: List<IconDescription>, testTag: Int) {
        config = config.copy(iconDescription = items)
        updateIconDescriptions(testTag)
    }
    fun setIcons(
        first: Int?,
        second: Int?,
        third: Int?,
        tintColor: Int?,
    ) = with(binding) {
        // A null or 0 id clears the drawable, so calling setIcons(null, null, null, null) blanks
        // all three icons.
        if (first != null && first != 0) {
            firstIcon.setImageResource(first)
        } else {
            firstIcon.setImageDrawable(null)
        }
        if (second != null && second != 0) {
            secondIcon.setImageResource(second)
        } else {
            secondIcon.setImageDrawable(null)
        }
        if (third != null && third != 0) {
            thirdIcon.setImageResource(third)
        } else {
            thirdIcon.setImageDrawable(null)
        }
        // One color is applied to all three icons. A null or 0 color removes the tint from each of
        // them.
        if (tintColor != null && tintColor != 0) {
            val color = ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
            firstIcon.imageTintList = color
            secondIcon.imageTintList = color
            thirdIcon.imageTintList = color
        } else {
            firstIcon.imageTintList = null
            secondIcon.imageTintList = null
            thirdIcon.imageTintList = null
        }
    }
    /**
     * Also sets the row's background drawable, so any background set earlier on the content layout
     * is replaced.
     */
    fun setCellListener(action: () -> Unit) = with(binding) {
        contentLayout.setBackgroundResource(
            R.drawable.cell_background
        )
        contentLayout.setOnClickAction { invokeActionUnlessDisabled(this@CellMolecule, action) }
    }
    fun setChecked(value: Boolean) {
        // Has an effect only for Spec1006; for any other spec the call does nothing.
        if (config.spec == CellSpec.Spec1006) {
            binding.asStatus.setIsPressed(value)
        }
    }
    fun setContextualMessage(contextualMessageModel: ContextualMessageModel) = with(binding) {
        contextualMessage.bindModel(contextualMessageModel)
    }
    /**
     * Empty text is ignored, so an earlier description stays visible; this setter cannot clear the
     * text.
     */
    fun setDescription(text: CharSequence) = with(binding) {
        if (text.isNotEmpty()) description.text = text
    }
    fun setExtraTitle(text: CharSequence) = with(binding) {
        if (text.isNotEmpty()) extraTitle.text = text
    }
    /**
     * Unlike the other text setters, an empty value is applied, which clears the label.
     */
    fun setLabel(text: CharSequence) = with(binding) {
        label.text = text
    }
    fun setLabelColor(colorRes: Int) = with(binding) {
        label.setTextColor(ContextCompat.getColor(context, colorRes))
    }
    fun setOverline(text: CharSequence) = with(binding) {
        if (text.isNotEmpty()) overline.text = text
    }
    fun setSkeletonIcon(first: Int?) = with(binding) {
        if (first != null && first != 0) {
            endIcon.setImageResource(first)
        } else {
            endIcon.setImageDrawable(null)
        }
    }
    /**
     * Updates config first so that the click gate and setChecked see the new spec. A spec change
     * hides views but does not clear their text or icons.
     */
    fun setSpec(spec: CellSpec) {
        config = config.copy(spec = spec)
        when (spec) {
            CellSpec.Spec1000 -> showTitleOnly()
            CellSpec.Spec1001 -> showLabelOnly()
            CellSpec.Spec1002 -> showLabelAndFirstIcon()
            CellSpec.Spec1003 -> showFirstIconOnly()
            CellSpec.Spec1004 -> showSecondIconOnly()
            CellSpec.Spec1005 -> showThirdIconOnly()
            CellSpec.Spec1006 -> showAsStatusOnly()
            CellSpec.Spec1007 -> showSflCellOnly()
        }
    }
    fun setTitle(text: CharSequence) = with(binding) {
        if (text.isNotEmpty()) title.text = text
    }
    fun setTitleColor(colorRes: Int) = with(binding) {
        title.setTextColor(ContextCompat.getColor(context, colorRes))
    }
    fun setTitleStyle(labelStyle: LabelStyle) = with(binding) {
        title.setStyleAndColor(labelStyle, null)
    }
    /**
     * Replaces any earlier checked-change listener on the status control.
     */
    fun setCheckedListener(
        action: (Boolean) -> Unit,
        triggerOnlyOnUserAction: Boolean = false
    ) = with(binding) {
        asStatus.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyCheckedChange(
                triggerOnlyOnUserAction,
                this@CellMolecule,
                action,
                buttonView,
                isChecked
            )
        }
    }
    fun showContextualMessage() {
        binding.contextualMessage.visibility = VISIBLE
    }
    fun showDescription() {
        binding.description.visibility = VISIBLE
    }
    fun showBottomDivider() {
        binding.bottomDivider.visibility = View.VISIBLE
    }
    fun showExtraTitle() {
        binding.extraTitle.visibility = VISIBLE
    }
    fun showOverline() {
        binding.overline.visibility = VISIBLE
    }
}
