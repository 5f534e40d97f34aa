/*
 * Open base state holding a title resource, the tappable rows, and the version name paired with
 * its label resource.
 */
package com.privorio.user_config.support.about.presentation

internal open class AboutTheAppRowsState(
    val title: Int,
    val rows: List<AboutTheAppRow>,
    val version: Pair<String, Int>
) : AboutTheAppViewState
