/*
 * Shows a caller-supplied list of selection slots in a vertical list. Each tapped slot goes to the
 * listener's onSelectionChanged, and the apply button calls onApply. The list is submitted only in
 * onViewCreated, so selections and listener should be assigned before the view is created.
 */
package com.telletor.wingoplan.widgets.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.telletor.wingoplan.databinding.FragmentProjectSelectionBinding
import com.telletor.wingoplan.widgets.WidgetConfigurationListener
import com.telletor.wingoplan.widgets.adapters.ProjectSelectorAdapter
import com.telletor.wingoplan.widgets.adapters.ProjectSelectorAdapterListener
import com.telletor.wingoplan.widgets.models.ProjectSelectionItem

class ProjectSelectionFragment : Fragment(), ProjectSelectorAdapterListener {
    private lateinit var binding: FragmentProjectSelectionBinding
    private lateinit var selectorsAdapter: ProjectSelectorAdapter

    /**
     * Read once when the view is created; reassigning it afterwards does not update the adapter.
     */
    var selections: List<ProjectSelectionItem> = emptyList()
    var listener: WidgetConfigurationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProjectSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no listener set, the apply tap does nothing.
        binding.widgetProjectSelectionApplyButton.setOnClickListener { listener?.onApply() }
        selectorsAdapter = ProjectSelectorAdapter(this)

        binding.widgetProjectSelectionRecyclerView.apply {
            adapter = selectorsAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false)
        }

        selectorsAdapter.submitList(selections)
    }

    /**
     * Forwards the tapped slot exactly as the adapter supplies it.
     */
    override fun onClickItem(item: ProjectSelectionItem) {
        listener?.onSelectionChanged(item)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProjectSelectionFragment {
            return ProjectSelectionFragment()
        }
    }
}
