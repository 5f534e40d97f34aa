package app.permissions

enum class PermissionResult {
    GRANTED,
    DECLINED,
    /**
     * Reported for any denial of a request launched without a rationale dialog.
     */
    NEVER_ASK_AGAIN,
    DISMISSED  // User dismissed rationale dialog
}
