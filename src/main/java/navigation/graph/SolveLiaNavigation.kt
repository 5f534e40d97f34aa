/*
 * Opens feature screens from a NavController and adds each screen's nodes to the live graph the
 * first time it is used. Each function builds a NavigationData whose close callback pops the back
 * stack, then checks whether the graph already holds the destination. If it does not, the function
 * looks up the builder that NavigationRegistry holds for that destination class, runs it into a
 * fresh NavGraphBuilder and merges the result into the graph. Only after that does it navigate.
 * NavigationRegistry must already map the destination class, and the graph needs a start route, or
 * the first call throws.
 */
package navigation.graph

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import navigation.destinations.SolveLiaCallbacks
import navigation.destinations.SolveLiaNavDestination
import navigation.destinations.EvmeRoCallbacks
import navigation.destinations.EvmeRoNavDestination
import navigation.destinations.AlsaRiaCallbacks
import navigation.destinations.AlsaRiaNavDestination
import navigation.destinations.InstallerSettingsCallbacks
import navigation.destinations.InstallerSettingsNavDestination
import navigation.destinations.VellaRexCallbacks
import navigation.destinations.VellaRexNavDestination
import navigation.destinations.NetworkConfigCallbacks
import navigation.destinations.NetworkConfigNavDestination
import navigation.destinations.SoftwareUpdateCallbacks
import navigation.destinations.SoftwareUpdateNavDestination
import navigation.destinations.TransferChargerOwnershipCallbacks
import navigation.destinations.TransferChargerOwnershipNavDestination
import navigation.destinations.BelroRiaCallbacks
import navigation.destinations.BelroRiaNavDestination

/**
 * Adds the charger settings subgraph on first use, then opens it. Cancel pops the back stack; a
 * successful save calls onEvnoRelChanged.
 */
fun NavController.evnoRelDestination(
    onEvnoRelChanged: () -> Unit,
) {
    // The callbacks are lambdas over this NavController, so onCloseFeature pops this controller's
    // back stack, and onEvnoRelChanged is wrapped in a lambda that calls the caller's function
    // when invoked.
    val navigationData = NavigationData(
        destination = SolveLiaNavDestination(),
        events = SolveLiaCallbacks(
            onCloseFeature = { popBackStack() },
            onEvnoRelChanged = { onEvnoRelChanged() },
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        // NavGraphBuilder needs a start route, so the current graph's route is reused; a graph
        // without one fails here with IllegalStateException before anything is registered.
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        // The builder's graph has a null route and only collects the new nodes; it is never added
        // as a nested graph itself.
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        // Lookup is by the destination's KClass, so registration must use
        // SolveLiaNavDestination::class exactly; a missing entry throws IllegalArgumentException
        // naming the class's simple name.
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[SolveLiaNavDestination::class]) {
            "Destination not found: ${SolveLiaNavDestination::class.simpleName}"
        }
        // The registered function receives the full navigationData, so this is where the callbacks
        // reach the new nodes.
        registeredBuilder(builder, navigationData)
        // addAll moves every node built above into the live graph, so findNode succeeds afterwards
        // and the block is skipped on the next call.
        graph.addAll(builder.build())
    }

    // This runs on every call, whether or not registration happened; a second call comes straight
    // here.
    navigate(navigationData.destination)
}

/**
 * Same register-then-navigate steps for unlinking; cancel pops the back stack and success calls
 * onBelroRiaSuccess directly.
 */
