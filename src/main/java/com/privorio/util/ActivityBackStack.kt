package com.privorio.util

import android.app.Activity
import android.content.Intent
import app.util5.sendIntentWithBackStack

/**
 * Opens [chargerDetailsIntent] with [destinationActivity] below it, so Back returns there.
 */
fun Activity.sendActivityWithBackStack(chargerDetailsIntent: Intent, destinationActivity: Class<*>) =
    sendIntentWithBackStack(chargerDetailsIntent, destinationActivity)
