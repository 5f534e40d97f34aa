package chargespeed

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.ChipDrawableRes
import app.resources2.ColorRes
import binding.ImageTextItemBinding

/**
 * A custom chip view that can be selected or unselected
 */
class FilterChipView<E : Enum<E>>(
  context: Context,
  private val icon: Int,
  private val text: String,
  filter: E,
  private var checked: Boolean = false,
  private val unselectedColor: Int = context.getColor(ColorRes.filterUnselected),
  private val selectedColor: Int,
  clickListener: ((E, Boolean) -> Unit)?
) : LinearLayout(context) {

  /**
   * Passing this as parent attaches the inflated item directly to this layout.
   */
  private val binding = ImageTextItemBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Assigned in init from the constructor argument and reported on every click.
   */
  private lateinit var filter: E

  init {
    // Set initial content
    binding.imageView.setImageResource(icon)
    this.filter = filter
    // Styles the initial checked state before any click happens.
    updateAppearance(binding.imageView, binding.textView, checked)
    binding.textView.text = text
    // Set up click handling
    setupClickListener(clickListener)
  }

  private fun setupClickListener(clickListener: ((E, Boolean) -> Unit)?) {
    isClickable = true
    orientation = VERTICAL
    // Each click flips checked, restyles, then reports the filter with its new state.
    setOnClickListener {
      // Toggle state immediately
      checked = !checked

      // Update appearance immediately
      updateAppearance(binding.imageView, binding.textView, checked)

      // Notify callback if provided
      clickListener?.invoke(filter, checked)
    }
  }

  private fun updateAppearance(imageView: ImageView, textView: TextView, selected: Boolean) {
    if (selected) {
      // Apply selected style
      imageView.setBackgroundResource(ChipDrawableRes.selectedBackground)
      // SRC_IN tints only the icon's opaque pixels, keeping its shape.
      imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)

      // Set text color to match icon
      textView.setTextColor(selectedColor)
    } else {
      // Apply unselected style
      imageView.setBackgroundResource(ChipDrawableRes.unselectedBackground)
      imageView.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN)

      // Set text color to match icon
      textView.setTextColor(unselectedColor)
    }
  }
}
