package app.display

import android.content.Context
import android.view.Display
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import app.orientation.Orientation
import app.orientation.Orientation.Landscape.Degrees270
import app.orientation.Orientation.Landscape.Degrees90
import app.orientation.Orientation.Portrait.Degrees0
import app.orientation.Orientation.Portrait.Degrees180

/**
 * Logic to obtain current [Orientation] of the display from the provided [context].
 */
open class DisplayRotation(
  context: Context
) {
  /**
   * The display is looked up once when the object is built. Each call then reads its current
   * rotation.
   */
  private val display = getDisplay(context)

  /**
   * The [Orientation] the device is in.
   *
   * The [Orientation] is defined by the device [Display] rotation. We only consider natural
   * rotations (0°, 90°, 180°, 270°) and translate it into a assumed native device [Orientation]:
   * - 0°, 180° are considered portrait
   * - 90°, 270° are considered landscape
   */
  open fun currentOrientation(): Orientation =
    when (display.rotation) {
      ROTATION_0 -> { // Defined as the native Portrait orientation.
        Degrees0
      }
      ROTATION_180 -> // Handle native Portrait 180° rotation.
        Degrees180
      ROTATION_90 -> { // Defined as the native Landscape orientation.
        Degrees90
      }
      // Any rotation value outside these four falls back to Degrees0.
      ROTATION_270 -> // Handle native Landscape 180° rotation.
        Degrees270
      else -> Degrees0
    }
}
