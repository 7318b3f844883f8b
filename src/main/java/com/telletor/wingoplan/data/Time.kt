/*
 * Hour and minute value without a date; from() takes both in 24-hour form from a Date in the
 * device's default time zone.
 */
package com.telletor.wingoplan.data

import java.util.Calendar
import java.util.Date

data class Time(val hour: Int, val minute: Int){
    companion object {
        fun from(date: Date): Time{
            val cal = Calendar.getInstance()
            cal.time = date
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            return Time(hour, minute)
        }
    }

    override fun toString() = "${toTimeNumber(hour)} : ${toTimeNumber(minute)}"

    private fun toTimeNumber(number: Int): String{
        // Pads single digits only, so 9 and 5 print as "09 : 05" while negative values are printed
        // unpadded.
        return if (number >= 0 && number < 10) "0${number}"
        else "${number}"
    }
}
