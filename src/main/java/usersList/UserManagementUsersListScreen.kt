/*
 * Renders the user-management users list and routes every interaction through a view model. The
 * public entry point sends an OnCreate action from a resume-effect wrapper, collects the view
 * state, and places the screen inside a nav host driven by a NavController it creates itself. Row
 * taps, retries, back and invite clicks are all forwarded as UsersListEvent values to
 * handleAction. One-off effects coming back from the view model become navigation, closing the
 * screen, or a success snackbar. A single SnackbarHostState is created at the top and shared by
 * the effect handler that shows toasts and the scaffold that hosts them.
 */
package usersList

import app.userdetails.navigation.navigateToUserDetails
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import com.google.common.collect.ImmutableList
import app.util.ComposeOnResume as OnResumeEffect
import app.util.consumeViewEvents
import designsystem.R as DesignR
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.Shape
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import skeleton.SkeletonView
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import chargers.groupusers.view.NoInternetView
import chargers.groupusers.view.SomethingWentWrongView
import app.group.GroupUser
import app.invite.navigateToInviteUserToChargers
import kotlinx.coroutines.launch
import usermanagement.R
import app.users.list.UsersListNavHost

/**
 * One tappable cell per user, with a circular cropped avatar and a fixed description string. The
 * click event carries only the user id, so name, email and avatar are not passed back through this
 * path.
 */
@Composable
private fun UserRow(
    name: String,
    userId: Long,
    avatar: String?,
    onUserClick: (UsersListEvent) -> Unit,
) {
    // A null avatar is turned into an empty URL with orEmpty(), and the placeholder drawable is
    // set in the same image config.
    NavigationCellMolecule(
        model = NavigationCellModel(
            title = name,
            description = stringResource(R.string.usr_mgmt_user_row_description),
            variant = NavigationCellModel.Variant.Image(
                config = CellImageConfig(
                    url = avatar.orEmpty(),
                    shape = Shape.Circle,
                    contentScale = ContentScale.Crop,
                    placeholder = DesignR.drawable.ic_avatar_placeholder,
                ),
            ),
            action = {
                onUserClick(
                    UsersListEvent.OnUserClick(userId),
                )
            },
        ),
        modifier = Modifier.testTag("cllUser"),
    )
}

/**
 * Draws the loaded users in a LazyColumn that uses the caller's LazyListState. That same state is
 * also given to the top bar in ScreenContent.
 */
@Composable
private fun UsersList(
    users: ImmutableList<GroupUser>,
    listState: LazyListState,
    onUserClick: (UsersListEvent) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .testTag("rcvUsers")
            .fillMaxWidth(),
        state = listState,
    ) {
        // The leading spacer is a real list item, so it scrolls away with the content. It also
        // shifts every user row's index by one.
        item {
            Spacer(Modifier.height(Dimens.spacingLarge))
        }
        // Keying by user.id keeps each row's identity stable when users are removed or reordered.
        // Compose requires keys to be unique, so two users with the same id would fail at runtime.
        items(users, key = { user -> user.id }) { user ->
            UserRow(
                name = user.name,
                userId = user.id,
                avatar = user.avatar,
                onUserClick = onUserClick,
            )
        }
    }
}

/**
 * Declared on BoxScope so the column can use align(Alignment.Center) inside the Box that
 * ScreenContent provides.
 */
@Composable
private fun BoxScope.EmptyUsersList(onEvent: (UsersListEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = (ImageVisual.ImageType(imageResId = DesignR.drawable.illustration_no_users)),
                title = stringResource(R.string.usr_mgmt_users_empty_title),
                subtitle = stringResource(R.string.usr_mgmt_users_empty_subtitle),
            ),
            modifier = Modifier
                .testTag("ibmNoInvitedUsers")
                .padding(Dimens.spacingLarge),
        )
        Spacer(Modifier.height(Dimens.spacingLarge))
        // The only way to start an invite from this screen is this button, which is shown only in
        // the EMPTY state and sends OnInviteUserClick.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.btn_create),
                style = ButtonStyle.Primary,
                startIconRes = DesignR.drawable.ic_add_user,
                onClick = {
                    onEvent(
                        UsersListEvent.OnInviteUserClick,
                    )
                },
            ),
            modifier = Modifier.testTag("btnInviteUser").fillMaxWidth(),
        )
    }
}

/**
 * Turns view-model effects into side effects. It receives the same NavController and
 * SnackbarHostState that the nav host and the scaffold use.
 */
