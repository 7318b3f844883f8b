/*
 * Shows one project as a vertical timeline: a START row, then each milestone followed by its tasks
 * when that milestone is expanded, then a FINISH row. It also handles every row action that
 * MilestoneListAdapter reports. refreshList reads the project, its milestones and its tasks from
 * AppInstance.dataManager and builds the rows. Each row gets a TrackVisualInfo computed from the
 * heights of the views and the completeness percentage, and the whole list goes to the adapter at
 * once. A user action first changes the data manager and then calls refreshList or
 * refreshListAndSync, so the screen is always rebuilt from stored data. Editors open through
 * startActivityForResult, and onActivityResult folds their results back in. The isClickable flag
 * prevents a second editor from opening before the screen resumes.
 */
package com.telletor.wingoplan.ui.milestone_list

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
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
import com.telletor.wingoplan.data.MilestoneListItem
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.TrackVisualInfo
import com.telletor.wingoplan.data.api.isNetworkConnected
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.prefs.MainMenuPage
import com.telletor.wingoplan.data.prefs.MilestoneListItemType
import com.telletor.wingoplan.data.prefs.MilestoneListMode
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.data.prefs.PremiumLimitsType
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.data.prefs.TabbedContainerEnterTab
import com.telletor.wingoplan.data.prefs.VerticalTimelineType
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.databinding.FragmentMilestoneListBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl
import com.telletor.wingoplan.models.repositories.impl.ProjectMemberRepositoryImpl
import com.telletor.wingoplan.ui.main.MainActivityDelegate
import com.telletor.wingoplan.ui.milestone_edit.MilestoneEditActivity
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import com.telletor.wingoplan.ui.task_edit.TaskEditActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Bundle keys shared by newInstance, onCreate and onSaveInstanceState. The completed-project key
 * is public in the companion object, while the others are private to this file.
 */
private const val ARG_CAUGHT_PROJECT_ID = "ARG_CAUGHT_PROJECT_ID"
private const val ARG_CAUGHT_PROJECT_LIST_MODE = "ARG_CAUGHT_PROJECT_LIST_MODE"
private const val ARG_CAUGHT_IS_FIRST_START = "ARG_CAUGHT_IS_FIRST_START"
private const val ARG_CAUGHT_EXPAND_LIST = "ARG_CAUGHT_EXPAND_LIST"
private const val ARG_CAUGHT_IS_EXPANDED = "ARG_CAUGHT_IS_EXPANDED"

/**
 * Implements both callback interfaces itself, so the adapter built in onCreate receives this
 * fragment as its row listener and as its drag starter.
 */
class MilestoneListFragment : Fragment(), MilestoneListListener, OnStartDragListener {

    /** Подключение к делегату для вызова методов родительской активности. */
    var delegate: MainActivityDelegate? = null

    /** Управляет возможностью перехода на другие activity. */
    var isClickable: Boolean = false

    /**
     * Project whose rows are shown. Once arguments exist, onCreate sets it to a non-null value,
     * possibly empty. refreshList dereferences it with !!, so arguments must be present before the
     * first refresh.
     */
    private var projectID: String? = null
    /**
     * Holds the project ID after onClickFinishProject marks that project complete, and is empty
     * otherwise. It is also written to the saved state.
     */
    private var completedProjectID: String = ""
    /** На какой вкладке нажали, чтобы открыть фрагмент. */
    var openFromMode: MainMenuPage = MainMenuPage.TIMELINE

    /** Режим списка - обычный режим или редактирование. */
    var mode: MilestoneListMode = MilestoneListMode.NORMAL

