/*
 * Draws the user-management bottom sheet's rows as a Compose column. Each BottomSheetItem maps to
 * a title string and one of the three click callbacks, and the system back button calls onDismiss.
 */
package app.lorvevex.usermanagement

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import com.google.common.collect.ImmutableList

/**
 * One row per item, in the order given; each row calls its own click handler.
 */
@Composable
fun UserManagementMenu(
    items: ImmutableList<BottomSheetItem>,
    onTransferOwnershipClick: () -> Unit,
    onInviteUserClick: () -> Unit,
    onManageUsersClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    BackHandler(onBack = onDismiss)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        items.forEach { item ->
            val (text, onClick) = when (item) {
                // The when is an expression with no else branch, so a new BottomSheetItem value
                // fails to compile until it gets a string and a callback here.
                BottomSheetItem.TRANSFER_OWNERSHIP -> R.string.transfer_ownership_title to onTransferOwnershipClick
                BottomSheetItem.INVITE_USER -> R.string.invite_user_to_chargers_title to onInviteUserClick
                BottomSheetItem.MANAGE_USERS -> R.string.user_management_user_title to onManageUsersClick
            }
            // clickable comes before padding, so the whole 16 dp padded row takes the click, not
            // just the text.
            Text(
                text = stringResource(text),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)
            )
        }
    }
}
