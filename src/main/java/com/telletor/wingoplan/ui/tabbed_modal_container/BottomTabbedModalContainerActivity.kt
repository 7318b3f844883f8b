/*
 * Runs a bottom-sheet modal that creates or edits one content item of the kind given by
 * TabbedContainerContentType, with pages in a ViewPager2 linked to a TabLayout. Subclasses supply
 * data setup, the pager adapter, the title, tab labels, saving and page-change handling. onCreate
 * reads the type, the IDs and the starting tab from the intent or saved state, then calls
 * onDataInitialization, tints the tabs from the stored item color, attaches the adapter and
 * mediator, and selects the starting tab. Pages reach the host through the
 * TabbedModalContainerDelegate overrides, which share contentID. An empty contentID means create
 * mode.
 */
package com.telletor.wingoplan.ui.tabbed_modal_container

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.data.prefs.TabbedContainerEnterTab
import com.telletor.wingoplan.databinding.ActivityBottomTabbedModalContainerBinding

abstract class BottomTabbedModalContainerActivity: AppCompatActivity(), TabbedModalContainerDelegate {
    companion object {
        /**
         * These keys name both the launching intent extras and the saved-state entries, so both
         * read paths in onCreate use the same names.
         */
        const val CONTENT_TYPE = "CONTENT_TYPE"
        const val PARENT_ID = "PARENT_ID"
        const val CONTENT_ID = "CONTENT_ID"
        const val ENTER_TAB = "ENTER_TAB"
    }

    private lateinit var binding: ActivityBottomTabbedModalContainerBinding

    private lateinit var contentType: TabbedContainerContentType
    /**
     * Always set in onCreate before onDataInitialization runs, falling back to an empty string, so
     * subclasses may read it there.
     */
    lateinit var parentID: String
    lateinit var contentID: String
    /**
     * Only onCreate sets this, from whether contentID is empty, so contentCreated leaves it true
     * until the activity is recreated.
     */
    private var isCreate: Boolean = false
    private var enterTab: TabbedContainerEnterTab = TabbedContainerEnterTab.EDIT

