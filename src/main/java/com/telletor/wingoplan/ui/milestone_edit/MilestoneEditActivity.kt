/*
 * Hosts the tabbed milestone editor and acts as the MilestoneEditDelegate its pages use, so every
 * page reads and writes one MilestoneBuilder. On first creation it loads the milestone named by
 * contentID or starts a new one under parentID; after recreation it restores the builder state
 * from the saved Bundle. Saving calls build(). On success it returns the milestone id as itemID
 * with RESULT_OK, while a date outside hard project bounds offers to move that bound and then
 * builds again. Other errors show a message and pass the error on to the first page.
 */
package com.telletor.wingoplan.ui.milestone_edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.updateAllWidgets
import com.telletor.wingoplan.ui.tabbed_modal_container.BottomTabbedModalContainerActivity

import java.util.Date

class MilestoneEditActivity :
    BottomTabbedModalContainerActivity(),
    MilestoneEditDelegate {

    /**
     * Bundle key shared by onSaveInstanceState and the restore in onDataInitialization; both must
     * use the same string.
     */
    private val MILESTONE_DATA_STATE = "MILESTONE_DATA_STATE"

    private var builder = MilestoneBuilder()

    private var descriptionTextBuffer: String = ""

    /**
     * The builder state goes into the same Bundle that onDataInitialization later receives as
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        builder.saveState(MILESTONE_DATA_STATE, outState)
    }

    override fun onCreateViewPagerAdapter(): FragmentStateAdapter {
        return MilestoneViewPagerAdapter(
            activity = this,
            parentID = parentID,
            contentID = contentID
        )
    }

    override fun getEditContentTitle(): String {
        return resources.getString(R.string.task_edit_stage_title)
    }

    override fun isShowTitleOnTab(): Boolean = false

    override fun onPageChanged(position: Int) {

    }

    /**
     * An empty contentID, or one whose milestone is no longer stored, starts a new milestone in
     * the parent project; otherwise the stored milestone is copied in. The button title is chosen
     * afterwards, so the loaded or restored milestone id decides between create and save.
     */
    override fun onDataInitialization(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            if (contentID.isEmpty()) {
                builder.setProjectId(parentID)
            } else {
                val milestone = AppInstance.dataManager.getMilestone(contentID)
                if (milestone == null) {
                    builder.setProjectId(parentID)
                } else {
                    builder.setInitialData(milestone)
                }
            }
        } else {
            builder.restoreState(MILESTONE_DATA_STATE, savedInstanceState)
        }

        if (builder.getMilestoneId().isEmpty()) {
            setDoneButtonTitle(resources.getString(R.string.common_button_title_create))
        } else {
            setDoneButtonTitle(resources.getString(R.string.common_button_title_save))
        }
    }

    /**
     * build() returns null only after it has written the milestone, so the null branch just
     * reports the result and closes.
     */
    override fun saveContent() {
        val validation = builder.build()
        when (validation) {
            null -> {
                val intent = Intent()
                // Carries the milestone's id, which build() sets on create.
                intent.putExtra("itemID", builder.getMilestoneId())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            MilestoneBuilder.ValidationError.date_incorrect_for_start -> {
                // OK moves the project start to the milestone end date and builds again; if no end
                // date is set, the lambda returns and nothing is saved. Cancel shows the original
                // error. Only this branch refreshes widgets after a successful save.
                showOkCancelAlert(
                    resources.getString(R.string.project_edit_message_error_change_start_date),
                    okAction = onOk@{
                        builder.getEDate()?.let {
                            AppInstance.dataManager.changeProjectStartDate(
                                builder.getProjectId(),
                                it
                            )
                        } ?: return@onOk
                        val localValidation = builder.build()
                        if (localValidation == null) {
                            val intent = Intent()
                            intent.putExtra("itemID", builder.getMilestoneId())
                            setResult(Activity.RESULT_OK, intent)
                            updateAllWidgets(this)
                            finish()
                        } else {
                            showError(localValidation)
                        }
                    },
                    noAction = {
                        showError(validation)
                    }
                )
            }

            MilestoneBuilder.ValidationError.date_incorrect_for_end -> {
                // Same flow for the end bound: OK moves the project end to the milestone end date
                // before building again.
                showOkCancelAlert(
                    resources.getString(R.string.project_edit_message_error_change_end_date),
                    okAction = onOk@{
                        builder.getEDate()?.let {
                            AppInstance.dataManager.changeProjectEndDate(
                                builder.getProjectId(),
                                it
                            )
                        } ?: return@onOk
                        val localValidation = builder.build()
                        if (localValidation == null) {
                            val intent = Intent()
                            intent.putExtra("itemID", builder.getMilestoneId())
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            showError(localValidation)
                        }
                    },
                    noAction = {
                        showError(validation)
                    }
                )
            }

            else -> {
                showError(validation)
            }
        }
    }

    /**
     * Only the project and name errors have a message here; the two date errors fall through with
     * none. Every call still switches to the first tab and forwards the error to that tab's
     * fragment.
     */
    private fun showError(error: MilestoneBuilder.ValidationError?) {
        when (error) {
            MilestoneBuilder.ValidationError.project_is_blank -> {
                showValidationError(resources.getString(R.string.stage_edit_error_message_oops))
            }

            MilestoneBuilder.ValidationError.project_isnot_exist -> {
                showValidationError(resources.getString(R.string.stage_edit_error_message_oops))
            }

            MilestoneBuilder.ValidationError.name_is_blank -> {
                showValidationError(resources.getString(R.string.stage_edit_error_message_empty_name))
            }

            MilestoneBuilder.ValidationError.name_to_long -> {
                showValidationError(resources.getString(R.string.stage_edit_error_message_long_name))
            }

            else -> {

            }
        }
        selectTab(0)
        showEditError(error)
    }

    /**
     * FragmentStateAdapter tags each page fragment with "f" plus its item id, so with default ids
     * "f0" is the first page. If that fragment is absent or is not a
     * MilestoneEditFragmentDelegate, the error is dropped.
     */
    private fun showEditError(error: MilestoneBuilder.ValidationError?) {
        val fragment = supportFragmentManager.findFragmentByTag("f0")
        if (fragment !is MilestoneEditFragmentDelegate) return
        fragment.setError(error)
    }

    /**
     * Each delegate method below forwards one call to the builder, so every page sees the values
     * that build() will validate and save.
     */
    override fun getProjectId(): String {
        return builder.getProjectId()
    }

    override fun getName(): String {
        return builder.getName()
    }

    override fun getMilestoneId(): String {
        return builder.getMilestoneId()
    }

    override fun getEndDate(): Date? {
        return builder.getEDate()
    }

    override fun getEndTime(): Time? {
        return builder.getETime()
    }

    override fun getColor(): Int {
        return builder.getColor()
    }

    override fun getIsRemind(): Boolean {
        return builder.isRemind()
    }

    override fun getNotifyDays(): Int {
        return builder.getNotifyDays()
    }

    override fun getNotifyTime(): Date? {
        return builder.getNotifyTime()
    }

    override fun setProjectId(projectID: String): MilestoneBuilder.ValidationError? {
        return builder.setProjectId(projectID)
    }

    override fun setName(name: String): MilestoneBuilder.ValidationError? {
        return builder.setName(name)
    }

    override fun setDateTime(eDate: Date?, eTime: Time?) {
        builder.setEndDateTime(eDate, eTime)
    }

    override fun setColor(color: Int) {
        builder.setColor(color)
    }

    override fun setNotiDays(days: Int) {
        builder.setNotifyDays(days)
    }

    override fun setNotiTime(date: Date) {
        builder.setNotifyTime(date)
    }

    override fun setIsRemind(isRemind: Boolean) {
        builder.setIsRemind(isRemind)
    }

    override fun setDescription(desc: String) {
        builder.setDescription(desc)
    }

    override fun getDescription(): String {
        return builder.getDescription()
    }
}