    /** Для перетаскивания строк. */
    private var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * Created in onCreate only when a context is available. onViewCreated casts it to
     * ItemTouchHelperAdapter, so it has to exist by then.
     */
    private var milestoneListAdapter: MilestoneListAdapter? = null

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {}
            Activity.RESULT_CANCELED -> {}
        }
    }

    /** Фиксирует, что уже показали тултип. Чтобы не 2 раза. */
    var tooltipSortShown = false
    /**
     * Companion flag for the ongoing-tooltip check. Both flags are set by the isShow…Tooltip
     * checks and cleared by onActivityResult and SyncCompleteResetAction.
     */
    var tooltipToOngoingShown = false

    /** Первый показ тултипа. Без лишних проверок. */
    private var showTooltip: Boolean = true

    /**
     * Holds the sort tooltip so that the sort button can dismiss it. The auto-dismiss tooltip is
     * never stored here.
     */
    private var balloon: Balloon? = null

    /**
     * Backing field for the view binding. onCreateView fills it and onDestroyView clears it, and
     * any access to binding while it is null throws.
     */
    private var _binding: FragmentMilestoneListBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    internal val binding get() = _binding!!

    val memberRepository = ProjectMemberRepositoryImpl()
    val favoriteRepository = FavoriteRepositoryImpl()

    /**
     * Runs before the view exists: it builds the adapter and copies the launch arguments into
     * fields that onViewCreated and refreshList read later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // The fragment is passed twice, once as MilestoneListListener and once as
            // OnStartDragListener.
            milestoneListAdapter = MilestoneListAdapter(it, this, this )
        }
        arguments?.let {
            // A missing project ID becomes an empty string. The sync calls treat an empty ID as
            // "nothing to sync", but refreshList still looks it up.
            projectID = it.getString(ARG_CAUGHT_PROJECT_ID) ?: ""
            completedProjectID = it.getString(ARG_CAUGHT_COMPLETED_PROJECT_ID) ?: ""
            // The unchecked cast expects the argument bundle to come from newInstance, which
            // always writes a MainMenuPage under this key.
            openFromMode = it.getSerializable(ARG_CAUGHT_PROJECT_LIST_MODE) as MainMenuPage
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_CAUGHT_IS_EXPANDED, false)
        outState.putString(ARG_CAUGHT_EXPAND_LIST, "")
        outState.putString(ARG_CAUGHT_COMPLETED_PROJECT_ID, completedProjectID)
        outState.putSerializable(ARG_CAUGHT_PROJECT_LIST_MODE, openFromMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // root itself.
        _binding = FragmentMilestoneListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back navigation is redirected to the delegate so that the user returns to the menu page
        // the fragment was opened from, instead of popping the fragment.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                delegate?.backToPage(openFromMode)
            }
        }
        // Registered with the fragment as the lifecycle owner, so the dispatcher only uses this
        // callback while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivityDelegate)?.let {
            // The delegate is set only when the host activity implements MainActivityDelegate. If
            // it does not, back navigation and the navigation after a project delete do nothing.
            delegate = it
        }
        // The collapse and expand buttons apply only to staged projects. They are kept INVISIBLE
        // (still taking space) for other projects, and left as in the layout when the project is
        // not found.
        projectID?.let {
            AppInstance.dataManager.getProject(it)?.let { project ->
                if (project.isStaged) {
                    // Both buttons are shown together because each one calls setListExpanded for
                    // the whole project.
                    binding.btnCollapseProjectFragment.visibility = VISIBLE
                    binding.btnExpandProjectFragment.visibility = VISIBLE
                } else {
                    binding.btnCollapseProjectFragment.visibility = INVISIBLE
                    binding.btnExpandProjectFragment.visibility = INVISIBLE
                }
            }
        }
        /** Цвета нажатой и отжатой кнопки */
        val typedValue = TypedValue()
        // resolveRefs is true, so resourceId points at the colour resource behind the theme
        // attribute. getColor then turns it into a colour value.
        context?.theme?.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        // Falls back to gray only when there is no context. An attribute that does not resolve to
        // a colour resource is not caught here.
        val colorPrimary = context?.getColor(typedValue.resourceId) ?: Color.GRAY
        val typedValueUnpressed = TypedValue()
        context?.theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValueUnpressed, true)
        val colorUnpressed = context?.getColor(typedValueUnpressed.resourceId) ?: Color.GRAY

        // Toggles the list between NORMAL and EDIT. Tapping the button also counts as seeing the
        // sort tooltip, so the tooltip is stored as shown and any visible balloon is closed.
        binding.btnSortProjectFragment.setOnClickListener {
            AppInstance.prefManager.setTooltipSortMilestonesShown(true)
            balloon?.dismiss()
            // The mode is flipped first, so the branch below tints the icon for the new mode:
            // colorPrimary means EDIT is on, and the unpressed colour means NORMAL.
            mode = if (mode == MilestoneListMode.NORMAL) MilestoneListMode.EDIT else MilestoneListMode.NORMAL
            if (mode == MilestoneListMode.NORMAL) {
                binding.btnSortProjectFragment.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortProjectFragment.setColorFilter(colorUnpressed)
            } else {
                binding.btnSortProjectFragment.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortProjectFragment.setColorFilter(colorPrimary)
            }
            // The rows have to be rebuilt because every MilestoneListItem carries the mode, and
            // the adapter reads the mode from the items.
            refreshList(mode)
        }
        binding.btnBackProjectFragment.setOnClickListener {
            delegate?.backToPage(openFromMode)
        }
        // Collapsing writes isExpanded = false for every milestone of the project in the data
        // manager. refreshList then drops all task rows.
        binding.btnCollapseProjectFragment.setOnClickListener {
            setListExpanded(false)

            // Without this refresh the stored flag would change but the visible rows would stay as
            // they were.
            refreshList(mode)
        }
        binding.btnExpandProjectFragment.setOnClickListener {
            setListExpanded(true)

            refreshList(mode)
        }

        // A plain vertical LinearLayoutManager. The scroll calls in the edit handlers cast the
        // layout manager back to this type.
        binding.recyclerViewProjectFragment.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = milestoneListAdapter
        }
        // Скрываем кнопки при нажатии на пустое поле
        binding.recyclerViewProjectFragment.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Only ACTION_UP is examined, so scrolling gestures that end over a row, and taps on
            // rows, pass through untouched.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    // findChildViewUnder returns null when the touch point lies between or below
                    // the rows, that is, on empty list space.
                    val childView = rv.findChildViewUnder(e.x, e.y)
                    if (childView == null) {
                        // Нажатие на пустую зону RecyclerView
                        hideEditPanels("")
                        // Returning true intercepts the gesture, so the rest of it is not
                        // delivered to any child.
                        return true // Перехватываем событие
                    }
                }
                return false
            }
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // The refresh spinner uses the app-name colour. resources.getColor with a null theme takes
        // the colour as defined.
        binding.swipeRefreshProjectFragment.setColorSchemeColors(resources.getColor(R.color.colorAppName, null))
        // Pull-to-refresh runs a project sync. The spinner stays on until
        // ProjectSyncCompleteAction turns it off.
        binding.swipeRefreshProjectFragment.setOnRefreshListener {
            activity?.let {
                val manager = SyncManager(it)
                // With a non-empty ID the listener returns early, so the spinner is not turned off
                // before the sync finishes.
                projectID?.let {
                    if (it.isNotEmpty()) {
                        manager.asyncProject(it) {
                            ProjectSyncCompleteAction(manager, this@MilestoneListFragment).invoke()
                        }
                        return@setOnRefreshListener
                    }
                }
                // Reached when there is no project ID or it is empty: nothing is synced, so the
                // spinner is stopped at once.
                binding.swipeRefreshProjectFragment.isRefreshing = false
            }
        }

        // Dragging is enabled through a SimpleItemTouchHelperCallback over the adapter. Drags
        // begin when the adapter calls onStartDrag.
        mItemTouchHelper = ItemTouchHelper(
            SimpleItemTouchHelperCallback(milestoneListAdapter as ItemTouchHelperAdapter))
        mItemTouchHelper?.attachToRecyclerView(binding.recyclerViewProjectFragment)
    }

    /**
     * Обновление списка():
     * Создается список, потом в адаптер setListItems(), и уже там прорисовка (notifyDataSetChanged())
     *
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume, so changes made in an editor activity appear
        // without waiting for a sync.
        refreshList(mode)
        // Clears the lock that the open-editor handlers set before launching an activity.
        // Returning from that activity lands here.
        isClickable = true

        activity?.let {
            AnalyticsManager.send(AnalyticsManager.WinGoEvent.open_screen, AnalyticsManager.ScreenName.details)
            AnalyticsManager.sendFirebaseEvent("wgp_project_details")
            val manager = SyncManager(it)

            projectID?.let {
                if (it.isNotEmpty()) {
                    // включаем спинер
                    binding.swipeRefreshProjectFragment.isRefreshing = true
                    // Each resume starts a sync for the project. When it completes,
                    // SyncCompleteResetAction clears the tooltip flags, rebuilds the list and
                    // stops the spinner that was turned on just above.
                    manager.asyncProject(it) {
                        SyncCompleteResetAction(manager, this@MilestoneListFragment).invoke()
                    }
                }
            }
            // Fetches web subscriptions with a completion callback that does nothing.
            AppInstance.billing.asyncGetWebSubscriptions {
                ProjectSyncNoOp()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled editors change nothing here, and neither the refresh nor the completion dialog
        // below runs for them.
        if (resultCode == Activity.RESULT_OK) {
            // Добавили новый этап - распахиваем список заданий у него
            if (requestCode == REQUEST_CODE_ADD_MILESTONE) {
                // The editor returns the new item's ID under "itemID". It is stored as expanded
                // before the refresh below, so the new stage opens with its task list visible.
                data?.getStringExtra("itemID")?.let {
                    // распахиваем список заданий на добавленном этапе
                    AppInstance.dataManager.setMilestoneIsExpanded(it, true)
                }
            }
            // Добавили новое задание - его этап распахиваем
            if (requestCode == REQUEST_CODE_ADD_TASK) {
                data?.getStringExtra("itemID")?.let {
                    AppInstance.dataManager.setMilestoneIsExpanded(it, true)
                }
            }
            // Покинуть проект, если это запросили при редактировании проекта.
            if (requestCode == REQUEST_CODE_EDIT_PROJECT) {
                data?.let {
                    // The project editor reports "liveProject" together with an ID when the user
                    // asked to leave the project. Both values are needed before leaveProject runs.
                    val itemID = data.getStringExtra("itemID")
                    val isLiveProject = data.getBooleanExtra("liveProject", false)
                    // Example: an intent with itemID = "p1" and liveProject = true leads to
                    // leaveProject("p1"). If either value is missing, nothing happens.
                    if (isLiveProject && (itemID != null)) {
                        leaveProject(itemID)
                    }
                }
            }

            // Clearing both flags lets the next tooltip checks run again, and the refresh is done
            // with the updated data.
            this.tooltipSortShown = false
            this.tooltipToOngoingShown = false
            this.refreshList(mode)
            //логика вызова диалога о закрытии этапа при checkbox
            if (data == null) {return}
            // When an edited task moved to another milestone, the milestone it left may now be
            // fully complete, so that milestone is checked and the user is asked.
            val isMoved = data.getBooleanExtra("isMoved", false)
            val oldMilestoneID = data.getStringExtra("oldMilestoneID") ?: ""
            // Both conditions must hold: a move alone without the old ID, or an old ID without a
            // move, does not trigger the check.
            if(isMoved && oldMilestoneID.isNotEmpty()){
                // If the data manager reports the old milestone as ready to complete, the
                // confirmation dialog is shown for that milestone.
                if(AppInstance.dataManager.toggleTaskCheckMilestoneComletness(oldMilestoneID)){
                    showMilestoneCompletionDialog(oldMilestoneID)
                }
            }

        }
    }

    /**
     * Собирает строки списка (начало, этапы, задания, конец) и передает их в адаптер.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun refreshList(mode: MilestoneListMode) {
        // The project may be missing. In that case every row falls back to isStaged = true,
        // isDated = true and a null colour, and the help text is not updated.
        val project = AppInstance.dataManager.getProject(projectID!!)
        // Добавляем открывающую строку
        val completedItems = mutableListOf<MilestoneListItem>()
        // The START and FINISH rows carry the project ID and a TrackVisualInfo with zero progress
        // and NO_POINT, so the track drawn for them has no fill and no marker.
        completedItems.add(
            MilestoneListItem(
            MilestoneListItemType.START,
            projectID!!,
            isBottomView = false,
            trackVisualInfo = TrackVisualInfo(0f, VerticalTimelineType.NO_POINT),
            isStaged = project?.isStaged?:true,
            isDated = project?.isDated?:true,
            projectColor = project?.color,
            mode = mode
        )
        )
        // Заполняем данными внутренние этапы и задачи
        val milestones = AppInstance.dataManager.getMilestones(projectID!!)
        // Milestones keep the order returned by getMilestones. Each one produces one STAGE row
        // plus, when expanded, one TASK row per task.
        for (milestone in milestones) {
            val tasks = AppInstance.dataManager.getTasks(milestone.id)
            // trackVisual returns one entry for a collapsed milestone and 1 + task count entries
            // for an expanded one. Index 0 always belongs to the stage row.
            val trackVisualInfo = trackVisual(milestone, project?.isStaged ?: true)
            // For a collapsed milestone, isBottomView is false because no task rows follow the
            // stage.
            if (!milestone.isExpanded) {
                completedItems.add(
                    MilestoneListItem(
                    MilestoneListItemType.STAGE,
                    milestone.id,
                    isBottomView = false,
                    trackVisualInfo = trackVisualInfo[0],
                    isStaged = project?.isStaged?:true,
                    isDated = project?.isDated?:true,
                    projectColor = project?.color,
                    mode = mode
                ))
            } else {
                // When expanded, the stage row has isBottomView true only if task rows follow it.
                completedItems.add(
                    MilestoneListItem(
                    MilestoneListItemType.STAGE,
                    milestone.id,
                    isBottomView = tasks.size > 0,
                    trackVisualInfo = trackVisualInfo[0],
                    isStaged = project?.isStaged?:true,
                    isDated = project?.isDated?:true,
                    projectColor = project?.color,
                    mode = mode
                ))
                // This relies on getTasks returning the same tasks here and inside trackVisual, so
                // that trackVisualInfo[i + 1] exists for every task index.
                for (i in tasks.indices) {
                    // isBottomView is true for every task except the last. Example: with 3 tasks
                    // the list has size 4, so i = 0 and 1 give true and i = 2 gives 2 + 1 < 3,
                    // which is false.
                    completedItems.add(
                        MilestoneListItem(
                        MilestoneListItemType.TASK,
                        tasks[i].id,
                        isBottomView = i + 1 < trackVisualInfo.size - 1,
                        trackVisualInfo = trackVisualInfo[i + 1], // +1 т.к. нулевой - этап
                        isStaged = project?.isStaged?:true,
                        isDated = project?.isDated?:true,
                        projectColor = project?.color,
                        mode = mode
                    ))
                }
            }
        }
        // Добавляем закрывающую строку
        completedItems.add(MilestoneListItem(
            MilestoneListItemType.FINISH,
            projectID!!,
            isBottomView = false,
            trackVisualInfo = TrackVisualInfo(0f, VerticalTimelineType.NO_POINT),
            isStaged = project?.isStaged?:true,
            isDated = project?.isDated?:true,
            projectColor = project?.color,
            mode = mode
        ))

        // The help text depends on the real project type, so it is updated only when the project
        // was found.
        if (project != null) {
            showFragmentHelp(project.isStaged, milestones);
        }

        // Прорисовка списка; во время расчета layout - отложенно, через post
        if (!binding.recyclerViewProjectFragment.isComputingLayout) {
            // The whole list is replaced in one call. Notifying the adapter while RecyclerView is
            // computing a layout is rejected, so in that case the update is posted to run after
            // the current pass.
            milestoneListAdapter?.setListItems(completedItems)
        } else {
            // completedItems is captured by the posted block and is not changed after this point.
            binding.recyclerViewProjectFragment.post {
                milestoneListAdapter?.setListItems(completedItems)
            }
        }

        // Проверка на первое открытие
        if (showTooltip) {
            // showTooltip is cleared on the first refresh, so tooltips are considered at most once
            // per fragment instance, even when the flags below are reset later.
            showTooltip = false
            // Тултип(баллун) для переключения режимов
            if (isShowSortTooltip(milestones)) {
                // The sort tooltip takes priority. The ongoing tooltip is considered only when the
                // sort check returns false, and that check also marks the sort tooltip as handled
                // for this fragment.
                balloon = createBalloon(resources.getText(R.string.stages_list_sort_tooltip).toString())
                balloon?.showAlignBottom(binding.btnSortProjectFragment, )
            } else
            // Тултип(баллун) для открытия/переноса плашек
            if (isShowToOngoingTooltip(milestones)) {
                // Kept as a local because this balloon closes itself on an outside touch, and
                // nothing else needs to reach it.
                val balloon = createAutoDismissBalloon(resources.getText(R.string.stages_list_to_ongoing_tooltip).toString())
                balloon.showAlignTop(binding.milListBottomAnchor, )
            }
        }
    }

    /**
     * Если вышло списке нет ни этапов, ни заданий - приглашение создать этап или задание в зависимости от типа проекта.
     */
    private fun showFragmentHelp(isStaged: Boolean, milestones: List<MilestoneLocal>) {
        // Hidden first, so a non-staged project with no milestones ends up with no help text.
        binding.helpFragmentMilestoneList.visibility = GONE
        // A staged project asks for a first stage. A non-staged project looks only at the tasks of
        // its first milestone.
        if (isStaged) {
            if (milestones.size > 0) {
                binding.helpFragmentMilestoneList.visibility = GONE
            } else {
                binding.helpFragmentMilestoneList.visibility = VISIBLE
                binding.helpFragmentMilestoneList.text = getString(R.string.stages_list_help_staged)
            }
        } else {
            // Example: a non-staged project whose first milestone has no tasks shows the "not
            // staged" hint, and one task hides it.
            val milestone = milestones.firstOrNull()
            milestone?.let {
                val tasks = AppInstance.dataManager.getTasks(it.id)
                if (tasks.size > 0) {
                    binding.helpFragmentMilestoneList.visibility = GONE
                } else {
                    binding.helpFragmentMilestoneList.visibility = VISIBLE
                    binding.helpFragmentMilestoneList.text = getString(R.string.stages_list_help_not_staged)
                }
            }
        }
    }

    /** Данные для отрисовки "ленты" слева. */
    private fun trackVisual(milestone: MilestoneLocal, isStaged: Boolean): List<TrackVisualInfo> {
        // completenesPercent is scaled from 0..100 down to 0..1. For example 60 becomes 0.6.
        val percentage = (AppInstance.dataManager.completenesPercent(milestone) * 0.01).toFloat()

        var listProgress = listOf<TrackVisualInfo>()
        // For an expanded milestone, the stage's share of the progress is spread over the stage
        // row and every task row in proportion to their heights. A collapsed milestone gets a
        // single entry.
        if (milestone.isExpanded) {
            var heights = listOf<Int>()
            if (isStaged) {
                // Only staged projects draw a stage row with a height. Non-staged ones put 0 first
                // so that the task indices still start at 1.
                heights = heights + MilestoneListAdapter.ViewHolderStage.stageHeight(requireContext(), milestone)
            } else {
                // For a zero-height first entry, an itemProgress of 1 or 0 means the fill does or
                // does not pass that row.
                heights = heights + 0
            }
            for (task in AppInstance.dataManager.getTasks(milestone.id)) {
                heights = heights + MilestoneListAdapter.ViewHolderTask.taskHeight(requireContext(), task)
            }
            // reduce is safe here because heights always has at least the stage entry.
            val sumHeight = heights.reduce { acc, i -> acc + i }.toFloat()
            // Converts the percentage into a filled length, measured in the same units as the row
            // heights.
            var progress = sumHeight * percentage
            var listHeightsSumm = 0.0f
            var verticalTimelineType = VerticalTimelineType.NO_POINT
            // Example: heights [100, 50, 50] at 0.6 give progress 120. Row 0 has diff 120 > 100,
            // so it is 1. Row 1 has diff 20, so it is 20 / 50 = 0.4. Row 2 has diff −30, so it is
            // 0.
            for (i in heights.indices) {
                var itemProgress: Float
                val diff: Float = progress - listHeightsSumm
                // The comparison is strict. A diff equal to the height falls through to the
                // division, which also gives 1.
                itemProgress = if (diff > heights[i]) {
                    1f
                } else if (diff < 0) {
                    0f
                } else {
                    diff/heights[i].toFloat()
                }
                listHeightsSumm += heights[i].toFloat()
                // Only the last row of the milestone gets a marker. Every earlier row keeps
                // NO_POINT.
                if (i == heights.size - 1) {
                    verticalTimelineType = if (isStaged) {
                        if (milestone.complete) {VerticalTimelineType.COMPLETED_POINT} else {VerticalTimelineType.SIMPLE_POINT}
                    } else {
                        if (percentage < 1f) {VerticalTimelineType.NO_POINT} else {VerticalTimelineType.COMPLETED_POINT}
                    }
                }
                listProgress = listProgress + TrackVisualInfo(itemProgress, verticalTimelineType)
            }
        } else {
            // Same marker rule as the expanded branch. Staged projects follow the complete flag,
            // while non-staged ones show COMPLETED_POINT only at 100 percent.
            var verticalTimelineType = VerticalTimelineType.NO_POINT
            verticalTimelineType = if (isStaged) {
                if (milestone.complete) {VerticalTimelineType.COMPLETED_POINT} else {VerticalTimelineType.SIMPLE_POINT}
            } else {
                if (percentage < 1f) {VerticalTimelineType.NO_POINT} else {VerticalTimelineType.COMPLETED_POINT}
            }
            // A collapsed milestone carries the raw percentage as its single progress value.
            listProgress = listProgress + TrackVisualInfo(percentage, verticalTimelineType)
        }
        return listProgress
    }

    /**
     * Инверсия значения параметра IsExpanded для всех этапов проекта
     * в БД. Чтобы все этапы проекта распахнуть/закрыть.
     */
    private fun setListExpanded(isExpanded: Boolean) {
        // A null project ID is passed on as an empty string to the data manager.
        AppInstance.dataManager.setAllMilestoneIsExpanded(projectID?:"", isExpanded)
    }

    /**
     * Скрываем панели быстрого редактирования у всех заданий, кроме
     * бросившей событие строки
     */
    private fun hideEditPanels(itemID: String) {
        // Only the child views currently attached to the RecyclerView are visited, so rows
        // scrolled off screen are not touched. The range is empty when there are no children.
        for (i in 1..binding.recyclerViewProjectFragment.childCount) {
            val holder = binding.recyclerViewProjectFragment.getChildViewHolder(binding.recyclerViewProjectFragment.getChildAt(i-1))
            // The adapter compares each holder with itemID. An empty itemID is used for "hide them
            // all".
            milestoneListAdapter!!.hideEditPanel(holder, itemID)
        }
    }

    /**
     * Запуск синхронизации и, соответственно, через delegate - перерисовки списка.
     */
    internal fun refreshListAndSync() {
        // The list is redrawn from local data first. The sync that follows updates only the
        // widgets when it completes, because SyncCompleteWidgetsAction does not rebuild the list.
        refreshList(mode)
        isClickable = true

        activity?.let {
            val manager = SyncManager(it)
            // Форсируем перерисовку списка
            projectID?.let {
                if (it.isNotEmpty()) {
                    // A new SyncManager is created for each call. The completion action releases
                    // it with onDestroy.
                    manager.asyncProject(it) {
                        SyncCompleteWidgetsAction(manager, this@MilestoneListFragment).invoke()
                    }
                }
            }
        }
    }

    /**
     * Same unlock-and-sync path as refreshListAndSync, but without rebuilding the list. The
     * completion only releases the manager.
     */
    private fun justSync() {
        isClickable = true

        activity?.let {
            val manager = SyncManager(it)
            projectID?.let {
                if (it.isNotEmpty()) {
                    // Nothing is synced when the project ID is null or empty.
                    manager.asyncProject(it) {
                        SyncDestroyAction(manager).invoke()
                    }
                }
            }
        }
    }

    /** Показ экрана оформления подписки. */
    private fun showSubscriptionRequest() {
        // Launched through the activity-result launcher instead of startActivityForResult, so the
        // paywall result never reaches onActivityResult.
        val intent = Intent(context, SubscriptionActionActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * true, если есть хоть 1 задание не из плашки на открытом экране "проекты"
     */
    private fun isShowToOngoingTooltip(milestones: List<MilestoneLocal>): Boolean {
        // The session flag and the stored preference both block the tooltip. The preference is set
        // when a star is tapped.
        if (tooltipToOngoingShown) return false
        if (AppInstance.prefManager.isTooltipToOngoingShown()) return false
        // The flag is set before searching, so a search that finds nothing still prevents a second
        // search until the flags are cleared.
        tooltipToOngoingShown = true
        // searching task to ongoing
        for (milestone in milestones) {
            val tasks = AppInstance.dataManager.getTasks(milestone.id)
            // проверка есть ли задания, чтобы показать тултип.
            if (tasks.size > 1) {
                // Example: a milestone with tasks [starred, unstarred] qualifies. A milestone with
                // a single unstarred task does not, because only milestones with more than one
                // task are examined.
                val tasks2 = tasks.filter { !it.favorite }
                if (tasks2.size > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * true, если есть хоть 1 этап, кроме стартового, на открытом экране.
     */
    private fun isShowSortTooltip(milestones: List<MilestoneLocal>): Boolean {
        // The session flag and the stored preference both block the tooltip. The preference is set
        // when the sort button is tapped.
        if (tooltipSortShown) return false
        if (AppInstance.prefManager.isTooltipSortMilestonesShown()) return false
        // Marked as handled before counting, for the same reason as in isShowToOngoingTooltip.
        tooltipSortShown = true
        var isShow = false
        // стартовый этап исключаем
        val milestones2 = milestones.filter { !it.isEndHard }
        isShow = milestones2.size > 1
        // если этапов нет, но есть задание, то можно показать тултип
        if (!isShow) {
            // Fallback for when there are too few stages: any milestone, isEndHard included, with
            // more than one task is enough to have something to sort.
            for (milestone in milestones) {
                if (AppInstance.dataManager.getTasks(milestone.id).size>1) {
                    isShow = true
                    break
                }
            }
        }
        return isShow
    }

    /**
     * Persistent tooltip: it has an arrow, does not close on an outside touch, and is closed by
     * the sort button. It is bound to the view lifecycle, so it goes away with the view.
     */
    private fun createBalloon(text: String): Balloon {
        return Balloon.Builder(requireContext())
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
    }

    /**
     * Variant without an arrow and with vertical margin, which closes on any outside touch. It is
     * also bound to the view lifecycle.
     */
    private fun createAutoDismissBalloon(text: String): Balloon {
        return Balloon.Builder(requireContext())
            .setWidthRatio(1.0f)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(text)
            .setTextColorResource(R.color.colorWhite)
            .setTextSize(18f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(0)
            .setArrowPosition(0.5f)
            .setPadding(8)
            .setMarginHorizontal(10)
            .setMarginVertical(10)
            .setCornerRadius(10f)
            .setBackgroundColorResource(R.color.colorAccent)
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setDismissWhenTouchOutside(true)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()
    }

    /** Диалог на подтверждение установки признака завершения для этапа */
    private fun showMilestoneCompletionDialog(milestoneID: String) {
        // Confirms closing a milestone once its tasks indicate it is complete. "No" leaves the
        // milestone unchanged.
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(resources.getString(R.string.stages_list_complete_modal_title))
        alert.setMessage(resources.getString(R.string.stage_complete_text))
        // On "OK" the milestone is stored as complete, then the list is rebuilt and a sync
        // started.
        alert.setPositiveButton(resources.getString(R.string.common_button_title_ok)) { _, _ ->
            AppInstance.dataManager.setCompletenessForMilestone(milestoneID, true)

            refreshListAndSync()
        }
        alert.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
        }
        val dialog: AlertDialog = alert.create()
        dialog.show()
    }

    /**
     * Shows the network error only when both an activity and a view exist, so it is silent once
     * the view is gone.
     */
    private fun showErrorNetwork() {
        activity?.let {
            view?.let { view ->
                it.showSnackbar(view, getString(R.string.error_network), 0)
            }
        }
    }

    /**
     * The request codes tell onActivityResult which editor returned.
     */
    companion object {
        const val ARG_CAUGHT_COMPLETED_PROJECT_ID = "ARG_CAUGHT_COMPLETED_PROJECT_ID"

        /** Добавление этапа (MilestoneEditActivity) */
        const val REQUEST_CODE_ADD_MILESTONE= 100
        /** Редактирование этапа (MilestoneEditActivity) */
        const val REQUEST_CODE_EDIT_MILESTONE= 101
        /** Добавление задания (TaskEditActivity) */
        const val REQUEST_CODE_ADD_TASK= 102
        /** Редактирование задания (TaskEditActivity) */
        const val REQUEST_CODE_EDIT_TASK= 103
        /** Редактирование проекта (ProjectEditActivity) */
        const val REQUEST_CODE_EDIT_PROJECT= 104

        /**
         * Builds the fragment with all launch values in its arguments. onCreate reads the project
         * ID, the completed-project ID and the list mode from them.
         */
        @JvmStatic
        fun newInstance(
            projectID: String,
            isFirstStart: Boolean,
            isExpanded: Boolean,
            expandList: String,
            completedProjectID: String,
            listMode: MainMenuPage
        ): MilestoneListFragment {
            return MilestoneListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CAUGHT_PROJECT_ID, projectID)
                    putBoolean(ARG_CAUGHT_IS_FIRST_START, isFirstStart)
                    putBoolean(ARG_CAUGHT_IS_EXPANDED, isExpanded)
                    putString(ARG_CAUGHT_EXPAND_LIST, expandList)
                    putString(ARG_CAUGHT_COMPLETED_PROJECT_ID, completedProjectID)
                    putSerializable(ARG_CAUGHT_PROJECT_LIST_MODE, listMode)
                }
            }
        }
    }

    /**
     * Only the binding is released here. The adapter and the ItemTouchHelper stay with the
     * fragment instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding access throws until onCreateView runs again.
        _binding = null
    }

    /**
     * Обработчик на добавление этапа в проект (на root будет)
     */
    override fun onClickAddMilestone(projectID: String) {
        this.hideEditPanels("")

        // вызываем Paywall
        if (AppInstance.dataManager.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.MILESTONE)) {
            // The paywall check comes before the isClickable lock, so the subscription screen can
            // open even while an editor launch is pending.
            showSubscriptionRequest()
            return
        }

        // Locks further launches until onResume or refreshListAndSync unlocks them, which stops a
        // double tap from opening two editors.
        if (!isClickable) return
        isClickable = false

        AnalyticsManager.send(AnalyticsManager.WinGoEvent.stage_create)

        val intent = Intent(requireContext(), MilestoneEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.MILESTONE)
            putExtra("PARENT_ID", projectID)
            putExtra("CONTENT_ID", "")
        }
        startActivityForResult(intent, REQUEST_CODE_ADD_MILESTONE)
    }

    /**
     * Обработчик на добавление задания в этап
     */
    override fun onClickAddTask(milestoneID: String) {
        this.hideEditPanels("")

        // вызываем Paywall
        if (AppInstance.dataManager.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.TASK)) {
            showSubscriptionRequest()
            return
        }

        if (!isClickable) return
        isClickable = false

        // скроллим список вверх на позицию с заданием
        milestoneListAdapter?.getItemPosition(milestoneID)?.let {
            // Position 0 is the START row, so there is no need to scroll for it. Other rows are
            // brought near the top with a 200 px offset before the editor opens.
            if (it > 0) {
                (binding.recyclerViewProjectFragment.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it,  200)
            }
        }

        val intent = Intent(requireContext(), TaskEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
            putExtra("PARENT_ID", milestoneID)
            putExtra("CONTENT_ID", "")
        }
        startActivityForResult(intent, REQUEST_CODE_ADD_TASK)
    }

    /**
     * Обработчик нажатия на задание
     */
    override fun onClickTask(taskID: String) {
        this.hideEditPanels(taskID)
    }

    /**
     * Смена чекбокса у этапа.
     */
    override fun onClickFinishMilestone(milestoneID: String) {
        this.hideEditPanels("")
        // смена статуса этапа
        AppInstance.dataManager.toggleMilestoneCompletion(milestoneID)
        // перерисовываем список
        refreshListAndSync()
    }

    /**
     * Клик по чекбоксу задания. Диалог подтверждения завершения этапа. Проверить, что они завершены все.
     */
    override fun onClickFinishTask(taskID: String) {
        // The task is toggled first, so the milestone check below sees its new state.
        AppInstance.dataManager.toggleTaskCompletion(taskID)
        AppInstance.dataManager.getTask(taskID)?.let {
            // Uses the milestone the task belongs to. The dialog opens over the list, which is
            // refreshed right after.
            if (AppInstance.dataManager.toggleTaskCheckMilestoneComletness(it.milestoneID)) {
                showMilestoneCompletionDialog(it.milestoneID)
            }
        }
        // Runs whether or not the dialog was shown. Choosing "OK" in the dialog refreshes and
        // syncs a second time.
        refreshListAndSync()
    }

    /**
     * Клик по чекбоксу проекта.
     */
    override fun onClickFinishProject(projectID: String) {
        // The project toggle is stored and the list refreshed before its result is read back
        // below.
        this.hideEditPanels("")
        AppInstance.dataManager.toggleProjectCompletion(projectID)
        refreshListAndSync()
        // If the project is gone after the toggle, completedProjectID keeps its old value.
        val project = AppInstance.dataManager.getProject(projectID) ?: return
        if (project.complete) {completedProjectID = projectID} else {completedProjectID = ""}
    }


    /**
     * ... на плашке попросили скопировать этап
     */
    override fun onDuplicateStage(milestoneID: String) {
        this.hideEditPanels("")

        // The duplicate limit is checked for this milestone. If it is exceeded, only the
        // subscription screen opens.
        if (AppInstance.dataManager.checkIfFreeLimitGoalsForDuplicateExceeded(milestoneID)) {
            showSubscriptionRequest()
            return
        }

        val prefix = if (AppInstance.dataManager.isAddCopyPrefix())
            resources.getString(R.string.duplicate_item_name_prefix) else ""

        // When the copy-prefix preference is on, the localised prefix goes to the data manager
        // along with the milestone, and it is empty otherwise. The call returns the new
        // milestone's ID.
        val newMilestoneID = AppInstance.dataManager.duplicateMilestone(milestoneID, prefix)
        // The copy is stored as expanded so that its tasks show after the refresh.
        AppInstance.dataManager.setMilestoneIsExpanded(newMilestoneID, true)
        refreshListAndSync()
    }

    /**
     * ... на плашке попросили отредактировать этап
     */
    override fun onEditStage(milestoneID: String) {
        // Same launch lock and scroll as onClickAddTask, but without a paywall because nothing is
        // created.
        if (!isClickable) return
        isClickable = false

        // скроллим список вверх на позицию с заданием
        milestoneListAdapter?.getItemPosition(milestoneID)?.let {
            if (it > 0) {
                (binding.recyclerViewProjectFragment.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it,  200)
            }
        }

        val intent = Intent(requireContext(), MilestoneEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.MILESTONE)
            putExtra("CONTENT_ID", milestoneID)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_MILESTONE)
    }

    /**
     * ... на плашке попросили удалить этап
     */
    override fun onDeleteStage(milestoneID: String) {
        this.hideEditPanels("")
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        alert.setMessage(resources.getString(R.string.dialog_confirmation_delete_stage_text))
        alert.setPositiveButton(resources.getString(R.string.common_button_title_yes)) { _, _ ->

            // в Coroutine так
            lifecycleScope.launch {
                // Runs softDeleteStage in lifecycleScope, so it is cancelled if the fragment is
                // destroyed before it finishes.
                softDeleteStage(milestoneID)
            }
        }
        alert.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
        }
        val dialog: AlertDialog = alert.create()
        dialog.show()
    }

    /**
     * ... на плашке попросили перейти на вкладку этапа
     */
    override fun onMoreStage(milestoneID: String) {
        this.hideEditPanels(milestoneID)
    }

    /**
     * Аккордеон для этапов на TimeLine ( клик на строке)
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClickStage(milestoneID: String) {
        // The tapped stage is excluded when edit panels are hidden, and the tap then toggles
        // whether that stage is expanded.
        this.hideEditPanels(milestoneID)
        // Reads the stored flag rather than any adapter state, so the toggle stays correct after
        // rebuilds.
        val isExpanded = AppInstance.dataManager.getMilestoneIsExpanded(milestoneID)
        AppInstance.dataManager.setMilestoneIsExpanded(milestoneID, !isExpanded)
        refreshList(mode)
    }

    /**
     * ... на плашке попросили скопировать задание
     */
    override fun onDuplicateTask(taskID: String) {
        this.hideEditPanels("")
        // вызываем Paywall
        if (AppInstance.dataManager.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.TASK)) {
            showSubscriptionRequest()
            return
        }
        // Uses the same copy-prefix rule as onDuplicateStage. The paywall here checks the general
        // task limit.
        val prefix = if (AppInstance.dataManager.isAddCopyPrefix()) {resources.getString(R.string.duplicate_item_name_prefix) } else {""}
        AppInstance.dataManager.duplicateTask(taskID, prefix)
        refreshListAndSync()
    }

    /**
     * ... на плашке попросили изменить задание
     */
    override fun onEditTask(taskID: String) {
        // Same lock, scroll and editor launch as the other edit handlers, this time on the task
        // editor.
        if (!isClickable) return
        isClickable = false

        // скроллим список вверх на позицию с заданием
        milestoneListAdapter?.getItemPosition(taskID)?.let {
            if (it > 0) {
                (binding.recyclerViewProjectFragment.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it,  200)
            }
        }

        val intent = Intent(requireContext(), TaskEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
            putExtra("CONTENT_ID", taskID)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    /**
     * ... на плашке попросили удалить задание
     */
    override fun onDeleteTask(taskID: String) {
        this.hideEditPanels("")
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        alert.setMessage(resources.getString(R.string.dialog_confirmation_delete_task_text))
        alert.setPositiveButton(resources.getString(R.string.common_button_title_yes)) { _, _ ->
            // в Coroutine так
            lifecycleScope.launch {
                softDeleteTask(taskID)
            }
        }
        alert.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
        }
        val dialog: AlertDialog = alert.create()
        dialog.show()
    }

    override fun onMoreTask(taskID: String) {
        this.hideEditPanels(taskID)
    }

    /**
     * Клик на звездочке у задания
     */
    override fun onFavoriteTask(taskID: String, isFavorite: Boolean) {
        // Starring a task counts as having learned the gesture, so the ongoing tooltip is not
        // offered again.
        AppInstance.prefManager.setTooltipToOngoingShown(true)
        // toggleTaskFavorite runs inside lifecycleScope. The analytics event is sent at once,
        // without waiting for it to finish.
        lifecycleScope.launch {
            val deffered = async {
                toggleTaskFavorite(taskID, isFavorite)
            }
            deffered.await()
        }
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.task_to_ongoing)
    }

    /**
     * Клик на звездочке у этапа
     */
    override fun onFavoriteStage(stageID: String, isFavorite: Boolean) {
        // Same flow as onFavoriteTask, for a whole stage.
        AppInstance.prefManager.setTooltipToOngoingShown(true)
        lifecycleScope.launch {
            val deffered = async {
                toggleStageFavorite(stageID, isFavorite)
            }
            deffered.await()
        }
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.stage_to_ongoing)
    }

    override fun onClickProject(projectID: String) {
        this.hideEditPanels("")
    }

    /**
     * ... на плашке попросили перейти на вкладку описания
     */
    override fun onDescriptionStage(milestoneID: String) {
        // Opens the milestone editor on its description tab, with the same lock and scroll as
        // onEditStage.
        if (!isClickable) return
        isClickable = false

        // скроллим список вверх на позицию с заданием
        milestoneListAdapter?.getItemPosition(milestoneID)?.let {
            if (it > 0) {
                (binding.recyclerViewProjectFragment.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it,  200)
            }
        }

        val intent = Intent(requireContext(), MilestoneEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.MILESTONE)
            putExtra("CONTENT_ID", milestoneID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_MILESTONE)
    }

    /**
     * ... на плашке попросили перейти на вкладку описания
     */
    override fun onDescriptionTask(taskID: String) {
        if (!isClickable) return
        isClickable = false

        // скроллим список вверх на позицию с заданием
        milestoneListAdapter?.getItemPosition(taskID)?.let {
            if (it > 0) {
                (binding.recyclerViewProjectFragment.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it,  200)
            }
        }

        val intent = Intent(requireContext(), TaskEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
            putExtra("CONTENT_ID", taskID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    /**
     * Обработчик на запрос перемещения строки
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // Drags start only when a holder is given and the helper exists. The helper is created in
        // onViewCreated.
        if ((viewHolder != null) && (mItemTouchHelper != null))
            mItemTouchHelper!!.startDrag(viewHolder)
    }

    /**
     * Обработчик на перемещение строки. Тут вызов занесения в БД.
     */
    override fun onItemMoved(movedData: MovedData) {
        // Moves without an item ID are ignored.
        if (movedData.itemID.isBlank()) return
        when (movedData.type) {
            MovedItemType.TASK -> {
                // The task is read before moveTask, so its previous milestoneID is still known
                // afterwards.
                val oldTask = AppInstance.dataManager.getTask(movedData.itemID)
                AppInstance.dataManager.moveTask(movedData)
                refreshListAndSync()
                // можно было выполнить завершенность этапа
                if ((oldTask != null) && (oldTask.milestoneID != movedData.parentID)) {
                    // Only when the task changed milestone is the milestone it left checked for
                    // completion, and confirmed through the dialog.
                    AppInstance.dataManager.getMilestone(oldTask.milestoneID)?.let {
                        if (AppInstance.dataManager.toggleTaskCheckMilestoneComletness(it.id)) {
                            showMilestoneCompletionDialog(it.id)
                        }
                    }
                }
            }
            MovedItemType.STAGE -> {
                // Stage moves only reorder and sync. No completion check is needed.
                AppInstance.dataManager.moveStage(movedData)
                refreshListAndSync()
                return
            }
            else -> {}
        }
    }

    /**
     * Обработчик на нажатие <MilestoneListItemType.START>
     */
    override fun onClickAddTaskToProject(projectID: String) {
        this.hideEditPanels("")

        // вызываем Paywall
        if (AppInstance.dataManager.checkIfFreeLimitGoalsExceeded(PremiumLimitsType.TASK)) {
            showSubscriptionRequest()
            return
        }

        // Unlike the other add handlers, isClickable is only cleared after an editor is actually
        // going to open.
        if (!isClickable) return
        // если этап один, то добавляем в него
        val milestones = AppInstance.dataManager.getMilestones(projectID)
        // A task is added from the START row only when the project has exactly one milestone; with
        // any other count no editor is opened and later taps stay enabled.
        if (milestones.size == 1) {
            isClickable = false
            val intent = Intent(requireContext(), TaskEditActivity::class.java).apply {
                putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
                putExtra("PARENT_ID", milestones[0].id)
                putExtra("CONTENT_ID", "")
            }
            startActivityForResult(intent, REQUEST_CODE_ADD_TASK)
        }
    }

    /**
     * Меню-плашка на плитке Проекты
     */
    override fun onProjectMore(projectID: String) {
        this.hideEditPanels(projectID)
    }

    /**
     * ... по нажатию: Информация
     */
    override fun onProjectEdit(projectID: String) {
        // The project editor handlers lock launches the same way as the stage and task editors.
        // Their result arrives with REQUEST_CODE_EDIT_PROJECT.
        if (!isClickable) return
        isClickable = false
        this.hideEditPanels("")

        val intent = Intent(context, ProjectEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
            putExtra("CONTENT_ID", projectID)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_PROJECT)
    }

    /**
     * ... по нажатию: Описание
     */
    override fun onProjectDescription(projectID: String) {
        if (!isClickable) return
        isClickable = false
        this.hideEditPanels("")

        val intent = Intent(context, ProjectEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
            putExtra("CONTENT_ID", projectID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_PROJECT)
    }

    /**
     * ... по нажатию: Цель
     */
    override fun onProjectGoal(projectID: String) {
        if (!isClickable) return
        isClickable = false
        this.hideEditPanels("")

        val intent = Intent(context, ProjectEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
            putExtra("CONTENT_ID", projectID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.GOAL)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_PROJECT)
    }

    /**
     * ... по нажатию: Доступ у участникам
     */
    override fun onProjectCollaboration(projectID: String) {
        if (!isClickable) return
        isClickable = false
        val intent = Intent(context, ProjectEditActivity::class.java).apply {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.PROJECT)
            putExtra("CONTENT_ID", projectID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.COLLABORATION)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_PROJECT)
    }

    /**
     * ... по нажатию: Удаление
     */
    override fun onProjectDelete(projectID: String) {
        // Deletion is confirmed first. "Yes" starts SoftDeleteProjectJob in lifecycleScope, and
        // "No" clears the launch lock.
        val alert = AlertDialog.Builder(context)
        alert.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        alert.setMessage(resources.getString(R.string.dialog_confirmation_delete_project_text))
        alert.setPositiveButton(resources.getString(R.string.common_button_title_yes)) { _, _ ->
            lifecycleScope.launch {
                // with brings the job into scope, so its CoroutineScope.invoke member extension
                // runs with the launch block's scope as its receiver.
                with(SoftDeleteProjectJob(this@MilestoneListFragment, projectID)) { invoke() }
            }
        }
        // Clears the launch lock. For "Yes", SoftDeleteProjectJob clears it when the deletion
        // finishes.
        alert.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
            isClickable = true
        }
        val dialog: AlertDialog = alert.create()
        dialog.show()
    }

    /**
     * ... по нажатию: Дублирование
     */
    override fun onProjectDuplicate(projectID: String) {
        this.hideEditPanels("")

        // покажем paywall
        if (AppInstance.dataManager.checkFreeLimitForProjectDuplicate(projectID)) {
            showSubscriptionRequest()
            return
        }

        val prefix = if (AppInstance.dataManager.isAddCopyPrefix()) {resources.getString(R.string.duplicate_item_name_prefix) } else {""}

        // When the copy-prefix preference is on, the localised prefix is passed along with the
        // project. The list is then refreshed and a sync started.
        AppInstance.dataManager.duplicateProject(projectID, prefix)
        refreshListAndSync()
    }

    /**
     * ... по нажатию: Покинуть проект
     */
    override fun onProjectLeave(projectID: String) {
        leaveProject(projectID)
    }

    /**
     * Also reached from onActivityResult when the project editor asks to leave. Nothing happens
     * when there is no activity.
     */
    private fun leaveProject(projectID: String) {
        if (activity == null) return
        val context: Context = requireActivity()
        // Leaving needs a network connection and sync enabled on the account. Otherwise a network
        // error snackbar is shown and nothing is sent.
        if (!isNetworkConnected(context) || !AppInstance.accountManager.syncEnabled) {
            showErrorNetwork()
        } else {
            lifecycleScope.launch {
                leaveProjectRemotely(projectID)
            }
        }
    }
}