    /**
     * isCreate is not stored; it is recomputed from CONTENT_ID. Since contentCreated updates
     * contentID, a recreated activity comes back in edit mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(CONTENT_TYPE, contentType)
        outState.putString(PARENT_ID, parentID)
        outState.putString(CONTENT_ID, contentID)
        outState.putSerializable(ENTER_TAB, enterTab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomTabbedModalContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBottomSheetBehavior()
        // A click that reaches the coordinator itself closes the modal without setting any result.
        binding.bottomCoordinator.setOnClickListener {
            finish()
        }

        // Init ViewPager
        binding.viewPager.isUserInputEnabled = false
        // Swiping is disabled just above, so pages change only through the tabs, selectTab,
        // contentCreated or the starting-tab code. Every change is forwarded to onPageChanged.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
            }
        })

        // Read basic input parameters
        if (savedInstanceState == null) {
            // CONTENT_TYPE is required. The cast is non-null, so a missing extra throws here.
            contentType = intent.getSerializableExtra(CONTENT_TYPE) as TabbedContainerContentType
            parentID = intent.getStringExtra(PARENT_ID) ?: ""
            contentID = intent.getStringExtra(CONTENT_ID) ?: ""
            // A safe cast, so a missing or mismatched extra falls back to EDIT.
            enterTab = intent.getSerializableExtra(ENTER_TAB) as? TabbedContainerEnterTab ?: TabbedContainerEnterTab.EDIT
            isCreate = contentID.isEmpty()
        } else {
            contentType = savedInstanceState.getSerializable(CONTENT_TYPE) as TabbedContainerContentType
            parentID = savedInstanceState.getString(PARENT_ID) ?: ""
            contentID = savedInstanceState.getString(CONTENT_ID) ?: ""
            enterTab = savedInstanceState.getSerializable(ENTER_TAB) as? TabbedContainerEnterTab ?: TabbedContainerEnterTab.EDIT
            isCreate = contentID.isEmpty()
        }

        // content specific data initialization
        onDataInitialization(savedInstanceState)

        // Tune UI colors according to item color
        if (contentType == TabbedContainerContentType.PROJECT) {
            // Color.parseColor needs a string such as "#3F51B5" and throws
            // IllegalArgumentException otherwise. The same string drives the tab tints, indicator
            // and both buttons.
            val project = AppInstance.dataManager.getProject(contentID)
            if (project != null) {
                binding.tabs.tabIconTint = createTabTintColor(project.color)
                binding.tabs.tabTextColors = createTabTintColor(project.color)
                binding.tabs.setSelectedTabIndicatorColor(Color.parseColor(project.color))
                binding.btnBack.setTextColor(Color.parseColor(project.color))
                binding.btnTabbedDone.setTextColor(Color.parseColor(project.color))
            }
        }
        if (contentType == TabbedContainerContentType.MILESTONE) {
            val stage = AppInstance.dataManager.getMilestone(contentID)
            if (stage != null) {
                binding.tabs.tabIconTint = createTabTintColor(stage.color)
                binding.tabs.tabTextColors = createTabTintColor(stage.color)
                binding.tabs.setSelectedTabIndicatorColor(Color.parseColor(stage.color))
                binding.btnBack.setTextColor(Color.parseColor(stage.color))
                binding.btnTabbedDone.setTextColor(Color.parseColor(stage.color))
            }
        }
        if (contentType == TabbedContainerContentType.TASK) {
            val task = AppInstance.dataManager.getTask(contentID)
            if (task != null) {
                // A task uses its milestone's color. Nothing is tinted if either the task or its
                // milestone is not found.
                val stage = AppInstance.dataManager.getMilestone(task.milestoneID)
                if (stage != null) {
                    binding.tabs.tabIconTint = createTabTintColor(stage.color)
                    binding.tabs.tabTextColors = createTabTintColor(stage.color)
                    binding.tabs.setSelectedTabIndicatorColor(Color.parseColor(stage.color))
                    binding.btnBack.setTextColor(Color.parseColor(stage.color))
                    binding.btnTabbedDone.setTextColor(Color.parseColor(stage.color))
                }
            }
        }

        // ViewPager and TabLayout linking
        binding.viewPager.adapter = onCreateViewPagerAdapter()

        // Set after onDataInitialization so the subclass can build the title from its loaded data.
        binding.tabbedContainerTitle.text = getEditContentTitle()

        // The adapter must be set before attach, which throws without one. autoRefresh is true and
        // smoothScroll is false. Positions past 3 get neither text nor icon.
        TabLayoutMediator(binding.tabs, binding.viewPager, true, false) { tab, position ->
            when (position) {
                0 -> {
                    if (isShowTitleOnTab()) tab.text = this.resources.getString(R.string.containers_title_info)
                    tab.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.outline_info_wght300_grad_25_opsz24, null)
                }
                1 -> {
                    if (isShowTitleOnTab()) tab.text = this.resources.getString(R.string.containers_title_description)
                    tab.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.outline_description_wght300_grad_25_opsz24, null)
                }
                2 -> {
                    if (isShowTitleOnTab()) tab.text = this.resources.getString(R.string.project_goal_title)
                    tab.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.outline_rocket_launch_wght300_grad_25_opsz24, null)
                }
                3 -> {
                    if (isShowTitleOnTab()) tab.text = this.resources.getString(R.string.project_collaboration_title)
                    tab.icon = ResourcesCompat.getDrawable(this.resources, R.drawable.groups_24px, null)
                }
            }
        }.attach()

        // Moves both the tab indicator and the pager. If the adapter has fewer pages than the
        // requested index, ViewPager2 clamps to its last page.
        when (enterTab) {
            TabbedContainerEnterTab.EDIT -> {
                binding.tabs.setScrollPosition(0, 0f, true)
                binding.viewPager.currentItem = 0
            }
            TabbedContainerEnterTab.DESCRIPTION -> {
                binding.tabs.setScrollPosition(1, 0f, true)
                binding.viewPager.currentItem = 1
            }
            TabbedContainerEnterTab.GOAL -> {
                binding.tabs.setScrollPosition(2, 0f, true)
                binding.viewPager.currentItem = 2
            }
            TabbedContainerEnterTab.COLLABORATION -> {
                binding.tabs.setScrollPosition(3, 0f, true)
                binding.viewPager.currentItem = 3
            }
        }
    }

    /**
     * Finish activity when the bottom sheet gets hidden
     */
    private fun initBottomSheetBehavior() {
        val bsBehavior = BottomSheetBehavior.from(binding.bottomDetailContainer)
        bsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With collapsing skipped, dragging the sheet down goes straight to STATE_HIDDEN, which
        // the callback below turns into finish.
        bsBehavior.skipCollapsed = true
        bsBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                    // Drops the exit animation, since the sheet has already slid off screen.
                    overridePendingTransition(0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Stores the new ID so goToStage and currentContentID return it. For a project it also jumps
     * to tab 1. For every type it restores tab 1's view to enabled and full alpha.
     */
    override fun contentCreated(contentID: String, contentType: TabbedContainerContentType) {
        if (contentType == TabbedContainerContentType.PROJECT) {
            binding.tabs.setScrollPosition(1, 0f, true)
            binding.viewPager.currentItem = 1
        }
        val tab = binding.tabs.getTabAt(1)
        tab?.view?.isEnabled = true
        tab?.view?.alpha = 1f
        this.contentID = contentID
    }

    /**
     * Returns the ID under "itemID" with RESULT_OK. While contentID is empty, nothing happens and
     * the activity stays open.
     */
    override fun goToStage() {
        if (contentID.isNotEmpty()) {
            val returnIntent = Intent()
            returnIntent.putExtra("itemID", contentID)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun currentContentID(): String {
        return contentID
    }

    override fun isOpenForCreate(): Boolean {
        return isCreate
    }

    override fun setDoneButtonTitle(title: String) {
        binding.btnTabbedDone.text = title
    }

    /**
     * RESULT_CANCELED is set first and analytics errors are swallowed, so finish always runs. For
     * a project, page 0 reports a different cancel event than the other pages.
     */
    fun onClickBack(@Suppress("UNUSED_PARAMETER") view: View) {
        setResult(RESULT_CANCELED, Intent())
        try {
            when(contentType) {
                TabbedContainerContentType.PROJECT -> {
                    if (binding.viewPager.currentItem == 0) {
                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_create_cancel)
                    } else {
                        AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_create_notes_cancel)
                    }
                }
                TabbedContainerContentType.MILESTONE -> {
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.stage_create_cancel)
                }
                TabbedContainerContentType.TASK -> {
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.task_create_cancel)
                }
                else -> { /* do nothing */ }
            }
        } catch (_: Exception) { }
        finish()
    }

