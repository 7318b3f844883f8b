/*
 * Shows the user's projects as either a timeline or a deadlines list, with pending project
 * invitations listed above them in the same RecyclerView. refreshList rebuilds the data each time:
 * it reads all projects from AppInstance.dataManager, filters them by premium settings and list
 * mode, marks overdue projects as failed, and hands the result and the invitation list to the two
 * adapters. Sync runs on resume, on pull-to-refresh, on a "do_sync" notification and after most
 * edits. Taps open project screens or editor activities, and the shared isClickable flag blocks a
 * second launch until it is reset. Invitation accept and reject, and leaving a project, need a
 * network connection and sync enabled.
 */
package com.telletor.wingoplan.ui.project_list

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.eventbus.NotificationManager
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.showAlert
import com.telletor.wingoplan.data.updateAllWidgets
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.api.localizedMessageByCode
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.prefs.MainMenuPage
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.data.prefs.PremiumLimitsType
import com.telletor.wingoplan.data.prefs.ProjectEditListMode
import com.telletor.wingoplan.data.prefs.ProjectListMode
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.data.prefs.TabbedContainerEnterTab
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.databinding.FragmentProjectListBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl
import com.telletor.wingoplan.models.repositories.impl.InvitationRepositoryImpl
import com.telletor.wingoplan.models.repositories.impl.ProjectMemberRepositoryImpl
import com.telletor.wingoplan.ui.main.MainActivityDelegate
import com.telletor.wingoplan.ui.milestone_list.ItemTouchHelperAdapter
import com.telletor.wingoplan.ui.milestone_list.OnStartDragListener
import com.telletor.wingoplan.ui.milestone_list.SimpleItemTouchHelperCallback
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import com.telletor.wingoplan.ui.project_edit.project_wizard.ProjectWizardActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Function types for list callbacks; onItemMovedFunction takes the moved item's position, the
 * position above it and a direction value.
 */
typealias onStartEditingFunction = (String, Boolean, String?, String?) -> Unit
typealias onItemMovedFunction = (current: Int, above: Int, direction: Int) -> Unit
typealias onHoldObjectFunction = (itemID: String, indexInList: Int) -> Unit
typealias onCompleteObjectFunction = (itemID: String, indexInList: Int) -> Unit
typealias onHideEditPanelFunction = (itemID: String) -> Unit
typealias onUnholdObjectFunction = () -> Unit
typealias ProjectCompletedFunction = (projectID: String, projectName: String) -> Unit


/**
 * Acts as the click listener for project cells, the listener for invitation rows and the drag
 * starter for the project adapter, so all user actions in the list come back to this fragment.
 */
