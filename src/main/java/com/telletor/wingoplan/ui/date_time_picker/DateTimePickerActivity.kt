/*
 * An activity edits one date and time: it reads a starting timestamp in milliseconds under
 * PICKER_DATE, shows it in a calendar view and a time picker, and folds each change into
 * currentDate. Apply returns the value under the same key with RESULT_OK, and cancel returns
 * RESULT_CANCELED with no date.
 */
package com.telletor.wingoplan.ui.date_time_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.telletor.wingoplan.databinding.ActivityDateTimePickerBinding
import java.util.Calendar
import java.util.Date

class DateTimePickerActivity : AppCompatActivity() {

    companion object {
        val PICKER_DATE = "PICKER_DATE"
    }

    private lateinit var binding: ActivityDateTimePickerBinding
    /**
     * Defaults to the moment the activity is created, used when no date is passed in.
     */
    private var currentDate: Date = Calendar.getInstance().time

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDateTimePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Follows the device's 12- or 24-hour setting.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(this))

        val dateAsLong = intent.getLongExtra(PICKER_DATE, 0)
        // A value of 0 counts as absent, so the current time is kept.
        if (dateAsLong != 0L) {
            currentDate = Date(dateAsLong)
        }
        populateData()

        val self = this
        binding.calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            self.updateDate(dayOfMonth, month, year)
        }
        binding.timePicker.setOnTimeChangedListener { view, hourOfDay, minute ->
            self.updateTime(hourOfDay, minute)
        }
    }

    private fun populateData() {
        binding.calendarView.setDate(currentDate.time)
        val c = Calendar.getInstance()
        c.time = currentDate
        binding.timePicker.setHour(c.get(Calendar.HOUR_OF_DAY))
        binding.timePicker.setMinute(c.get(Calendar.MINUTE))
    }

    private fun updateDate(dayOfMonth: Int, month: Int, year: Int) {
        val c = Calendar.getInstance()
        c.time = currentDate
        // Changes only year, month and day, so the hour and minute chosen earlier survive; month
        // is zero-based, as the calendar view supplies it.
        c.set(year, month, dayOfMonth)
        currentDate = c.time
    }

    private fun updateTime(hourOfDay: Int, minute: Int) {
        val c = Calendar.getInstance()
        c.time = currentDate
        c.set(Calendar.HOUR_OF_DAY, hourOfDay)
        // Seconds and milliseconds are carried over from the previous value.
        c.set(Calendar.MINUTE, minute)
        currentDate = c.time
    }

    fun onClickCancel(view: View) {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    fun onClickApply(view: View) {
        val result = Intent()
        // Returned as epoch milliseconds, the same form it was read in.
        result.putExtra(PICKER_DATE, currentDate.time)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

}
