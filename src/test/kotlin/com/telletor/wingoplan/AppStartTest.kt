package com.telletor.wingoplan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.prefs.SelectedThemeType
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.ui.favorite_list.FavoriteListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the app starts from its launcher with the saved theme on
 * the chosen start page; the screen is written to target/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startsWithSavedThemeOnChosenStartPage() {
        TestHost.server
        AppInstance.dataManager.setSelectedTheme(SelectedThemeType.DARK)
        AppInstance.dataManager.setStartScreen(StartScreenType.ACTUAL)
        // Robolectric created the Application before the settings were saved: start it again
        (RuntimeEnvironment.getApplication() as AppInstance).onCreate()
        val activity = TestHost.launch().get()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("favoriteList") is FavoriteListFragment)

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}; it shows: " + TestHost.texts(root).joinToString(" | "))
    }
}
