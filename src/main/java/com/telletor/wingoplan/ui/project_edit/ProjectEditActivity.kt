/*
 * Runs the create-or-edit screen for one project inside a tabbed bottom modal, keeping every edit
 * in a single ProjectBuilder that the tab fragments reach through the ProjectEditDelegate methods.
 * onDataInitialization fills the builder from a saved bundle, a stored project or a default name,
 * and onSaveInstanceState writes it back so edits survive recreation. saveContent asks the builder
 * to build. On success it returns the project id and an edit flag to the caller, refreshes widgets
 * and finishes. Otherwise it shows a message and marks the failing field on the first tab.
 */
package com.telletor.wingoplan.ui.project_edit

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.updateAllWidgets
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.ui.tabbed_modal_container.BottomTabbedModalContainerActivity
import java.util.Date

class ProjectEditActivity: BottomTabbedModalContainerActivity(), ProjectEditDelegate {

    /**
     * Bundle key for the builder's state; saving and restoring must use the same key or restored
     * edits are lost.
     */
    private val PROJECT_DATA_STATE: String = "PROJECT_DATA_STATE"

    override fun isShowTitleOnTab(): Boolean = false

    private val builder: ProjectBuilder = ProjectBuilder()
    private var descriptionTextBuffer = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        builder.saveState(PROJECT_DATA_STATE, outState)
    }

    override fun onCreateViewPagerAdapter(): FragmentStateAdapter {
        return ProjectViewPagerAdapter(this, contentID)
    }

    override fun getEditContentTitle(): String {
        return resources.getString(R.string.common_text_project)
    }

    /**
     * A saved bundle wins over the stored project, so reloading from storage after recreation
     * cannot discard edits in progress.
     */
    override fun onDataInitialization(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // An empty contentID means a new project, and an id with no stored project is treated
            // the same way, starting from the default name.
            if (contentID.isEmpty()) {
                builder.setName(resources.getString(R.string.project_edit_empty_name))
            } else {
                val project = AppInstance.dataManager.getProject(contentID)
                if (project == null)
                    builder.setName(resources.getString(R.string.project_edit_empty_name))
                else
                    builder.setInitialData(project)
            }
        } else {
            builder.restoreState(PROJECT_DATA_STATE, savedInstanceState)
        }

        // The done button reads Create when the builder holds no id and Save otherwise, e.g. an
        // edited project with a stored id shows Save.
        if (builder.getProjectId().isEmpty()) {
            setDoneButtonTitle(resources.getString(R.string.common_button_title_create))
        } else {
            setDoneButtonTitle(resources.getString(R.string.common_button_title_save))
        }
    }

    override fun saveContent() {
        // Read before build(), so the flag reflects whether the builder held an id when saving
        // began.
        val isEdit = builder.getProjectId().isNotEmpty()
        val invalidPart = builder.build()

        // build() returns null when every check passes, or else the first ValidationError it
        // found.
        if (invalidPart == null) {
            val data = Intent()
            data.putExtra("itemID", builder.getProjectId())
            data.putExtra("isEdit", isEdit)
            setResult(RESULT_OK, data)
            updateAllWidgets(this)
            finish()
        } else {
            // A ValidationError with no branch here gives an empty message.
            val title = when (invalidPart) {
                ProjectBuilder.ValidationError.name_is_blank -> resources.getString(R.string.project_edit_message_error_empty_name)
                ProjectBuilder.ValidationError.name_to_long -> resources.getString(R.string.project_edit_message_error_long_name)
                ProjectBuilder.ValidationError.dates_range_incorrect -> resources.getString(R.string.project_edit_message_error_end_more_start)
                ProjectBuilder.ValidationError.stages_dates_incorrect -> resources.getString(R.string.project_edit_message_error_invalid_period)
                ProjectBuilder.ValidationError.stages_date_start_incorrect -> resources.getString(R.string.project_edit_message_error_period_start)
                ProjectBuilder.ValidationError.stages_date_end_incorrect -> resources.getString(R.string.project_edit_message_error_period_end)
                else -> ""
            }

            showValidationError(title)
            // The first tab is selected before marking the field, because showEditError looks up
            // that page's fragment.
            selectTab(0)
            showEditError(invalidPart)
        }
    }

    private fun showEditError(field: ProjectBuilder.ValidationError) {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which with default ids is
        // the position, so "f0" is the first page. If that fragment is absent or doesn't implement
        // ProjectEditFragmentDelegate, nothing is marked.
        val fragment = supportFragmentManager.findFragmentByTag("f0")
        ((fragment as? ProjectEditFragmentDelegate)?.setError(field))
    }

    /**
     * Setters that can fail pass the builder's ValidationError back, so a tab can flag a field
     * while editing rather than only on save.
     */
    override fun setIsStaged(isStaged: Boolean): ProjectBuilder.ValidationError? { return builder.setIsStaged(isStaged) }

    override fun setStartDateTime(sDate: Date?, sTime: Time?) { builder.setStartDateTime(sDate, sTime) }

    override fun setEndDateTime(eDate: Date?, eTime: Time?) { builder.setEndDateTime(eDate, eTime) }

    override fun setIsActive(isActive: Boolean): ProjectBuilder.ValidationError? { return builder.setIsActive(isActive) }

    override fun onPageChanged(position: Int) {
    }

    override fun setName(name: String): ProjectBuilder.ValidationError? { return builder.setName(name) }

    override fun getProjectId(): String = builder.getProjectId()

    override fun getName(): String = builder.getName()

    override fun getStartDate(): Date? = builder.getSDate()

    override fun getEndDate(): Date? = builder.getEDate()

    override fun getStartTime(): Time? = builder.getSTime()

    override fun getEndTime(): Time? = builder.getETime()

    override fun getIsStaged(): Boolean = builder.isStaged()

    override fun getIsActive(): Boolean = builder.isActive()

    override fun setDescription(desc: String) { builder.setDescription(desc) }

    override fun getDescription(): String = builder.getDescription()

    override fun getColor(): Int = builder.getColor()

    override fun setColor(color: Int) { builder.setColor(color) }

    override fun getGoalStart(): Float = builder.getGoalStart()

    override fun getGoalEnd(): Float = builder.getGoalEnd()

    override fun getGoalCurrent(): Float = builder.getGoalCurrent()

    override fun getGoalMeasure(): String = builder.getGoalMeasure()

    override fun setGoalStart(start: Float): ProjectBuilder.ValidationError? { return builder.setGoalStart(start) }

    override fun setGoalEnd(end: Float): ProjectBuilder.ValidationError? { return builder.setGoalEnd(end) }

    override fun setGoalCurrent(current: Float): ProjectBuilder.ValidationError? { return builder.setGoalCurrent(current) }

    override fun setGoalMeasure(measure: String): ProjectBuilder.ValidationError? { return builder.setGoalMeasure(measure) }

    /**
     * Finishes with RESULT_OK and a liveProject flag without calling build() or refreshing
     * widgets. The item id comes from the builder, not from projectId.
     */
    override fun leaveProject(projectId: String) {
        val data = Intent()
        data.putExtra("itemID", builder.getProjectId())
        data.putExtra("liveProject", true)
        data.putExtra("isEdit", true)
        setResult(RESULT_OK, data)

        finish()
    }
}
