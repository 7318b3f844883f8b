/*
 * Checks the home-screen progress widget end to end under Robolectric. The test launches the app,
 * creates a goal named Marathon through the data layer, and places the widget through the shadow
 * AppWidgetManager. It then goes through the configuration activity by tapping visible texts.
 * Afterwards it reads the widget's rendered views back from the shadow, both after configuration
 * and after ProgressWidget.updateWidget. Finally it checks the widget's tap through the next
 * activity the application was asked to start.
 */
package com.telletor.wingoplan

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.ui.main.MainActivity
import com.telletor.wingoplan.widgets.ProgressWidget
import com.telletor.wingoplan.widgets.ProgressWidgetConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** A placed progress widget is configured with a goal, draws it, and its tap opens the app. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun configuredWidgetDrawsGoalAndOpensApp() {
        // Launching first starts the test server, creates the providers and marks the intro as
        // seen, so AppInstance's managers exist before the goal is made.
        TestHost.launch()
        val end = Calendar.getInstance().apply { add(Calendar.DATE, 10) }.time
        AppInstance.dataManager.createProject("Marathon", Calendar.getInstance().time, end, true, false, true, true, "", false, false, "", 0f, 0f, 0f, "")
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        // placing the widget runs ProgressWidget.onUpdate: nothing chosen yet
        val id = widgets.createWidget(ProgressWidget::class.java, R.layout.progress_widget)
        // The shadow renders the RemoteViews that onUpdate produced, and before any configuration
        // only the empty-state view shows.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.progress_widget_empty).visibility)

        // The intent carries the new widget id, as the system's configure request does, so the
        // activity knows which widget it sets up.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val configure = Robolectric.buildActivity(ProgressWidgetConfigureActivity::class.java, intent).setup().get()
        val root = configure.window.decorView
        // The labels come from the activity's resources, so the taps match the test's locale;
        // clickText fails and lists the visible texts when a label is absent.
        TestHost.clickText(root, configure.getString(R.string.widget_select_project_title))
        TestHost.clickText(root, "Marathon")
        TestHost.clickText(root, configure.getString(R.string.common_button_title_save))
        // A configure activity must finish with RESULT_OK and return the same widget id, otherwise
        // Android's widget host discards the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(id, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))

        val view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progress_widget_project).visibility)
        assertEquals("Marathon", view.findViewById<TextView>(R.id.progress_widget_name).text.toString())

        // the system redraws it later the same way
        ProgressWidget.updateWidget(app)
        assertEquals("Marathon", widgets.getViewFor(id).findViewById<TextView>(R.id.progress_widget_name).text.toString())

        // The tap runs as a click on the rendered view, and the intent it fires is recorded as the
        // application's next started activity.
        widgets.getViewFor(id).findViewById<View>(R.id.progress_widget_project).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
