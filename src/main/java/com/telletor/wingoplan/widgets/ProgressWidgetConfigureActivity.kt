/*
 * Configures a progress widget through two fragments swapped in one container: a selection list
 * and a descriptor list for the row being edited. Selections are loaded from WidgetStorage, or
 * seeded with one placeholder row, and edited in place through the WidgetConfigurationListener
 * callbacks. onApply saves them, redraws the widget at once, and returns RESULT_OK with the widget
 * id. Any other exit leaves the RESULT_CANCELED set at start.
 */
package com.telletor.wingoplan.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.telletor.wingoplan.R
import com.telletor.wingoplan.databinding.ProgressWidgetConfigureBinding
import com.telletor.wingoplan.widgets.models.ProjectSelectionItem
import com.telletor.wingoplan.widgets.ui.ProjectDescriptorListFragment
import com.telletor.wingoplan.widgets.ui.ProjectSelectionFragment

class ProgressWidgetConfigureActivity : FragmentActivity(), WidgetConfigurationListener {

    /**
     * Fragment tags let getSelectionFragment and getDescriptorsFragment reuse an existing instance
     * instead of creating a new one.
     */
    private val TAG_FRAGMENT_SELECTION = "TAG_FRAGMENT_SELECTION"
    private val TAG_FRAGMENT_DESCRIPTORS = "TAG_FRAGMENT_DESCRIPTORS"

    private lateinit var binding: ProgressWidgetConfigureBinding

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var selections: MutableList<ProjectSelectionItem> = mutableListOf()

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set before anything else, so leaving the activity early, or by back, reports the
        // configuration as cancelled to the widget host.
        setResult(RESULT_CANCELED)

        binding = ProgressWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getWidgetId yields null when the intent has no extras, and that is mapped to
        // INVALID_APPWIDGET_ID.
        appWidgetId = getWidgetId() ?: AppWidgetManager.INVALID_APPWIDGET_ID

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Читаем сохраненные параметры
        loadSelections(this, appWidgetId)

        // Выбор основных полей
        if (icicle == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container_view, getSelectionFragment(selections.toList()), TAG_FRAGMENT_SELECTION)
            }
        }
    }

    private fun getWidgetId(): Int? {
        val extras = intent.extras
        return extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        )
    }

    // WidgetConfigurationListener

    override fun onSelectionChanged(item: ProjectSelectionItem) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_left)
            // Replacing swaps the list for the descriptor fragment; the enter and exit animations
            // make it slide in from one side.
            replace(R.id.fragment_container_view, getDescriptorsFragment(item), TAG_FRAGMENT_DESCRIPTORS)
        }
    }

    override fun onDescriptorChanged(item: ProjectSelectionItem?) {
        // A null item means the user came back without a change. The selection list is still shown
        // again, with the unchanged selections.
        item?.let { updateSelections(it) }
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_out_right, R.anim.slide_in_left)
            replace(R.id.fragment_container_view, getSelectionFragment(selections.toList()), TAG_FRAGMENT_SELECTION)
        }
    }

    override fun onApply() {
        // Сохраняем параметры
        WidgetStorage().saveSelections(context = this, appWidgetId = appWidgetId, selections)

        // Обновляем виджеты
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // The widget is redrawn here because the host does not draw the new widget itself after
        // configuration.
        ProgressWidgetBuilder(this, appWidgetManager, appWidgetId).updateAppWidget()

        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

    // Fragments

    private fun getSelectionFragment(selections: List<ProjectSelectionItem>): ProjectSelectionFragment {
        // The listener and the list are set on every call, whether the fragment is reused or new,
        // so a restored instance also gets the current callback and data.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_SELECTION) as? ProjectSelectionFragment ?: ProjectSelectionFragment.newInstance()
        fragment.listener = this
        fragment.selections = selections
        return fragment
    }

    private fun getDescriptorsFragment(selection: ProjectSelectionItem): ProjectDescriptorListFragment {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_DESCRIPTORS) as? ProjectDescriptorListFragment ?: ProjectDescriptorListFragment.newInstance()
        fragment.listener = this
        fragment.selection = selection
        return fragment
    }

    private fun loadSelections(context: Context, appWidgetId: Int) {
        val storedSelections = WidgetStorage().loadSelections(context, appWidgetId)
        if (storedSelections.isEmpty()) {
            // Storage with no entries gives a single placeholder row with id "1", position 0, the
            // "choose project" title and no data.
            selections = createStartSelections()
            return
        }

        selections = storedSelections.toMutableList()
    }

    private fun createStartSelections() : MutableList<ProjectSelectionItem> {
        val list: MutableList<ProjectSelectionItem> = mutableListOf()
        list.add(ProjectSelectionItem(
            id = "1",
            position = 0,
            text = getString(R.string.widget_select_project_title) ?: "Choose project",
            data = null
        ))
        return list
    }

    private fun updateSelections(item: ProjectSelectionItem) {
        // Matches by id and overwrites text, position and data of the stored item. An item whose
        // id is not present is dropped, not appended.
        for (selection in selections) {
            if (selection.id == item.id) {
                selection.text = item.text
                selection.position = item.position
                selection.data = item.data
            }
        }
    }
}
