package com.privorio.navigation.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

/**
 * The ActivityResultContract helps inputting data from one activity to another for getting some result from the second one.
 */
class ActivityContract<I, R>(
    private var baseIntent: Intent,
    private var resultParser: (Int, Intent?) -> R,
    private var bundleProvider: (I) -> Bundle
) : ActivityResultContract<I, R>() {

    /**
     * putExtras adds to baseIntent itself and returns it, so extras from earlier inputs stay on
     * this same Intent unless a key is overwritten.
     */
    override fun createIntent(context: Context, input: I): Intent = baseIntent.putExtras(bundleProvider(input))

    /**
     * The result code and intent go straight to resultParser; a null intent is passed through.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): R = resultParser(resultCode, intent)
}
