/*
 * Display data for the schedules info screen: six Int fields, three of them nullable, and an
 * immutable list of sections.
 */
package app.schedules2

import app.uikit.section.SectionMoleculeModel
import com.google.common.collect.ImmutableList

data class SchedulesInfoScreenUiModel(
    val title: Int,
    val infoDescription: Int,
    val headerImage: Int?,
    val annotationTitle: Int?,
    val annotationDescription: Int,
    val content: ImmutableList<SectionMoleculeModel>
)
