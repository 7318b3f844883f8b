package com.telletor.wingoplan

import android.os.Looper
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The first launch opens the onboarding until Begin marks the intro shown. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun firstLaunchShowsOnboardingUntilBegin() {
        val controller = TestHost.launch(firstLaunch = true)
        val main = controller.get()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component?.className)

        // Back leaves the flag unset, so the next return to the main screen opens it again
        controller.pause().stop().restart().resume()
        TestHost.idle()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // the messages appear one by one, the Begin cell last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val root = onboarding.window.decorView
        assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains(onboarding.getString(R.string.onboarding_scene_02)))
        TestHost.clickText(root, onboarding.getString(R.string.common_button_title_begin))

        assertTrue(AppInstance.dataManager.isIntroShown())
        assertTrue(onboarding.isFinishing)
        controller.pause().stop().restart().resume()
        TestHost.idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }
}
