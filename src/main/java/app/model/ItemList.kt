/*
 * Exposes AnalyticsParam entries as a List, so order is kept and duplicates are allowed.
 */
package app.model

import app.analytics3.AnalyticsParam

interface ItemList {
    fun getItems(): List<AnalyticsParam>
}
