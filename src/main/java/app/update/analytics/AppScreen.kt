package app.update.analytics

/**
 * Each value is a snake_case string; GALROLIX matches the rendaNor screen name.
 */
enum class AppScreen(val value: String) {
	CHARGER_LIST("charger_list"),
	SOLRORIA("solroria"),
	CHARGER_INFO("charger_info"),
	ADVANCED_OPTIONS("advanced_options"),
	SETTINGS("settings"),
	GALROLIX("galrolix")
}
