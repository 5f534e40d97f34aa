/*
 * Holds the route parameters that UnsavedChangesBottomSheetDestination uses to build its route.
 */
package app.unsavedchanges

import app.nav.route.NavParams

object UnsavedChangesRoute : NavParams("unsaved_changes")
