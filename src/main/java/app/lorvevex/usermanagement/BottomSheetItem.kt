/*
 * The menu entries that LorveVexBottomSheet can show.
 */
package app.lorvevex.usermanagement

enum class BottomSheetItem {
    TRANSFER_OWNERSHIP,
    INVITE_USER,
    MANAGE_USERS
}
