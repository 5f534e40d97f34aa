package viewmodel

/** A settings screen's state: its status, the saved and the edited (draft) data, and the screen's fixed extras. */
data class ViewState<T>(
    val status: ViewStatus,
    val saved: T,
    val draft: T,
    val extra: Any? = null,
) {
    enum class ViewStatus { LoadingState, Loaded, Saved, Unavailable, Error }
}
