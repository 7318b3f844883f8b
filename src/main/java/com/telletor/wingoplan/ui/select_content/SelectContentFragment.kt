/*
 * Shows a modal, single-choice list of either the active projects or the milestones for a given
 * content ID, and hands back the chosen ID when Done is pressed. newInstance packs the choices
 * into the arguments bundle, and onViewCreated reads them back, fills the adapter and sets the
 * subtitle. A row tap flows from the adapter to onClick, which stores the ID and moves the
 * checkmarks. The binding exists only between onCreateView and onDestroyView, so binding must not
 * be read outside that window.
 */
package com.telletor.wingoplan.ui.select_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.prefs.SelectContentType
import com.telletor.wingoplan.databinding.FragmentSelectContentBinding
import com.telletor.wingoplan.ui.modal_container.ModalContainerContent

class SelectContentFragment : Fragment(), ModalContainerContent, SelectContentListener {

    private var _binding: FragmentSelectContentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private var contentListAdapter: SelectContentAdapter? = null

    /**
     * Current choice, first taken from the arguments and then replaced on each row tap;
     * onClickDone returns it.
     */
    private var selectedItemID: String = ""
    private var isCanSelectNotStaged = true

    companion object {
        private const val ARG_CAUGHT_CONTENT_ID = "SelectContentFragment_caught_contentID"
        private const val ARG_CAUGHT_SELECTED_ITEM_ID = "SelectContentFragment_caught_selectedItemID"
        private const val ARG_CAUGHT_CONTENT_TYPE = "SelectContentFragment_caught_contentType"
        private const val ARG_CAUGHT_CAN_SELECT_NOTSTAGED = "ARG_CAUGHT_CAN_SELECT_NOTSTAGED"

        /**
         * contentID is only read for MILESTONES, where it selects which milestones to list.
         * isCanSelectNotStaged is only used for PROJECTS.
         */
        fun newInstance(
            contentID: String, selectedItemID: String,
            contentType: SelectContentType, isCanSelectNotStaged: Boolean
        ): SelectContentFragment {
            return SelectContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CAUGHT_CONTENT_ID, contentID)
                    putString(ARG_CAUGHT_SELECTED_ITEM_ID, selectedItemID)
                    // The enum is stored as its ordinal, and onViewCreated turns it back into an
                    // entry by indexing values().
                    putInt(ARG_CAUGHT_CONTENT_TYPE, contentType.ordinal)
                    putBoolean(ARG_CAUGHT_CAN_SELECT_NOTSTAGED, isCanSelectNotStaged)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if arguments is null, so the fragment has to be created with
        // newInstance.
        isCanSelectNotStaged = arguments?.getBoolean(ARG_CAUGHT_CAN_SELECT_NOTSTAGED) as Boolean

        selectedItemID = arguments?.getSerializable(ARG_CAUGHT_SELECTED_ITEM_ID) as String
        val contentType = SelectContentType.values()[arguments?.getSerializable(ARG_CAUGHT_CONTENT_TYPE) as Int]
        contentListAdapter = SelectContentAdapter(requireContext(), contentType, this)
        when (contentType) {

            SelectContentType.PROJECTS -> {
                binding.tvSubtitle.text = resources.getString(R.string.containers_move_to_project_title)
                // Projects that are not active are left out, so they can't be chosen.
                val projects = AppInstance.dataManager.getAllProjects().filter {
                    it.isActive
                }
                contentListAdapter?.setItemsList(projects, selectedItemID, isCanSelectNotStaged)
            }
            SelectContentType.MILESTONES -> {
                binding.tvSubtitle.text = resources.getString(R.string.containers_move_to_stage_title)
                val milestones = AppInstance.dataManager.getMilestones(arguments?.getSerializable(ARG_CAUGHT_CONTENT_ID) as String)
                // Passes true because milestone rows ignore the staged rule.
                contentListAdapter?.setItemsList(milestones, selectedItemID, true)
            }
            else -> {}
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = contentListAdapter
        }
    }

    /**
     * First updates the adapter's ID so rows bound later show the right checkmark, then calls
     * showSelection directly on the rows already on screen.
     */
    private fun populateSelection() {
        contentListAdapter?.setSelectedItemID(selectedItemID)
        // Only attached children are visited, using child index i - 1. If the list has no
        // children, the range 1..0 is empty and nothing runs.
        for (i in 1..binding.recyclerView.childCount) {
            val viewHolder =
                binding.recyclerView.getChildViewHolder(binding.recyclerView.getChildAt(i - 1)) as SelectContentAdapter.ViewHolderContentItem
            viewHolder.showSelection(viewHolder.itemID == selectedItemID)
        }
    }

    override fun onClickCancel() {
    }

    /**
     * Returns the last tapped ID, or the initial selected ID if no row was tapped.
     */
    override fun onClickDone(): String {
        return selectedItemID
    }

    override fun onClick(itemID: String) {
        selectedItemID = itemID
        populateSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
