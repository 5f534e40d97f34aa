/*
 * A compound view that shows a discrete scroll view whose items scale between 75% and full size,
 * with the adapter wrapped so that scrolling loops. Callers supply a PickerAdapter through
 * setAdapter. Each item change is mapped back to the real item index, checked, and reported to the
 * listener with a haptic tick. The position field holds the last accepted real index, so the same
 * index is not reported twice in a row; setValue scrolls and records it directly.
 */
package com.privorio.commons.presentation.privorio_time_picker

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privorio.databinding.PrivorioPickerBinding
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import org.jetbrains.anko.backgroundColor

class PrivorioPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: PrivorioPickerBinding = PrivorioPickerBinding.inflate(LayoutInflater.from(context), this, true)

    private var adapter: PickerAdapter? = null
    var privorioPickerListener: PrivorioPickerListener? = null
    private var position = 0

    init {
        // Skips the scroll setup in the layout editor preview.
        if (!isInEditMode) {
            setupScrollView()
        }
    }

    private fun setupScrollView() {
        binding.picker.apply {
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMaxScale(1.0f)
                    .setMinScale(0.75f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.TOP)
                    .build()
            )
            addOnItemChangedListener(
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { _, adapterPosition ->
                    val pickerAdapter = this@PrivorioPicker.adapter
                    if (pickerAdapter != null) {
                        // The scroll view's own adapter is the infinite wrapper around pickerAdapter
                        val infiniteAdapter = adapter as InfiniteScrollAdapter<*>
                        // This maps the looping position back to an index in pickerAdapter.
                        // Because position starts at 0, first landing on item 0 is not reported.
                        val infiniteAdapterRealPosition = infiniteAdapter.realCurrentPosition
                        if (infiniteAdapterRealPosition >= 0 &&
                            infiniteAdapterRealPosition < pickerAdapter.itemCount &&
                            infiniteAdapterRealPosition != this@PrivorioPicker.position
                        ) {
                            this@PrivorioPicker.position = infiniteAdapterRealPosition
                            // The adapter's items must be PickerItem instances, or this cast
                            // throws.
                            val pickerItem = pickerAdapter.getItems()[infiniteAdapterRealPosition] as PickerItem
                            // The second argument is the looping adapter position, not the real
                            // index.
                            privorioPickerListener?.onValueSelected(pickerItem.value, adapterPosition)
                            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }
                    }
                }
            )
            setSlideOnFling(true)
            setSlideOnFlingThreshold(200)
        }
    }

    fun setAdapter(adapter: PickerAdapter) {
        this.adapter = adapter
        adapter?.let {
            // The scroll view holds the wrapper, while the adapter field keeps the unwrapped
            // adapter for item lookups.
            binding.picker.adapter = InfiniteScrollAdapter.wrap(it)
        }
    }

    fun setPickerBackgroundColor(color: Int) {
        binding.pickerBackground.backgroundColor = color
    }

    /**
     * The value is a real item index; getClosestPosition picks the nearest looping position for
     * it, and recording position stops later item changes at that index from being reported.
     */
    fun setValue(value: Int) {
        binding.picker.also { picker ->
            picker.scrollToPosition((picker.adapter as InfiniteScrollAdapter<*>).getClosestPosition(value))
        }.also { position = value }
    }

    /**
     * Receives the selected item's value each time the picker settles on a different real index.
     */
    interface PrivorioPickerListener {
        fun onValueSelected(value: Int, position: Int)
    }
}
