/*
 * Multi-item media picker contract whose item limit can change between launches, because
 * createIntent reads maxItems each time it builds the intent. The launch call forwards to a
 * launcher that must first be stored via setCallback.
 */
package com.privorio.common.utils.mediaPicker

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia

class PickDynamicVisualMedia(private var maxItems: Int) : PickMultipleVisualMedia() {

	private var callback:  ActivityResultLauncher<PickVisualMediaRequest>? = null

	override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
		super.createIntent(context, input).apply {

			// Both the platform key and the Play services key are written, overwriting any limit
			// the parent contract already set.
			if (maxItems > 1) {
				putExtra(
					"android.provider.extra.PICK_IMAGES_MAX",
					maxItems,
				)
				putExtra(
					"com.google.android.gms.provider.extra.PICK_IMAGES_MAX",
					maxItems,
				)
			} else {
				// With a limit of one, the limit extras and the allow-multiple flag are removed,
				// so the picker falls back to single selection.
				removeExtra("android.provider.extra.PICK_IMAGES_MAX")
				removeExtra("com.google.android.gms.provider.extra.PICK_IMAGES_MAX")
				removeExtra(Intent.EXTRA_ALLOW_MULTIPLE)
			}
		}

	/**
	 * Returns null and launches nothing when no launcher has been set.
	 */
	fun launch(input: PickVisualMediaRequest) = callback?.launch(input)

	/** @throws [IllegalArgumentException]
	 */
	fun setMaxItems(value: Int) {
		if (value <= 0) {
			throw IllegalArgumentException("Max items must be higher than 0")
		}
		maxItems = value
	}

	fun setCallback(handler: ActivityResultLauncher<PickVisualMediaRequest>?) {
		callback = handler
	}

	companion object
}
