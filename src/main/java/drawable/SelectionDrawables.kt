/*
 * Builds selection and ripple drawables tinted with the color scheme's answer color. The selection
 * drawable is a loaded resource recolored with SRC_ATOP. The ripple uses a pressed-opacity variant
 * of the same color, both as the ripple color and as the fill of its oval mask.
 */
package drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object SelectionDrawables {
    /**
     * The oval shape bounds the ripple, and SRC_ATOP paints it in the mask color.
     */
    private fun createMaskDrawable(maskColor: Int): Drawable =
        GradientDrawable().apply {
            this.shape = GradientDrawable.OVAL
            this.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(maskColor, BlendModeCompat.SRC_ATOP)
        }

    fun createSelectionDrawable(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType,
    ): Drawable? {
        // Returns null when the resource lookup yields no drawable; setting the filter replaces
        // any filter the drawable already had.
        return ContextCompat.getDrawable(context, selectionType.drawableRes)?.apply {
            this.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_ATOP)
        }
    }

    fun createRippleDrawable(colorScheme: MicroColorScheme): RippleDrawable {
        val maskColor = ColorUtils.withOpacity(
            colorScheme.answer,
            MicroColorControlOpacity.Pressed.opacityValue,
        )
        // With null content the ripple has no background layer, only the oval mask.
        return RippleDrawable(ColorStateList.valueOf(maskColor), null, createMaskDrawable(maskColor))
    }
}
