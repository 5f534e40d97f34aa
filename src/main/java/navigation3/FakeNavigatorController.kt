/*
 * Stands in for a NavHostController built on a fresh ComponentActivity. Each member overridden
 * below throws IllegalStateException with the same message instead of acting, so a caller that
 * reaches one of them fails at once rather than navigating on a graph that does not exist.
 */
package navigation3

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/**
 * Only the seven members overridden here throw. Anything inherited and not overridden keeps the
 * base NavHostController behaviour on the fresh activity.
 */
class FakeNavigatorController : NavHostController(ComponentActivity()) {
    override fun getBackStackEntry(destinationId: Int): NavBackStackEntry {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun handleDeepLink(intent: Intent?): Boolean {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun popBackStack(): Boolean {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun popBackStack(destinationId: Int, inclusive: Boolean, saveState: Boolean): Boolean {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun restoreState(navState: Bundle?) {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun saveState(): Bundle? {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }

    override fun setGraph(graph: NavGraph, startDestinationArgs: Bundle?) {
        throw IllegalStateException("Fake Navigator User, Please provide a correct Local NavHostController")
    }
}
