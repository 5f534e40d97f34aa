package app.image.bitmap

import android.graphics.Bitmap

/**
 * The config for a bitmap drawn from this one: its own, or ARGB_8888 when it reports none.
 */
fun Bitmap.outputConfig(): Bitmap.Config = config ?: Bitmap.Config.ARGB_8888
