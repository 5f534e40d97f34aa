/*
 * Shows a Material bottom sheet holding a Compose user-management menu with whichever of transfer
 * ownership, invite user and manage users the caller asks for. newInstance records the chosen
 * items as Bundle keys and keeps the click and dismiss lambdas in fields. onCreateView inflates a
 * Compose host, and onViewCreated reads the keys back and renders UserManagementMenu. Each menu
 * tap dismisses the sheet before running its lambda, and every dismissal passes through the
 * onDismiss override.
 */
package app.lorvevex.usermanagement

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.design.R
import app.ui.binding.ComposeHostBinding
import app.util5.putEnum
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.common.collect.ImmutableList

class LorveVexBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            items: List<BottomSheetItem>,
            onTransferOwnershipClick: () -> Unit,
            onInviteUserClick: () -> Unit,
            onManageUsersClick: () -> Unit,
            onDismiss: () -> Unit
        ): LorveVexBottomSheet {
            // onViewCreated only checks whether each key is present, so an item passed twice is
            // stored once. An empty list gives a menu with no items.
            val arguments = Bundle()
            items.forEach {
                when (it) {
                    BottomSheetItem.TRANSFER_OWNERSHIP -> {
                        arguments.putEnum(TRANSFER_OWNERSHIP_ITEM, BottomSheetItem.TRANSFER_OWNERSHIP)
                    }
                    BottomSheetItem.INVITE_USER -> {
                        arguments.putEnum(INVITE_ITEM, BottomSheetItem.INVITE_USER)
                    }
                    BottomSheetItem.MANAGE_USERS -> {
                        arguments.putEnum(MANAGE_USERS_ITEM, BottomSheetItem.MANAGE_USERS)
                    }
                }
            }

            // Only the items go into arguments. The lambdas are set as fields here, which is why
            // they are nullable and always invoked with ?.
            return LorveVexBottomSheet().apply {
                this.arguments = arguments
                this.transferOwnershipClick = onTransferOwnershipClick
                this.onDismiss = onDismiss
                this.inviteUserClick = onInviteUserClick
                this.manageUsersClick = onManageUsersClick
            }
        }
    }

    private var inviteUserClick: (() -> Unit)? = null
    private var transferOwnershipClick: (() -> Unit)? = null
    private var manageUsersClick: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private lateinit var binding: ComposeHostBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeHostBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    /**
     * This runs for every dismissal, including the dismiss() calls made by menu taps, so a tap
     * triggers both its own lambda and the caller's onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = mutableListOf<BottomSheetItem>()
        // The list is rebuilt in a fixed order (transfer ownership, invite, manage users) whatever
        // order newInstance received. For example, [MANAGE_USERS, INVITE_USER] shows invite first.
        arguments?.let { args ->
            if (args.containsKey(TRANSFER_OWNERSHIP_ITEM)) {
                items.add(BottomSheetItem.TRANSFER_OWNERSHIP)
            }
            if (args.containsKey(INVITE_ITEM)) {
                items.add(BottomSheetItem.INVITE_USER)
            }
            if (args.containsKey(MANAGE_USERS_ITEM)) {
                items.add(BottomSheetItem.MANAGE_USERS)
            }
        }
        binding.composeView.apply {
            // The composition is tied to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                UserManagementMenu(
                    items = ImmutableList.copyOf(items.toList()),
                    onTransferOwnershipClick = {
                        dismiss()
                        transferOwnershipClick?.invoke()
                    },
                    onInviteUserClick = {
                        dismiss()
                        inviteUserClick?.invoke()
                    },
                    onManageUsersClick = {
                        dismiss()
                        manageUsersClick?.invoke()
                    },
                    onDismiss = { dismiss() }
                )
            }
        }
    }
}

/**
 * These are argument keys; onViewCreated reads only their presence, never the stored enum value.
 */
private const val TRANSFER_OWNERSHIP_ITEM = "transfer_ownership_item"
private const val INVITE_ITEM = "invite_item"
private const val MANAGE_USERS_ITEM = "manage_users_item"
