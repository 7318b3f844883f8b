/*
 * Serializable project row model, keyed by pid, with selected defaulting to false.
 */
package com.telletor.wingoplan.widgets.models

import kotlinx.serialization.Serializable

@Serializable
data class ProjectDescriptorItem(
    val pid: String,
    val title: String,
    val subtitle: String,
    var selected: Boolean = false
)
