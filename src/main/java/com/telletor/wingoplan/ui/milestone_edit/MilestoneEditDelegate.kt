/*
 * Contract through which milestone edit pages read and change the edited milestone on their host,
 * here MilestoneEditActivity. Only setProjectId and setName return a
 * MilestoneBuilder.ValidationError, or null on success; description access comes from
 * DescriptionEditDelegate.
 */
package com.telletor.wingoplan.ui.milestone_edit

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.ui.tabbed_modal_container.DescriptionEditDelegate

import java.util.Date

interface MilestoneEditDelegate : DescriptionEditDelegate {
    fun getProjectId() : String

    fun getName() : String

    fun getMilestoneId() : String

    fun getEndDate() : Date?

    fun getEndTime() : Time?

    fun getColor() : Int

    fun getIsRemind() : Boolean

    fun getNotifyDays() : Int

    fun getNotifyTime() : Date?

    fun setProjectId(projectID: String) : MilestoneBuilder.ValidationError?

    fun setName(name: String) : MilestoneBuilder.ValidationError?

    fun setDateTime(eDate: Date?, eTime: Time?)

    fun setColor(color: Int)

    fun setNotiDays(days: Int)

    fun setNotiTime(date: Date)

    fun setIsRemind(isRemind: Boolean)
}
