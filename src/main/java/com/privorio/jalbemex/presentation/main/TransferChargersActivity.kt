package com.privorio.jalbemex.presentation.main

import android.os.Bundle
import androidx.activity.compose.setContent

class TransferChargersActivity: BaseTransferChargersActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's onClose finishes this activity, so leaving the flow ends it.
        setContent {
            TransferChargersScreen (
                onClose = { finish() },
            )
        }
    }
}