class ProjectListFragment : Fragment(),
    ProjectListCellListener,
    InviteListAdapterListener,
    OnStartDragListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; any read of binding
     * outside that window throws through the !! in the getter.
     */
    private var _binding: FragmentProjectListBinding? = null
    internal val binding get() = _binding!!

    /**
     * Checked in this session before the stored preference so the sort tooltip is evaluated at
     * most once until a successful activity result clears it.
     */
    private var tooltipSortProjectsShown = false
    private var tooltipProjectCreateShown = false

    private var mItemTouchHelper: ItemTouchHelper? = null
    private var projectListAdapter: ProjectListAdapter? = null

    private var invitationListAdapter: InviteListAdapter? = null

    /**
     * Default only; onViewCreated overwrites it with the mode passed to newInstance.
     */
    private var listMode: ProjectListMode = ProjectListMode.TIMELINE
    /**
     * NORMAL or EDIT, toggled by the sort button and passed to the project adapter on every
     * refresh.
     */
    private var editMode: ProjectEditListMode = ProjectEditListMode.NORMAL
    /**
     * One-shot project ID from the stages screen result; refreshList adds it to the highlight list
     * once and then clears it.
     */
    private var projectIdForCompleteAnimation: String = ""

    private var isAnimate = false

    /**
     * The last tooltip created, kept so the add and sort buttons can dismiss it.
     */
    private var balloon: Balloon? = null

    private var delegate: MainActivityDelegate? = null
    internal val invitationRepository = InvitationRepositoryImpl()
    internal val memberRepository = ProjectMemberRepositoryImpl()
    /**
     * Invitation data shared between the accept/reject handlers and refreshList; the invitation
     * adapter gets a copy made by toList, so later changes here reach it only on the next refresh.
     */
    internal val invitationsList = mutableListOf<ProjectInvitation>()
    internal val favoriteRepository = FavoriteRepositoryImpl()

    companion object {

        // Bundle key for the ProjectListMode argument; onViewCreated reads it with !!, so the
        // fragment must be created through newInstance.
        private const val ARG_CAUGHT = "ProjectListFragment_caught"
        // Request codes passed to startActivityForResult and checked in onActivityResult; add,
        // edit, description, goal and collaboration screens all use REQUEST_CODE_ADD_PROJECT.
        val REQUEST_CODE_ADD_PROJECT = 100
        val REQUEST_CODE_EDIT_PROJECT = 101
        val REQUEST_CODE_SHOW_STAGES = 102

        fun newInstance(contentType: ProjectListMode) =
            ProjectListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CAUGHT, contentType)
                }
            }
    }

    /**
     * Registered as a field so it exists before the fragment starts, which the Activity Result API
     * requires; it serves the project wizard and the subscription screen, and an OK result that
     * carries "itemID" syncs and then opens that project's stages.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val projectId = result.data?.getStringExtra("itemID")
            if (projectId != null) {
                doSyncToStage(projectId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentProjectListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle owner so the observer is removed with the view and
        // doSync never runs against a destroyed binding.
        NotificationManager.getNotificationLiveData().observe(this.viewLifecycleOwner) {
            when (it) {
                "do_sync" -> {
                    doSync()
                }
            }
        }

        (activity as? MainActivityDelegate)?.let {
            delegate = it
        }

        // Casts the argument straight to ProjectListMode; a missing argument makes the following
        // !! throw.
        val contentType: ProjectListMode? =
            arguments?.getSerializable(ARG_CAUGHT) as ProjectListMode?
        listMode = contentType!!

        // Title, empty-list hint and analytics screen name all depend on the mode: TIMELINE gets
        // the progress texts, any other mode the deadline texts.
        if (isAdded) {
            if (listMode == ProjectListMode.TIMELINE) {
                binding.tvTitle.text = resources.getString(
                    R.string.main_bottom_progress
                )
                binding.projectListHint.text = resources.getString(
                    R.string.projects_hint_add
                )
                AnalyticsManager.send(
                    AnalyticsManager.WinGoEvent.open_screen,
                    AnalyticsManager.ScreenName.timeline
                )
                AnalyticsManager.sendFirebaseEvent("wgp_projects_timeline")
            } else {
                binding.tvTitle.text = resources.getString(
                    R.string.main_bottom_deadlines
                )
                binding.projectListHint.text = resources.getString(
                    R.string.projects_hint_deadlines_add
                )
                AnalyticsManager.send(
                    AnalyticsManager.WinGoEvent.open_screen,
                    AnalyticsManager.ScreenName.deadline
                )
                AnalyticsManager.sendFirebaseEvent("wgp_projects_deadline")
            }
        }

        projectListAdapter = ProjectListAdapter(
            context = requireContext(),
            listMode = listMode,
            clickListener = this,
            dragListener = this
        )
        invitationListAdapter = InviteListAdapter(this)

        binding.swipeRefreshProjectlist.setColorSchemeColors(
            resources.getColor(
                R.color.colorAppName,
                null
            )
        )

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // ConcatAdapter puts every invitation row ahead of every project row, so adapter
            // positions for projects follow the invitation count.
            adapter = ConcatAdapter(invitationListAdapter, projectListAdapter)

            val itemTouchListener: RecyclerView.OnItemTouchListener =
                object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        motionEvent: MotionEvent
                    ): Boolean {

                        // a tap on empty space closes any open edit panels
                        when (motionEvent.action) {
                            MotionEvent.ACTION_UP -> {
                                // A tap on a row is returned as not intercepted so the row handles
                                // it; only a tap that lands on no child is consumed after the
                                // panels close.
                                val childView = findChildViewUnder(motionEvent.x, motionEvent.y)
                                if (childView != null)
                                    return false
                                else hideEditPanels("")
                                return true
                            }
                        }
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                }
            addOnItemTouchListener(itemTouchListener)
        }

        binding.btnAddProject.setOnClickListener {
            // isClickable is false until onResume and after any launch, so a double tap cannot
            // start two create screens.
            if (isClickable) {

                // Once the free project limit is reached the subscription screen opens instead;
                // the wizard opens only when there are no projects yet, otherwise the plain
                // editor.
                if (AppInstance.dataManager.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.PROJECT)) {
                    showSubscriptionRequest()
                } else {
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_create_start)

                    isClickable = false
                    if (isShowMaster()) {
                        startCreateProjectMaster()
                    } else {
                        startCreateProject()
                    }
                    balloon?.dismiss()
                }
            }
        }

        // Resolves theme attributes to colours for the sort icon tint; if the fragment has no
        // context, both fall back to gray.
        val primaryColorValue = TypedValue()
        context?.theme?.resolveAttribute(R.attr.colorPrimary, primaryColorValue, true)
        val primaryColor =
            this.context?.getColor(primaryColorValue.resourceId) ?: Color.GRAY

        val colorVariantValue = TypedValue()
        context?.theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, colorVariantValue, true)
        val colorVariant: Int =
            this.context?.getColor(colorVariantValue.resourceId) ?: Color.GRAY

        val selectedByDefaultColor = colorVariant
        val selectedByUserColor = primaryColor

        binding.btnSortProject.setOnClickListener {

            // Pressing sort counts as having seen the sort tooltip, both in preferences and for
            // this session.
            AppInstance.prefManager.setTooltipSortProjectsShown(true)
            tooltipSortProjectsShown = true
            editMode = if (editMode == ProjectEditListMode.NORMAL) {
                ProjectEditListMode.EDIT
            } else {
                ProjectEditListMode.NORMAL
            }
            if (editMode == ProjectEditListMode.NORMAL) {
                binding.btnSortProject.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortProject.setColorFilter(selectedByDefaultColor)
            } else {
                binding.btnSortProject.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortProject.setColorFilter(selectedByUserColor)
            }

            // Refreshes so the adapter receives the new editMode; NORMAL tints the icon with the
            // variant colour, EDIT with the primary colour.
            refreshList(false, false)
            balloon?.dismiss()
        }

        binding.swipeRefreshProjectlist.setOnRefreshListener {
            doSync()
        }

        // The cast needs ProjectListAdapter to implement ItemTouchHelperAdapter; the helper
        // created here is the one onStartDrag uses to start drags from cell handles.
        val callback: ItemTouchHelper.Callback =
            SimpleItemTouchHelperCallback(projectListAdapter as ItemTouchHelperAdapter)
        val touchHelper = ItemTouchHelper(callback)
        mItemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(binding.recyclerView)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds a full-width tooltip tied to the view lifecycle owner, so it is dismissed when the
     * view is destroyed; touching outside does not close it.
     */
    private fun createBalloon(text: String): Balloon {
        val balloon: Balloon = Balloon.Builder(requireContext())
            .setWidthRatio(1.0f)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(text)
            .setTextColorResource(R.color.colorWhite)
            .setTextSize(18f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(10)
            .setArrowPosition(0.5f)
            .setPadding(8)
            .setMarginHorizontal(10)
            .setCornerRadius(10f)
            .setBackgroundColorResource(R.color.colorAccent)
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setDismissWhenTouchOutside(false)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()

        return balloon
    }

    /**
     * Single gate for actions that open other screens: onResume sets it to true, each guarded
     * action sets it to false before launching, and the delete dialog's No and cancel paths set it
     * back.
     */
    internal var isClickable: Boolean = false

    fun startCreateProjectMaster() {
        val intent = Intent(context, ProjectWizardActivity::class.java)

        resultLauncher.launch(intent)
    }

    /**
     * An empty CONTENT_ID tells the editor to create a new project; the result comes back through
     * onActivityResult under REQUEST_CODE_ADD_PROJECT.
     */
    fun startCreateProject() {
        val intent = Intent(context, ProjectEditActivity::class.java)
        intent.putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
        intent.putExtra("CONTENT_ID", "")
        startActivityForResult(intent, REQUEST_CODE_ADD_PROJECT)
    }

    /**
     * The session flag is set even when the answer is false, so the check runs only once per
     * session. For example, with the preference unset and 3 projects it returns true, but with 1
     * project it returns false and will not ask again until the flag is cleared.
     */
    private fun isShowSortProjectsTooltip(projects: List<ProjectLocal>): Boolean {
        if (tooltipSortProjectsShown) return false
        if (AppInstance.prefManager.isTooltipSortProjectsShown()) {
            return false
        } else {
            tooltipSortProjectsShown = true
            return projects.size > 1
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Editor results come back under REQUEST_CODE_ADD_PROJECT. "isEdit" defaults to true, so
        // only an explicit false together with an itemID syncs and then opens the stages screen;
        // any other case just syncs. A true "liveProject" extra makes this fragment leave the
        // project first.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_PROJECT) {
                val projectId = data?.getStringExtra("itemID")

                var shouldStageListOpen = true
                data?.let {
                    shouldStageListOpen = it.getBooleanExtra("isEdit", true)
                    if (it.getBooleanExtra("liveProject", false) && projectId != null) {
                        leaveProject(projectId)
                    }
                }

                if (!shouldStageListOpen && projectId != null) {
                    doSyncToStage(projectId)
                } else {
                    doSync()
                }
            }
            if (requestCode == REQUEST_CODE_SHOW_STAGES) {
                projectIdForCompleteAnimation =
                    data?.getStringExtra("ARG_CAUGHT_COMPLETED_PROJECT_ID") ?: ""
            }

            // After any OK result both tooltip session flags are cleared and the list refreshes,
            // so the sort tooltip can be evaluated again.
            tooltipSortProjectsShown = false
            tooltipProjectCreateShown = false
            refreshList(false, false)
        }
    }

    /**
     * Refreshes from local data with hideCurrentPosition set to true, then shows the spinner and
     * starts a sync; isClickable is reset here because returning from a launched activity resumes
     * this fragment.
     */
    override fun onResume() {
        super.onResume()
        if (view != null) {
            refreshList(false, true)
        }
        isClickable = true
        binding.swipeRefreshProjectlist.setRefreshing(true)
        doSync()
        AppInstance.billing.asyncGetWebSubscriptions { }
    }

    /**
     * The sync callback goes through runOnUiThread, and the _binding check skips the UI work if
     * the view was destroyed while the sync ran.
     */
    private fun doSyncToStage(projectID:String){
        val syncManager = SyncManager(requireActivity())
        syncManager.asyncProjects {
            activity?.runOnUiThread {
                if (_binding != null) {
                    binding.swipeRefreshProjectlist.isRefreshing = false
                    refreshList(false, false)
                    openStages(projectID)
                }
            }
        }

    }

    /**
     * Creates a new SyncManager for each call; the work after the sync is handled by
     * DoSyncCallback, which receives this fragment.
     */
    internal fun doSync(){
        val syncManager = SyncManager(requireActivity())
        syncManager.asyncProjects(DoSyncCallback(syncManager, this))
    }

    fun performAnimatoins() {
        if (view != null) {
            refreshList(true, false)
        }
    }

    private fun showErrorNetwork() {
        if (activity != null && view != null) {
            requireActivity().showSnackbar(
                requireView(),
                getString(R.string.error_network),
                0
            )
        }
    }

    private fun showErrorSnackbar(error: Throwable) {
        var errorMessage = localizedMessageByCode(requireContext(), error.message)

        if (activity != null && view != null) {
            requireActivity().showSnackbar(
                requireView(),
                errorMessage,
                0
            )
        }
    }

    /**
     * Returns true only when dataManager has no projects at all, before any list-mode or premium
     * filtering.
     */
    private fun isShowMaster(): Boolean {
        var result = false
        val projects = AppInstance.dataManager.getAllProjects()
        if (projects.size == 0)
            result = true
        return result
    }

    /**
     * Skips navigation once the fragment state is saved, because a fragment transaction after
     * onSaveInstanceState throws; the screen the user came from is TIMELINE in timeline mode and
     * TIMER in any other mode.
     */
    internal fun openStages(projectID: String) {
        delegate?.let { delegate ->
            if (!isStateSaved) {
                delegate.openProject(
                    projectID = projectID,
                    isFirstStart = true,
                    isExpanded = true,
                    expandList = "",
                    completedProjectID = "",
                    from = if (listMode == ProjectListMode.TIMELINE)
                        MainMenuPage.TIMELINE
                    else
                        MainMenuPage.TIMER
                )
            }
        }
    }

    /**
     * Keeps incomplete projects that have a hard end date, or that are staged and have at least
     * one hard-deadline milestone still open. For example, a staged project without a hard end
     * date but with one incomplete isEndHard milestone is kept; the same project with all such
     * milestones complete is dropped.
     */
    private fun filterForDeadlines(projects: List<ProjectLocal>): List<ProjectLocal> {
        val result: ArrayList<ProjectLocal> = ArrayList<ProjectLocal>()

        for (project in projects) {

            val deadlines =
                AppInstance.dataManager.getMilestones(project.id)
                    .filter { it.isEndHard && !it.complete }
            // True when there are no open hard deadlines, so !isNotExpired below means at least
            // one is still open.
            val isNotExpired = deadlines.isEmpty()

            if (project.isEndHard || (project.isStaged && !isNotExpired)) {
                if (!project.complete) {
                    result.add(project)
                }
            }

        }

        return result
    }


    /**
     * withAnimations is passed to the adapter (performAnimatoins sets it to true), and
     * hideCurrentPosition is true only from onResume. Open edit panels are closed first, then the
     * list is rebuilt from the data manager.
     */
    internal fun refreshList(withAnimations: Boolean, hideCurrentPosition: Boolean) {
        Log.d("_refresh_pr_", "animation: " + withAnimations)

        var projects: List<ProjectLocal>
        hideEditPanels("")

        projects = AppInstance.dataManager.getAllProjects()

        // When the user is premium and chose to hide inactive projects, only active projects stay
        // in the list.
        val isIncludeCompleted = isPremium() && AppInstance.dataManager.isHideInactiveProjects()
        if (isIncludeCompleted) {
            projects = projects.filter { it.isActive }
        }

        if (listMode != ProjectListMode.TIMELINE) {
            projects = filterForDeadlines(projects)
        }

        val expiredMilestones = mutableListOf<String>()
        val currentDate = Calendar.getInstance().time

        //set expired mark
        projects.forEach { project ->
            if (project.isDated && project.isActive && !project.complete && project.endDate < currentDate) {
                expiredMilestones.add(project.id)
                AppInstance.dataManager.setMarkFailedForProject(project.id, true)
            } else {
                AppInstance.dataManager.setMarkFailedForProject(project.id, false)
            }
        }

        // Adds the project just completed on the stages screen to the IDs sent to the adapter,
        // then clears it so it is sent only once.
        if (projectIdForCompleteAnimation.isNotBlank()) {
            expiredMilestones.add(projectIdForCompleteAnimation)
        }
        projectIdForCompleteAnimation = ""

        if (projects.count() > 0) {
            binding.layoutHint.visibility = View.GONE
        } else {
            binding.layoutHint.visibility = View.VISIBLE
        }

        // Adapter updates are skipped while the RecyclerView is computing layout. Calls from a
        // background thread are posted to the view so the adapters always change on the main
        // thread.
        if (!binding.recyclerView.isComputingLayout) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                binding.recyclerView.post {
                    projectListAdapter?.setProjectList(
                        projects,
                        expiredMilestones,
                        withAnimations,
                        hideCurrentPosition,
                        editMode
                    )
                    invitationListAdapter?.setDataSet(invitationsList.toList())
                }
            } else {
                projectListAdapter?.setProjectList(
                    projects,
                    expiredMilestones,
                    withAnimations,
                    hideCurrentPosition,
                    editMode
                )
                invitationListAdapter?.setDataSet(invitationsList.toList())
            }
        }

        // A new tooltip replaces the balloon reference, so only the most recent one can be
        // dismissed from the buttons.
        if (isShowSortProjectsTooltip(projects)) {
            val text = resources.getText(R.string.projects_tooltip_sort).toString()
            balloon = createBalloon(text)
            balloon?.showAlignBottom(binding.btnSortProject)
        }

        if (isShowProjectCreateTooltip(projects)) {
            val text = ""
            balloon = createBalloon(text)
            balloon?.showAlignBottom(binding.btnAddProject)
        }

        // Home screen widgets are updated after every refresh so they show the same state.
        context?.let {
            updateAllWidgets(it)
        }
    }

    private fun isShowProjectCreateTooltip(projects: List<ProjectLocal>): Boolean {
        return false
    }


    /**
     * Visits only the rows currently attached; with childCount 0 the range 1..0 is empty.
     * getChildAt takes i-1 because the loop counts from 1.
     */
    private fun hideEditPanels(excludeProjectID: String) {
        for (i in 1..binding.recyclerView.childCount) {
            val holder = binding.recyclerView.getChildViewHolder(binding.recyclerView.getChildAt(i-1))
            projectListAdapter!!.hideEditPanel(holder, excludeProjectID)
        }
    }


    private fun showSubscriptionRequest() {

        val intent = Intent(context, SubscriptionActionActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Only active projects open their stages; for an inactive one the gate is reopened right away,
     * because nothing was launched.
     */
    override fun onClick(projectID: String) {
        if (!isClickable) return

        isClickable = false

        hideEditPanels("")
        val project = AppInstance.dataManager.getProject(projectID)
        if (project?.isActive == true) {
            openStages(projectID)
        } else {
            isClickable = true
        }

    }

    /**
     * Scrolls the cell to 100 pixels below the top before opening the editor; a position of 0 or
     * below causes no scroll.
     */
    override fun onEdit(projectID: String) {
        if (!isClickable) return
        isClickable = false

        projectListAdapter?.let { adapter ->
            val projectPosition = adapter.getProjectPosition(projectID)
            if (projectPosition > 0) {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    projectPosition,
                    100
                )
            }
        }

        val intent = Intent(context, ProjectEditActivity::class.java)
        intent.putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
        intent.putExtra("CONTENT_ID", projectID)
        startActivityForResult(intent, REQUEST_CODE_ADD_PROJECT)

    }

    override fun onMore(projectID: String) {

    }

    /**
     * Same flow as onEdit, but the editor opens on the description tab.
     */
    override fun onDescription(projectID: String) {
        if (!isClickable) return
        isClickable = false
        projectListAdapter?.let { adapter ->
            val projectPosition = adapter.getProjectPosition(projectID)
            if (projectPosition > 0) {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    projectPosition,
                    100
                )
            }
        }
        val intent = Intent(context, ProjectEditActivity::class.java)
        intent.putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
        intent.putExtra("CONTENT_ID", projectID)
        intent.putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        startActivityForResult(intent, REQUEST_CODE_ADD_PROJECT)
    }

    /**
     * Same flow as onEdit, but the editor opens on the goal tab.
     */
    override fun onGoal(projectID: String) {
        if (!isClickable) return
        isClickable = false
        projectListAdapter?.let { adapter ->
            val projectPosition = adapter.getProjectPosition(projectID)
            if (projectPosition > 0) {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    projectPosition,
                    100
                )
            }
        }
        val intent = Intent(context, ProjectEditActivity::class.java)
        intent.putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
        intent.putExtra("CONTENT_ID", projectID)
        intent.putExtra("ENTER_TAB", TabbedContainerEnterTab.GOAL)
        startActivityForResult(intent, REQUEST_CODE_ADD_PROJECT)
    }

    /**
     * On Yes the delete and sync run in the fragment's lifecycleScope; No and cancel reopen the
     * isClickable gate.
     */
    override fun onDelete(projectID: String) {
        if (!isClickable) return
        isClickable = false

        hideEditPanels("")
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.context)

        builder.setTitle(this.resources.getString(R.string.dialog_confirmation_delete_title))
        builder.setMessage(this.resources.getString(R.string.dialog_confirmation_delete_project_text))
        builder.setPositiveButton(this.resources.getString(R.string.common_button_title_yes)) { dialog, which ->
            lifecycleScope.launch {
                deleteProjectAndSync(projectID)
            }
        }
        builder.setNegativeButton(this.resources.getString(R.string.common_button_title_no)) { dialog, which ->
            isClickable = true
        }
        builder.setOnCancelListener {
            isClickable = true
        }

        val alertDialog: AlertDialog = builder.create()

        alertDialog.show()

    }

    override fun onLeave(projectID: String) {
        leaveProject(projectID)
    }

    /**
     * A null activity returns at once, before requireActivity could throw.
     */
    private fun leaveProject(projectID: String) {
        if (activity == null) return
        // Leaving needs both a network connection and sync enabled. The project is removed locally
        // even when leaving fails (LeaveProject.kt), then the list syncs.
        if (isNetworkConnected(requireActivity()) && AppInstance.accountManager.syncEnabled) {
            lifecycleScope.launch {
                // Calls the overload that takes the fragment; doSync runs after it returns inside
                // the same coroutine.
                leaveProject(projectID, this@ProjectListFragment)
                doSync()
            }
        } else {
            showErrorNetwork()
        }

    }

    /**
     * Not gated by isClickable, because no screen is launched. If the free limit would be
     * exceeded, the subscription screen opens; otherwise the copy gets the localized prefix only
     * when that setting is on.
     */
    override fun onDuplicate(projectID: String) {
        hideEditPanels("")
        if (AppInstance.dataManager.checkFreeLimitForProjectDuplicate(projectID)) {
            showSubscriptionRequest()
        } else {
            val nameProprefix = if (AppInstance.dataManager.isAddCopyPrefix())
                resources.getString(R.string.duplicate_item_name_prefix)
            else ""
            AppInstance.dataManager.duplicateProject(projectID, nameProprefix)
            doSync()
        }
    }

    override fun onCollaboration(projectID: String) {
        if (!isClickable) return
        isClickable = false
        projectListAdapter?.let { adapter ->
            val projectPosition = adapter.getProjectPosition(projectID)
            if (projectPosition > 0)
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    projectPosition,
                    100
                )
        }
        val intent = Intent(context, ProjectEditActivity::class.java)
        intent.putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
        intent.putExtra("CONTENT_ID", projectID)
        intent.putExtra("ENTER_TAB", TabbedContainerEnterTab.COLLABORATION)
        startActivityForResult(intent, REQUEST_CODE_ADD_PROJECT)
    }

    /**
     * Called by a cell's drag handle; a null holder is ignored.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder != null)
            mItemTouchHelper?.startDrag(viewHolder)
    }

    override fun onItemMoved(movedData: MovedData) {
        Log.d(
            "_project_sorting_",
            "onItemMoved: item - " + movedData.itemID + " itemAbove - " + movedData.aboveItemID
        )
        // Moves with a blank item ID are ignored, and only PROJECT moves are saved and synced;
        // other types do nothing.
        if (movedData.itemID.isBlank()) return

        when (movedData.type) {
            MovedItemType.PROJECT -> {
                AppInstance.dataManager.moveProject(movedData)
                doSync()
            }

            else -> {}
        }
    }

    /**
     * Each async block is awaited right away, so accepting and reloading run one after the other.
     * After a successful accept the invitations are reloaded and the list is replaced, and the
     * list is redrawn only if the view still exists. A failure at either step shows a snackbar,
     * and the sync runs after any successful accept, even when the reload fails.
     */
    override fun onClickAccept(invitationId: UUID) {
        if (activity == null) return

        if (isNetworkConnected(requireActivity()) && AppInstance.accountManager.syncEnabled) {
            lifecycleScope.launch {

                val resultAccept = async {
                    acceptInvitation(invitationId)
                }.await()

                if (resultAccept.isSuccess) {
                    val resultLoadInvites = async {
                        loadInvitations()
                    }.await()
                    if (resultLoadInvites.isSuccess) {
                        val invites = resultLoadInvites.getOrThrow()
                        invitationsList.clear()
                        invitationsList.addAll(invites)

                        if (_binding != null) {
                            refreshList(false, false)
                        }

                        showAlert(
                            requireContext(),
                            R.string.project_collaboration_accept_alert_title,
                            R.string.project_collaboration_accept_alert_message
                        )
                    }

                    resultLoadInvites.exceptionOrNull()?.let { error ->
                        showErrorSnackbar(error)
                    }
                    doSync()
                }

                resultAccept.exceptionOrNull()?.let { error ->
                    showErrorSnackbar(error)
                }
            }
        } else {
            showErrorNetwork()
        }

    }

    /**
     * Follows the same sequence as onClickAccept, but with no confirmation alert and no sync
     * afterwards.
     */
    override fun onClickReject(invitationId: UUID) {
        if (activity == null) return

        if (isNetworkConnected(requireActivity()) && AppInstance.accountManager.syncEnabled) {
            lifecycleScope.launch {

                val resultReject = async {
                    rejectInvitation(invitationId)
                }.await()

                if (resultReject.isSuccess) {
                    val resultLoadInvites = async {
                        loadInvitations()
                    }.await()
                    if (resultLoadInvites.isSuccess) {
                        val invites = resultLoadInvites.getOrThrow()
                        invitationsList.clear()
                        invitationsList.addAll(invites)
                        if (_binding != null) {
                            refreshList(false, false)
                        }
                    }
                    resultLoadInvites.exceptionOrNull()?.let { error ->
                        showErrorSnackbar(error)
                    }
                }

                resultReject.exceptionOrNull()?.let { error ->
                    showErrorSnackbar(error)
                }
            }
        } else {
            showErrorNetwork()
        }
    }

    /**
     * Releases the binding so no views are held after the view is destroyed; the fragment itself
     * can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
