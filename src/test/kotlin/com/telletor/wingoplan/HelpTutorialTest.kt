package com.telletor.wingoplan

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.onboarding.OnboardingActivity
import com.telletor.wingoplan.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Settings › Help shows the five-page tutorial, also after a turn; Next pages through, Close marks
 * the intro shown.
 */
@RunWith(RobolectricTestRunner::class)
class HelpTutorialTest {
    @Test
    fun helpPagesThroughToClose() {
        val main = TestHost.launch(firstLaunch = true).get()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        TestHost.clickText(main.window.decorView, main.getString(R.string.settings_help_title))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup()
        // turned while shown: the restored pages keep their Next
        controller.recreate()
        val welcome = controller.get()
        val pager = welcome.findViewById<ViewPager>(R.id.vpPager)
        for (page in 0..4) {
            // the page's messages appear one by one, its Next (Close on the last) at the end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertEquals(page, pager.currentItem)
            val title = welcome.getString(if (page == 4) R.string.common_button_title_close else R.string.common_button_title_next)
            assertFalse(AppInstance.dataManager.isIntroShown())
            TestHost.clickText(welcome.supportFragmentManager.fragments.single { it.isResumed }.requireView(), title)
        }
        assertTrue(AppInstance.dataManager.isIntroShown())
        assertTrue(welcome.isFinishing)
    }
}
