/*
 * Checks the free-tier goal cap through the main screen's add button. With four goals stored, the
 * button starts the goal editor. After a fifth goal is stored directly in the data manager and the
 * activity is paused and resumed, the same button starts the subscription screen instead.
 */
package com.telletor.wingoplan

import android.view.View
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.project_edit.ProjectEditActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** A free user's "+" on the goals list opens the editor up to 5 goals, the paywall from the 6th. */
@RunWith(RobolectricTestRunner::class)
class FreeLimitsTest {
    /**
     * Stores a goal straight through the data manager, with no editor UI involved. Its end date is
     * ten days ahead (10 × 86,400,000 ms).
     */
    private fun addGoal(name: String) = AppInstance.dataManager.createProject(
        name, Date(), Date(System.currentTimeMillis() + 10 * 86_400_000L), true, false, true, true, "",
        false, false, "#6A9936", 0f, 0f, 0f, "",
    )

    @Test
    fun sixthGoalOpensPaywall() {
        repeat(4) { addGoal("Goal $it") }
        val controller = TestHost.launch()
        val activity = controller.get()

        activity.findViewById<View>(R.id.btnAddProject).performClick()
        assertEquals(ProjectEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // the editor saved a 5th goal; back on the list
        addGoal("Goal 5")
        // The pause/resume cycle plus idling lets the main screen pick up the fifth goal before
        // the button is pressed again.
        controller.pause().resume()
        TestHost.idle()
        activity.findViewById<View>(R.id.btnAddProject).performClick()
        assertEquals(SubscriptionActionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
