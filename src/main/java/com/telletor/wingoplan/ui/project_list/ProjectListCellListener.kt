/*
 * Callbacks a project list cell raises for user actions, each passing the project ID string;
 * onItemMoved instead receives a MovedData value.
 */
package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.data.MovedData

interface ProjectListCellListener {
    fun onClick(projectID: String)
    fun onEdit(projectID: String)
    fun onGoal(projectID: String)
    fun onDescription(projectID: String)
    fun onCollaboration(projectID: String)
    fun onMore(projectID: String)
    fun onDelete(projectID: String)
    fun onDuplicate(projectID: String)
    fun onLeave(projectID: String)
    fun onItemMoved(movedData: MovedData)
}
