/*
 * Base activity for a two-tab modal that creates or edits one piece of content: tab 0 holds info
 * and tab 1 holds the description. Subclasses supply the pager adapter, data loading, saving,
 * page-change handling and the title. onCreate restores the content type, IDs and entry tab from
 * the launching intent or from saved state. Only after that does it call onDataInitialization,
 * build the adapter and open the entry tab. contentCreated stores a new content ID and enables the
 * description tab. goToStage then returns that ID to the caller as the activity result.
 */
package com.telletor.wingoplan.ui.tabbed_modal_container

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.data.prefs.TabbedContainerEnterTab
import com.telletor.wingoplan.databinding.ActivityTabbedModalContainerBinding

abstract class TabbedModalContainer: AppCompatActivity(), TabbedModalContainerDelegate {

    companion object {
        const val CONTENT_TYPE = "CONTENT_TYPE"
        const val PARENT_ID = "PARENT_ID"
        const val CONTENT_ID = "CONTENT_ID"
        const val ENTER_TAB = "ENTER_TAB"
    }

    private lateinit var binding: ActivityTabbedModalContainerBinding
    /**
     * True when the modal was opened without a content ID; set only in onCreate, so contentCreated
     * does not clear it during the same session.
     */
    private var isCreate: Boolean = false


    /**
     * An empty string means no content exists yet; contentCreated replaces it, and goToStage only
     * finishes once it is non-empty.
     */
    lateinit var contentID: String


    lateinit var parentID: String

    private lateinit var contentType: TabbedContainerContentType

    private var enterTab: TabbedContainerEnterTab = TabbedContainerEnterTab.EDIT

    abstract fun saveContent()
    abstract fun onCreateViewPagerAdapter(): FragmentStateAdapter
    /**
     * Runs after the type, IDs and entry tab are set and before the adapter exists, so
     * implementations can read contentID and parentID here.
     */
    abstract fun onDataInitialization(savedInstanceState: Bundle?)
    abstract fun onPageChanged(position: Int)
    abstract fun getEditContentTitle(): String

    /**
     * Writes under the same keys onCreate reads back. A content ID set by contentCreated therefore
     * survives recreation, and isCreate becomes false afterwards: for example, content created as
     * "abc" followed by a rotation reopens in edit mode.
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
        binding = ActivityTabbedModalContainerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Swiping is off, so pages change only through tab selection or code such as selectTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
            }
        })

        // A first launch reads the intent; a recreated activity reads the saved bundle instead.
        if (savedInstanceState == null) {
            contentType = intent.getSerializableExtra(CONTENT_TYPE) as TabbedContainerContentType
            parentID = intent.getStringExtra(PARENT_ID) ?: ""
            contentID = intent.getStringExtra(CONTENT_ID) ?: ""
            // A missing or differently typed entry tab falls back to EDIT.
            enterTab = intent.getSerializableExtra(ENTER_TAB) as? TabbedContainerEnterTab ?: TabbedContainerEnterTab.EDIT
            isCreate = contentID.isEmpty()
        } else {
            contentType = savedInstanceState.getSerializable(CONTENT_TYPE) as TabbedContainerContentType
            parentID = savedInstanceState.getString(PARENT_ID) ?: ""
            contentID = savedInstanceState.getString(CONTENT_ID) ?: ""
            enterTab = savedInstanceState.getSerializable(ENTER_TAB) as? TabbedContainerEnterTab ?: TabbedContainerEnterTab.EDIT
            isCreate = contentID.isEmpty()
        }

        onDataInitialization(savedInstanceState)

        binding.viewPager.adapter = onCreateViewPagerAdapter()
        binding.tabbedContainerTitle.text = getEditContentTitle()
        // Labels position 0 as info and position 1 as description; any further position the
        // adapter returns gets no text or icon.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = resources.getString(R.string.containers_title_info)
                    tab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_info_tab, null)
                }

                1 -> {
                    tab.text = resources.getString(R.string.containers_title_description)
                    tab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_pencil_outline, null)
                }
            }
        }.attach()

        // setScrollPosition moves the tab indicator and currentItem switches the page; other enum
        // values leave the pager at its first page.
        when (enterTab) {
            TabbedContainerEnterTab.EDIT -> {
                binding.tabs.setScrollPosition(0, 0F, true)
                binding.viewPager.currentItem = 0
            }

            TabbedContainerEnterTab.DESCRIPTION -> {
                binding.tabs.setScrollPosition(1, 0F, true)
                binding.viewPager.currentItem = 1
            }
            else -> {}
        }
    }

    /**
     * Only projects jump to the description tab, but every type enables tab 1 and restores its
     * full opacity. isCreate is left unchanged.
     */
    override fun contentCreated(contentID: String, contentType: TabbedContainerContentType) {

        if (contentType == TabbedContainerContentType.PROJECT) {
            binding.tabs.setScrollPosition(1, 0F, true)
            binding.viewPager.currentItem = 1
        }

        binding.tabs.getTabAt(1)?.let {
            it.view.isEnabled = true
            it.view.alpha = 1F
        }
        this.contentID = contentID
    }

