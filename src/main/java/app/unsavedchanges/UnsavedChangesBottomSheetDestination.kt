/*
 * Builds the route for the unsaved-changes bottom sheet from UnsavedChangesRoute.
 */
package app.unsavedchanges

import app.nav.route.RouteBuilder

object UnsavedChangesBottomSheetDestination : RouteBuilder(
    navParams = UnsavedChangesRoute
)
