package topbar

import app.topbar2.BackIconType

object NavigationIcon {
    /**
     * Each type shows the icon of the matching BackIconType.
     */
    enum class Type(val backIconType: BackIconType) {
        Back(BackIconType.ArrowBack),
    }
}
