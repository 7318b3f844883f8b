/*
 * Contract between the wizard pages and their host: setters hand input to the project builder and
 * return a validation error, or null on success, while next, prev, done and close drive navigation
 * and finishing.
 */
package com.telletor.wingoplan.ui.project_edit.project_wizard

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder

import java.util.Date

interface ProjectWizardActivityDelegate {

    fun setName(name: String) : ProjectBuilder.ValidationError?

    fun getName(): String

    fun setDates(sDate: Date?,sTime: Time?,eDate: Date?,eTime: Time?): ProjectBuilder.ValidationError?

    fun getStartDate(): Date?

    fun getEndDate(): Date?


    fun getColor() : Int

    fun setColor(color: Int)



    fun getIsStaged():Boolean

    fun setIsStaged(isStaged: Boolean): ProjectBuilder.ValidationError?



    fun next(index:Int)
    fun prev(index:Int)
    fun done()
    fun close()
}
