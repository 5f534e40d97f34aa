package mvi

/** A settings screen's state: its status, the saved and the edited (draft) data, and the lists shown beside them. */
data class ViewState<T>(
    val status: ViewStatus,
    val savedState: T,
    val draftState: T,
    val descriptionListItems: Any? = null,
    val eventsListItems: Any? = null,
) {
    val isLoading: Boolean get() = status == ViewStatus.Loading

    enum class ViewStatus { Loading, Loaded, Unavailable, Error }
}
