/*
 * Top-level states the users list screen can be in; UsersListViewState starts in LOADING.
 */
package usersList

enum class ScreenState {
    WITH_DATA,
    LOADING,
    ERROR,
    NO_INTERNET,
    EMPTY
}