@Composable
private fun ViewEventHandler(
    viewModel: UserManagementUsersListViewModel,
    navController: NavController,
    closeScreen: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    // The context is read here because the snackbar text is resolved inside a coroutine, where
    // stringResource cannot be called.
    val context = LocalContext.current
    // This scope is bound to the composition, so a pending snackbar is cancelled when the handler
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    viewModel.consumeViewEvents { viewEvent ->
        when (viewEvent) {
            is UsersListEffect.CloseScreen -> closeScreen()
            is UsersListEffect.ShowUserDetails -> {
                // The numeric id is converted to a String for the details route. The other fields
                // come from the effect's user object, not from the row.
                navController.navigateToUserDetails(
                    userId = viewEvent.user.id.toString(),
                    name = viewEvent.user.name,
                    email = viewEvent.user.email,
                    avatar = viewEvent.user.avatar,
                )
            }

            UsersListEffect.NavigateToInviteUser -> navController.navigateToInviteUserToChargers()

            UsersListEffect.ShowUserRemovedMessage -> {
                // showSnackbar suspends until the toast is dismissed, so it is launched separately
                // instead of running inline in the effect callback.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.usr_mgmt_user_status_removed_action_text),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Success,
                        ),
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScreenContent(
    state: UsersListViewState,
    snackbarHostState: SnackbarHostState,
    onEvent: (UsersListEvent) -> Unit,
) {
    // The list state is created here, above the Scaffold, so the top bar and the list observe the
    // same scroll position.
    val listState = rememberLazyListState()
    // With exitUntilCollapsed, scrolling the content collapses the large top bar. The bar reacts
    // only because the nestedScroll connection is attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    AppTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .background(StateColor.SurfacePrimary.color)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = stringResource(R.string.lbl_users),
                        onBackClick = {
                            onEvent(UsersListEvent.OnBackClick)
                        },
                        config = TopBarConfig.Large(
                            scrollBehavior = scrollBehavior,
                        ),
                    ),
                    scrollState = listState,
                )
            },
            snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarHostState) },
        ) { padding ->
            Box(
                modifier = Modifier
                    .background(StateColor.SurfacePrimary.color)
                    .fillMaxWidth()
                    .padding(padding),
            ) {
                // Exactly one view is shown for each ScreenState. Only WITH_DATA reads
                // state.users.
                when (state.screenState) {
                    ScreenState.WITH_DATA -> {
                        UsersList(
                            users = state.users,
                            listState = listState,
                            onUserClick = onEvent,
                        )
                    }
                    ScreenState.LOADING -> Skeleton()
                    // The two failure views send different retry events, so the view model can
                    // tell a network error from having no connection.
                    ScreenState.ERROR -> {
                        SomethingWentWrongView {
                            onEvent(UsersListEvent.OnNetworkErrorTryAgainClick)
                        }
                    }
                    ScreenState.NO_INTERNET -> {
                        NoInternetView {
                            onEvent(UsersListEvent.OnNoInternetTryAgainClick)
                        }
                    }
                    ScreenState.EMPTY -> {
                        EmptyUsersList(
                            onEvent = onEvent,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Loading placeholder, padded with the medium spacing.
 */
@Composable
private fun Skeleton() {
    SkeletonView(Modifier.padding(Dimens.spacingMedium))
}

/**
 * Public entry point. The view model comes from Hilt unless a caller supplies one.
 */
@Composable
fun UserManagementUsersListScreen(
    closeScreen: () -> Unit,
    viewModel: UserManagementUsersListViewModel = hiltViewModel(),
) {
    // OnCreate is sent through the resume-effect wrapper rather than once on first composition.
    // Any reload timing therefore follows that wrapper's trigger.
    OnResumeEffect {
        viewModel.handleAction(UsersListEvent.OnCreate)
    }
    // Collection is lifecycle-aware, so state updates stop being collected while the lifecycle is
    // below STARTED.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // This controller is local to the screen. The details and invite navigations from
    // ViewEventHandler therefore run inside UsersListNavHost, not in any outer graph.
    val navController = rememberNavController()
    // remember keeps one host state across recompositions. Without it, queued toasts would be lost
    // whenever the screen recomposes.
    val snackbarHostState = remember { SnackbarHostState() }

    ViewEventHandler(
        viewModel = viewModel,
        navController = navController,
        closeScreen = closeScreen,
        snackbarHostState = snackbarHostState,
    )

    // Removal of a user's access, reported from inside the nav host, is sent back to the view
    // model as OnUserAccessRemoved with that user's id.
    UsersListNavHost(
        onUserAccessRemoved = { userId ->
            viewModel.handleAction(
                action = UsersListEvent.OnUserAccessRemoved(userId),
            )
        },

        navController = navController,
    ) {
        // The list screen is given to the host as its trailing content lambda. All of its events
        // go straight to handleAction.
        ScreenContent(
            state,
            snackbarHostState,
            onEvent = {
                viewModel.handleAction(it)
            },
        )
    }
}
