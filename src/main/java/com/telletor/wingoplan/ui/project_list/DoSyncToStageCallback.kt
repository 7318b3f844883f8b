package com.telletor.wingoplan.ui.project_list

import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.models.ProjectInvitation

/**
 * Коллбэк после синхронизации на странице списка проектов.
 * После синхронизации открывает этапы проекта.
 */
internal class DoSyncToStageCallback(
    private val syncManager: SyncManager,
    private val fragment: ProjectListFragment,
    private val projectID: String
) : (List<ProjectInvitation>) -> Unit {

    override fun invoke(invitations: List<ProjectInvitation>) {
        // The invitations argument is ignored. The manager is released before navigating to this
        // project's stages.
        syncManager.onDestroy()
        fragment.openStages(projectID)
    }

}