    override fun goToStage() {
        // Does nothing until content has an ID; otherwise it returns that ID under "itemID" with
        // RESULT_OK and closes.
        if (contentID.isNotEmpty()) {
            val resultIntent = Intent()
            resultIntent.putExtra("itemID", contentID)
            setResult(RESULT_OK, resultIntent)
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
     * Marks the result as cancelled, then sends a cancel event chosen by content type. For
     * projects, the event also depends on whether the info page or the notes page is showing.
     */
    fun onClickBack(view: View) {
        setResult(RESULT_CANCELED, Intent())
        try {
            when (contentType) {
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

                else -> { }
            }
        } catch (e: Exception) {}
        finish()
    }

    fun onClickSave(view: View) {
        // Validation and persistence are left entirely to the subclass.
        saveContent()
    }

    /**
     * The given code is shown as the message text itself; the OK button only dismisses the dialog.
     */
    fun showValidationError(validationCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.common_title_attention))
        builder.setMessage(validationCode)
        builder.setPositiveButton(resources.getString(R.string.common_button_title_ok)
        ) { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    fun showOkNoAlert(message: String, okAction: () -> Unit, noAction: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so the dialog closes only through OK or No, and one of the two callbacks
        // always runs.
        builder.setCancelable(false)
        builder.setTitle(resources.getString(R.string.common_title_attention))
        builder.setMessage(message)
        builder.setPositiveButton(
            resources.getString(R.string.common_button_title_ok)
        ) { _, _ -> okAction() }

        builder.setNegativeButton(
            resources.getString(R.string.common_button_title_no)
        ) { _, _ -> noAction() }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Same as showOkNoAlert except that the negative button is labelled Cancel.
     */
    fun showOkCancelAlert(message: String, okAction: () -> Unit, noAction: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(resources.getString(R.string.common_title_attention))
        builder.setMessage(message)
        builder.setPositiveButton(
            resources.getString(R.string.common_button_title_ok)
        ) { _, _ -> okAction() }

        builder.setNegativeButton(
            resources.getString(R.string.common_button_title_cancel)
        ) { _, _ -> noAction() }
        val dialog = builder.create()
        dialog.show()
    }

    fun selectTab(position: Int) {
        // Out-of-range positions are ignored: with two tabs, -1 or 2 leaves the selection
        // unchanged.
        if (position < 0 || position >= binding.tabs.tabCount) return
        binding.tabs.setScrollPosition(position, 0F, true)
        binding.viewPager.currentItem = position
    }

    /**
     * Reads the tab layout's selection, which TabLayout reports as -1 when no tab is selected.
     */
    fun currentTab(): Int {
        return binding.tabs.selectedTabPosition
    }

}
