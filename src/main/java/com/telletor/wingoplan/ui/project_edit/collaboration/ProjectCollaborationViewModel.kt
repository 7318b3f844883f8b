/*
 * Builds the list of collaboration cells for one project screen and reports the state of each
 * operation through two LiveData streams. start() looks up the project in AppInstance.dataManager,
 * stores its id, role and a parseable color, then calls load(). load() shows a single gate cell
 * (premium, login or create), or fetches members and invitations and adds cells that depend on the
 * role. The delete, send and resend operations post Progress, call a repository, reload the list
 * after a change, and finish with Idle, Success or Fail. Every operation reads projectId,
 * projectRole and projectColor, so start() must run first.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.isValidEmail
import com.telletor.wingoplan.data.api.localizedMessageByCode
import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.models.repositories.impl.InvitationRepositoryImpl
import com.telletor.wingoplan.models.repositories.impl.ProjectMemberRepositoryImpl
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationStatus

import java.util.UUID

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProjectCollaborationViewModel: ViewModel() {
    private val invitationRepository: InvitationRepositoryImpl =
        InvitationRepositoryImpl()
    private val memberRepository: ProjectMemberRepositoryImpl =
        ProjectMemberRepositoryImpl()

    /**
     * Progress while work runs, then Idle, Success or Fail with a message. Most writes use
     * postValue; the synchronous checks in sendInvitation use setValue.
     */
    private val _status = MutableLiveData<CollaborationStatus>()
    val status: LiveData<CollaborationStatus> get() = _status

    /**
     * Always replaced as a whole list; load posts list.toList() copies, never the list it is still
     * building.
     */
    private val _cells = MutableLiveData<List<CollaborationItem>>()
    val cells: LiveData<List<CollaborationItem>> get() = _cells

    /**
     * Stays empty until start() finds a project. An empty or blank id sends load to CreateCellData
     * and makes sendInvitation fail early.
     */
    private var projectId = ""

    /**
     * Null until start() finds a project. isProjectOwner treats null as owner, yet load adds
     * neither the invite cells nor the leave cell for a null role.
     */
    private var projectRole: ProjectRole? = null
    private var projectColor = ""


    /**
     * Gives observers a value right away: no cells and Idle.
     */
    init {
        _cells.value = listOf()
        _status.value = CollaborationStatus.Idle
    }

    /**
     * If no project matches, the fields keep whatever an earlier start() set, and emptyProject()
     * runs instead of load().
     */
    fun start(projectId: String) {
        val project = AppInstance.dataManager.getProject(projectId)
        project?.let { sharedProject ->
            this.projectId = sharedProject.id
            projectRole = ProjectRole.getByValue(sharedProject.role)
            // parseColor throws for an unparseable string. On failure the fallback is written to
            // both projectColor and the project object.
            try {
                // Only keep the project color if it can be parsed
                Color.parseColor(sharedProject.color)
                this.projectColor = sharedProject.color
            } catch (e: Exception) {
                // The fallback is also written back to the project object, so later readers of
                // that object get a parseable color.
                sharedProject.color = "#6A9936"
                this.projectColor = sharedProject.color
            }

            load(
                projectId = this.projectId,
                projectColor = projectColor,
            )
        } ?: run {
            emptyProject()
        }


    }

    // Without a known role the user is treated as the owner
    private fun isProjectOwner(): Boolean {
        // Example: ADMIN or PERSONAL gives true, any other role gives false, and a null role falls
        // through to true.
        projectRole?.let { role ->
            return role == ProjectRole.ADMIN || role == ProjectRole.PERSONAL
        }
        return true
    }

    /**
     * Runs the same three gates as load without fetching anything. If no gate matches, nothing is
     * posted and the cells keep their earlier value.
     */
    private fun emptyProject() {
        viewModelScope.launch {
            // The premium gate is checked first, so a non-premium owner sees the premium cell even
            // when sync is off.
            if (!isPremium() && isProjectOwner()) {
                _cells.postValue(listOf(CollaborationItem.PremiumCellData))
                return@launch
            }
            if (!AppInstance.accountManager.syncEnabled) {
                _cells.postValue(listOf(CollaborationItem.LoginCellData))
                return@launch
            }

            // Trimmed, so an id made only of spaces counts as missing.
            if (projectId.trim().isEmpty()) {
                _cells.postValue(listOf(CollaborationItem.CreateCellData))
                return@launch
            }
        }
    }

    private fun load(
        projectId: String,
        projectColor: String,
    ) {

        viewModelScope.launch() {
            // Cells are added in this order: description, members, invitations, send-invite,
            // leave.
            val list = mutableListOf<CollaborationItem>()

            if (!isPremium() && isProjectOwner()) {
                _cells.postValue(listOf(CollaborationItem.PremiumCellData))
                return@launch
            }
            if (!AppInstance.accountManager.syncEnabled) {
                _cells.postValue(listOf(CollaborationItem.LoginCellData))
                return@launch
            }
            if (projectId.trim().isEmpty()) {
                _cells.postValue(listOf(CollaborationItem.CreateCellData))
                return@launch
            }

            try {
                // Progress is posted only once all three gates have passed.
                _status.postValue(CollaborationStatus.Progress)

                // A malformed id throws here before anything is added, so the catch block shows
                // only EmptyCellData.
                val projectUuid = UUID.fromString(projectId)
                list.add(CollaborationItem.DescriptionCellData)

                // The await right after async makes the member and invitation fetches run one
                // after the other, not in parallel.
                val listMembersDeferred = async {
                    memberRepository.projectMembersList(projectUuid)
                }
                val listMembersResult = listMembersDeferred.await()

                // On failure the list is cleared, so the description cell is dropped and only
                // EmptyCellData is shown.
                listMembersResult.exceptionOrNull()?.let { error ->
                    list.clear()
                    list.add(CollaborationItem.EmptyCellData)
                    _cells.postValue(list.toList())
                    _status.postValue(CollaborationStatus.Fail(error.message))
                    return@launch
                }

                // Always true at this point, since a failed result has already returned above.
                if (listMembersResult.isSuccess) {
                    val listMembers = listMembersResult.getOrThrow()
                    for (it in listMembers) {
                        list.add(CollaborationItem.ProjectMemberCellData(it, projectColor, projectRole))
                    }
                }

                // Invitations are fetched only for PERSONAL or ADMIN. A null role skips them even
                // though isProjectOwner counts it as owner.
                if(projectRole == ProjectRole.PERSONAL || projectRole == ProjectRole.ADMIN) {
                    val listInvitationsDeferred = async {
                        invitationRepository.invitationListByProject(projectUuid)
                    }
                    val listInvitationsResult = listInvitationsDeferred.await()

                    listInvitationsResult.exceptionOrNull()?.let { error ->
                        list.clear()
                        list.add(CollaborationItem.EmptyCellData)
                        _cells.postValue(list.toList())
                        _status.postValue(CollaborationStatus.Fail(error.message))
                        return@launch
                    }

                    if (listInvitationsResult.isSuccess) {
                        val listInvitations = listInvitationsResult.getOrThrow()
                        for (it in listInvitations) {
                            list.add(
                                CollaborationItem.ProjectInvitationCellData(
                                    member = it,
                                    color = projectColor
                                )
                            )
                        }
                    }
                }

                if(projectRole == ProjectRole.PERSONAL || projectRole == ProjectRole.ADMIN) {
                    // The invite form starts with a blank email.
                    list.add(
                        CollaborationItem.SendInviteCellData(
                            email = "",
                            color = projectColor,

                            )
                    )
                }

                // The leave cell is only for a known role that is neither PERSONAL nor ADMIN.
                // Example: ADMIN gets the invite cells, another role gets the leave cell, and null
                // gets neither.
                if(projectRole != null && projectRole != ProjectRole.PERSONAL && projectRole != ProjectRole.ADMIN) {
                    list.add(
                        CollaborationItem.ProjectLeaveCellData(
                            color = projectColor,
                            projectId = projectUuid
                        )
                    )
                }

                _cells.postValue(list.toList())
                _status.postValue(CollaborationStatus.Idle)
            } catch (e: Exception) {
                // Members or the description may already be in the list, so EmptyCellData is added
                // after them rather than replacing them.
                list.add(CollaborationItem.EmptyCellData)
                _cells.postValue(list.toList())
                _status.postValue(CollaborationStatus.Fail(e.message))
            }
        }
    }

    /**
     * Removes one invitation and rebuilds the list if that succeeds.
     */
    fun deleteInvitation(context: Context, invitationId: UUID) {
        viewModelScope.launch() {
            _status.postValue(CollaborationStatus.Progress)


            val invitationResultDeferred = async {
                invitationRepository.invitationDelete(invitationId)
            }
            val invitation = invitationResultDeferred.await()
            if (invitation.isSuccess) {
                // load launches its own coroutine and returns at once, so the Idle below is posted
                // before the reload finishes. The reload then posts its own Progress and final
                // status.
                load(
                    projectId = projectId,
                    projectColor = projectColor,
                )
                _status.postValue(CollaborationStatus.Idle)
            }
            invitation.exceptionOrNull()?.let {
                // The failure's message and the context go to localizedMessageByCode to get the
                // text shown.
                val msg = localizedMessageByCode(context, it.message)
                _status.postValue(CollaborationStatus.Fail(msg))
            }
        }
    }

    /**
     * The email and projectId checks run synchronously with setValue, so this is called from the
     * main thread; only valid input reaches the repository.
     */
    fun sendInvitation(context: Context, email: String) {
        if (!isValidEmail(email)) {
            _status.value = CollaborationStatus.Fail(context.getString(R.string.error_email_invalid))
            return
        }

        if (projectId.trim().isEmpty()) {
            _status.value = CollaborationStatus.Fail(context.getString(R.string.error_unknown))
            return
        }
        viewModelScope.launch() {
            _status.postValue(CollaborationStatus.Progress)


            val invitationResultDeferred = async {
                // The request is built from the stored projectId string and the raw email.
                invitationRepository.createInvitation(ProjectInvitation.createRequest(projectId, email))
            }
            val invitation = invitationResultDeferred.await()
            if (invitation.isSuccess) {
                load(
                    projectId = projectId,
                    projectColor = projectColor,
                )
                // setValue works here because viewModelScope runs on the main dispatcher. The
                // Success message can be replaced by load's later Progress and Idle posts.
                _status.value = CollaborationStatus.Success(context.getString(R.string.project_collaboration_message_invitation_sent))
            }
            invitation.exceptionOrNull()?.let {
                val msg = localizedMessageByCode(context, it.message)
                _status.postValue(CollaborationStatus.Fail(msg))
            }
        }
    }

    /**
     * Resending does not change the list, so no reload happens and the cells stay as they are.
     */
    fun reSendInvitation(context: Context, invitationId: UUID) {
        viewModelScope.launch() {
            _status.postValue(CollaborationStatus.Progress)

            val invitationResultDeferred = async {
                invitationRepository.invitationResend(invitationId)
            }
            val invitation = invitationResultDeferred.await()
            if (invitation.isSuccess) {
                _status.postValue(CollaborationStatus.Success(context.getString(R.string.project_collaboration_message_invitation_sent)))
            }
            invitation.exceptionOrNull()?.let {
                _status.postValue(CollaborationStatus.Fail(localizedMessageByCode(context, it.message)))
            }
        }
    }

    fun deleteMember(context: Context, memberId: UUID) {
        viewModelScope.launch() {
            _status.postValue(CollaborationStatus.Progress)

            val memberResultDeferred = async {
                // projectId is parsed inside the async block, so start() must have stored a valid
                // UUID string before this is called.
                val projectUuid = UUID.fromString(projectId)
                memberRepository.projectMemberDelete(projectUuid, memberId)
            }
            val member = memberResultDeferred.await()
            if (member.isSuccess) {
                // Rebuilds the list with the stored id and color, the same way deleteInvitation
                // does.
                load(
                    projectId = this@ProjectCollaborationViewModel.projectId,
                    projectColor = projectColor,
                )
                _status.postValue(CollaborationStatus.Idle)
            }
            member.exceptionOrNull()?.let {
                val msg = localizedMessageByCode(context, it.message)
                _status.postValue(CollaborationStatus.Fail(msg))
            }
        }
    }
}
