/*
 * Shows message in a dialog pinned to the bottom with a transparent window background.
 * Constructing it is enough: init inflates the layout, fills the text view, shows the dialog and
 * starts the timed dismiss. A tap outside or the back key can close it sooner.
 */
package com.telletor.wingoplan.ui.vendors

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView

import com.telletor.wingoplan.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomToast(context: Context, val message: String, val details: List<String> = listOf()) : Dialog(context) {
    private var dismissJob: Job? = null

    init {
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.toast_with_details, null)
        view.findViewById<TextView>(R.id.toast_information_text)?.apply {
            text = message
        }

        setContentView(view)

        this.show()
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dismisses after 2 seconds on the main thread. The job is cancelled when the dialog
        // leaves its window.
        dismissJob = GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A dialog closed early by touch or back therefore gets no second dismiss call from the
        // pending job.
        dismissJob?.cancel()
    }
}