    fun onClickSave(@Suppress("UNUSED_PARAMETER") view: View) {
        saveContent()
    }

    /**
     * Builds a two-state list: selected tabs use the item color, unselected tabs use the theme's
     * colorOnSurfaceVariantHigh. For example, "#FF5722" makes selected tabs orange. The attribute
     * must resolve to a color resource, because its resourceId is what getColor reads.
     */
    private fun createTabTintColor(projectColor: String): ColorStateList {
        val value = TypedValue()
        this.theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, value, true)

        val colors = intArrayOf(Color.parseColor(projectColor), this.getColor(value.resourceId))
        // The selected entry comes first, because ColorStateList uses the first state set that
        // matches.
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        return ColorStateList(states, colors)
    }

    /**
     * The message is shown as given. OK only dismisses the dialog.
     */
    fun showValidationError(validationCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(this.resources.getString(R.string.common_title_attention))
        builder.setMessage(validationCode)
        builder.setPositiveButton(this.resources.getString(R.string.common_button_title_ok)) { _, _ ->
            // Do nothing
        }

        val dialog = builder.create();
        dialog.show()
    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss it. The dialog closes only through
     * OK, which runs okAction, or No, which runs noAction.
     */
    fun showOkNoAlert(message: String, okAction: () -> Unit, noAction: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(this.resources.getString(R.string.common_title_attention))
        builder.setMessage(message)
        builder.setPositiveButton(this.resources.getString(R.string.common_button_title_ok)) { _, _ ->
            okAction()
        }
        builder.setNegativeButton(this.resources.getString(R.string.common_button_title_no)) { _, _ ->
            noAction()
        }

        val dialog = builder.create();
        dialog.show()
    }

    /**
     * Same as showOkNoAlert, but the negative button is labeled Cancel.
     */
    fun showOkCancelAlert(message: String, okAction: () -> Unit, noAction: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(this.resources.getString(R.string.common_title_attention))
        builder.setMessage(message)
        builder.setPositiveButton(this.resources.getString(R.string.common_button_title_ok)) { _, _ ->
            okAction()
        }
        builder.setNegativeButton(this.resources.getString(R.string.common_button_title_cancel)) { _, _ ->
            noAction()
        }

        val dialog = builder.create();
        dialog.show()
    }

    /**
     * Called once per onCreate with the same savedInstanceState, after the type and IDs are set
     * and before the colors, title and adapter.
     */
    abstract fun onDataInitialization(savedInstanceState: Bundle?)

    /**
     * Called once per onCreate. Only pages 0 to 3 get tab labels and icons from the mediator.
     */
    abstract fun onCreateViewPagerAdapter(): FragmentStateAdapter

    abstract fun getEditContentTitle(): String

    /**
     * Checked for each tab as the mediator builds it. When false, tabs show only icons.
     */
    abstract fun isShowTitleOnTab(): Boolean

    /**
     * Invoked by the Done button through onClickSave. Reporting validation errors and finishing
     * are left to the implementation.
     */
    abstract fun saveContent()

    /**
     * Receives each page selection from the pager callback, which is registered before the
     * adapter. This includes selections made later in onCreate, after onDataInitialization.
     */
    abstract fun onPageChanged(position: Int)

    /**
     * Out-of-range positions are ignored. With four tabs, 4 or -1 does nothing.
     */
    fun selectTab(position: Int) {
        if (position >= 0 && position < binding.tabs.tabCount) {
            binding.tabs.setScrollPosition(position, 0f, true)
            binding.viewPager.currentItem = position
        }
    }

    /**
     * Returns -1 when no tab is selected.
     */
    fun currentTab(): Int {
        return binding.tabs.selectedTabPosition
    }
}
