/*
 * Switches the page content on the send state. SendingState shows a LoaderAtom, and SuccessState
 * shows an IllustrationBox with the email-sent icon and the email_sent_label string. Both are
 * centred in a Box that fills the page.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.Drawables
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.resources.ResourceIds
import app.uikit.loader.LoaderAtom

/**
 * Last pager page: a loader while the invitation is sent, then the sent illustration.
 */
@Composable
fun SendingView(state: InviteSendState) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The page changes only when the caller passes a new state, since nothing here holds or
        // changes it.
        when (state) {
            InviteSendState.SendingState -> LoaderAtom()
            InviteSendState.SuccessState -> IllustrationBox(
                IllustrationBoxModel(
                    ImageVisual.ImageType(Drawables.EMAIL_SENT_ICON),
                    stringResource(ResourceIds.email_sent_label),
                )
            )
        }
    }
}
