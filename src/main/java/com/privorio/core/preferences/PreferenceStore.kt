package com.privorio.core.preferences

import android.content.Context
import app.storage.PrefsWorkRunner
import app.storage.WorkRunner

/**
 * The app's key-value store (plain and secure preferences), for the callers that build it from a
 * context instead of having it injected.
 */
class PreferenceStore(context: Context) : WorkRunner by PrefsWorkRunner(context)
