/*
 * Lists every action a milestone-list row can report to its host. MilestoneListFragment implements
 * all of them, and MilestoneListAdapter receives the fragment as this listener. Task, stage and
 * project actions each carry the ID of the row that raised them. Most of the fragment's
 * implementations hide open edit panels and then change data or open an editor.
 */
package com.telletor.wingoplan.ui.milestone_list

import com.telletor.wingoplan.data.MovedData

interface MilestoneListListener {
    fun onClickTask(taskID:String)
    fun onDuplicateTask(taskID:String)
    fun onDeleteTask(taskID:String)
    fun onEditTask(taskID:String)
    fun onDescriptionTask(taskID:String)
    fun onFavoriteTask(taskID:String, isFavorite:Boolean)
    fun onMoreTask(taskID:String)
    fun onClickFinishTask(taskID:String)
    fun onClickAddTask(milestoneID:String)
    fun onDuplicateStage(milestoneID:String)
    fun onDeleteStage(milestoneID:String)
    fun onEditStage(milestoneID:String)
    fun onDescriptionStage(milestoneID:String)
    fun onFavoriteStage(stageID:String, isFavorite:Boolean)
    fun onMoreStage(milestoneID:String)
    fun onClickStage(milestoneID:String)
    fun onClickFinishMilestone(milestoneID:String)
    fun onClickAddTaskToProject(projectID:String)
    fun onClickAddMilestone(projectID:String)
    fun onClickFinishProject(projectID:String)
    fun onProjectGoal(projectID:String)
    fun onProjectEdit(projectID:String)
    fun onProjectDescription(projectID:String)
    fun onProjectCollaboration(projectID:String)
    fun onProjectMore(projectID:String)
    /**
     * Called after a row has been dragged. MovedData gives the item's type, ID and new parent,
     * which the data manager uses to store the new position.
     */
    fun onItemMoved(movedData:MovedData)
    fun onProjectDuplicate(projectID:String)
    fun onProjectLeave(projectID:String)
    fun onProjectDelete(projectID:String)
    fun onClickProject(projectID:String)
}
