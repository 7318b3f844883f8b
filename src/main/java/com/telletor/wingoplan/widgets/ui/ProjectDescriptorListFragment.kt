/*
 * Shows the active projects as a vertical list of descriptor items and marks the one whose id
 * matches the pid in the current selection's data. Picking an item reports a new
 * ProjectSelectionItem to the listener. That item keeps the selection's id and position but takes
 * the picked item's title and descriptor. The close button reports null instead. The fragment
 * reads selection only while building its view, so selection and listener must be set before the
 * view is created.
 */
package com.telletor.wingoplan.widgets.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.createProjectTimesText
import com.telletor.wingoplan.databinding.FragmentProjectDescriptorListBinding
import com.telletor.wingoplan.widgets.WidgetConfigurationListener
import com.telletor.wingoplan.widgets.adapters.ProjectsDescriptorAdapter
import com.telletor.wingoplan.widgets.adapters.ProjectsDescriptorAdapterListener
import com.telletor.wingoplan.widgets.models.ProjectDescriptorItem
import com.telletor.wingoplan.widgets.models.ProjectSelectionItem

class ProjectDescriptorListFragment : Fragment(), ProjectsDescriptorAdapterListener {

    private lateinit var binding: FragmentProjectDescriptorListBinding
    private lateinit var descriptorsAdapter: ProjectsDescriptorAdapter

    /**
     * The slot being edited. When it is null, no project is marked and item taps are ignored.
     */
    var selection: ProjectSelectionItem? = null
    var listener: WidgetConfigurationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProjectDescriptorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this fragment as the adapter's listener routes item taps to onClickItem.
        descriptorsAdapter = ProjectsDescriptorAdapter(this)

        with (binding) {
            widgetProjectDescriptorClose.setOnClickListener { listener?.onDescriptorChanged(null) }

            widgetProjectDescriptorRecyclerView.apply {
                adapter = descriptorsAdapter
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL, false)
            }
        }

        // The list is built once per view. Later changes to selection or to the stored projects do
        // not appear until the view is recreated.
        val projects = AppInstance.dataManager.getAllProjects()
            .filter { it.isActive }
            .map {
                // Elvis binds tighter than ==, so the project id is compared with the pid, or with
                // an empty string when data is null.
                val isSelected = selection?.let { s -> it.id == s.data?.pid ?: "" } ?: false
                ProjectDescriptorItem(it.id, it.name, createProjectTimesText(it), isSelected)
            }

        descriptorsAdapter.submitList(projects)
    }

    override fun onClickItem(item: ProjectDescriptorItem) {
        selection?.let {
            listener?.onDescriptorChanged(
                ProjectSelectionItem(it.id, it.position, item.title, item))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProjectDescriptorListFragment {
            return ProjectDescriptorListFragment()
        }
    }
}
