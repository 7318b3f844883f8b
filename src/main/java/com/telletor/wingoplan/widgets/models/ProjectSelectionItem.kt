/*
 * Serializable slot holding an id, position, label text and an optional chosen descriptor.
 */
package com.telletor.wingoplan.widgets.models

import kotlinx.serialization.Serializable

@Serializable
data class ProjectSelectionItem(
    val id: String,
    var position: Int,
    var text: String,
    var data: ProjectDescriptorItem?
)