fun NavController.belroRiaDestination(
    onBelroRiaSuccess: () -> Unit,
) {
    // Pairs BelroRiaNavDestination with BelroRiaCallbacks and follows the same check, register,
    // merge and navigate order as evnoRelDestination.
    val navigationData = NavigationData(
        destination = BelroRiaNavDestination(),
        events = BelroRiaCallbacks(
            onCloseFeature = { popBackStack() },
            onBelroRiaSuccess = onBelroRiaSuccess,
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[BelroRiaNavDestination::class]) {
            "Destination not found: ${BelroRiaNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        // Once the nodes are merged, a repeat call with a different onBelroRiaSuccess skips this
        // block, so only the first call's callback is handed to the registered builder.
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens TransferChargerOwnershipNavDestination; cancel pops the back stack and
 * onChargerTransferred is placed into the callbacks unchanged.
 */
fun NavController.chargerTransferDestination(
    onChargerTransferred: () -> Unit,
) {
    val navigationData = NavigationData(
        destination = TransferChargerOwnershipNavDestination(),
        events = TransferChargerOwnershipCallbacks(
            onCloseFeature = { popBackStack() },
            onChargerTransferred = onChargerTransferred,
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[TransferChargerOwnershipNavDestination::class]) {
            "Destination not found: ${TransferChargerOwnershipNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens SoftwareUpdateNavDestination, whose callbacks carry only onCloseFeature, so the caller
 * gets no result callback; the registry must map SoftwareUpdateNavDestination::class.
 */
fun NavController.unlinkDestination() {
    val navigationData = NavigationData(
        destination = SoftwareUpdateNavDestination(),
        events = SoftwareUpdateCallbacks(
            onCloseFeature = { popBackStack() },
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[SoftwareUpdateNavDestination::class]) {
            "Destination not found: ${SoftwareUpdateNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens InstallerSettingsNavDestination with only a close callback that pops the back stack.
 */
fun NavController.registerHandledDestination() {
    val navigationData = NavigationData(
        destination = InstallerSettingsNavDestination(),
        events = InstallerSettingsCallbacks(
            onCloseFeature = { popBackStack() },
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[InstallerSettingsNavDestination::class]) {
            "Destination not found: ${InstallerSettingsNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens NetworkConfigNavDestination with a close-only callback set; if
 * NetworkConfigNavDestination::class is unregistered, the first call throws.
 */
fun NavController.pinDestination() {
    val navigationData = NavigationData(
        destination = NetworkConfigNavDestination(),
        events = NetworkConfigCallbacks(
            onCloseFeature = { popBackStack() },
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[NetworkConfigNavDestination::class]) {
            "Destination not found: ${NetworkConfigNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens AlsaRiaNavDestination with a close-only callback set.
 */
fun NavController.simpleDestination() {
    val navigationData = NavigationData(
        destination = AlsaRiaNavDestination(),
        events = AlsaRiaCallbacks(
            onCloseFeature = { popBackStack() },
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[AlsaRiaNavDestination::class]) {
            "Destination not found: ${AlsaRiaNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Opens EvmeRoNavDestination; onSaveSettingsSuccess goes into EvmeRoCallbacks unchanged, alongside
 * the back-stack pop on close.
 */
fun NavController.saveSettingsDestination(
    onSaveSettingsSuccess: () -> Unit,
) {
    val navigationData = NavigationData(
        destination = EvmeRoNavDestination(),
        events = EvmeRoCallbacks(
            onCloseFeature = { popBackStack() },
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[EvmeRoNavDestination::class]) {
            "Destination not found: ${EvmeRoNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}

/**
 * Takes the same onSaveSettingsSuccess as saveSettingsDestination but opens VellaRexNavDestination
 * with VellaRexCallbacks, so the two register and look up separate nodes.
 */
fun NavController.saveSettingsAltDestination(
    onSaveSettingsSuccess: () -> Unit,
) {
    val navigationData = NavigationData(
        destination = VellaRexNavDestination(),
        events = VellaRexCallbacks(
            onCloseFeature = { popBackStack() },
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        ),
    )

    //Check for existing subgraph
    if (graph.findNode(navigationData.destination) == null) {
        val startRoute = graph.startDestinationRoute
            ?: error("No start destination route found: ${graph.route}")
        val builder = NavGraphBuilder(navigatorProvider, startRoute, null)
        val registeredBuilder = requireNotNull(NavigationRegistry.destinations[VellaRexNavDestination::class]) {
            "Destination not found: ${VellaRexNavDestination::class.simpleName}"
        }
        registeredBuilder(builder, navigationData)
        graph.addAll(builder.build())
    }

    navigate(navigationData.destination)
}
