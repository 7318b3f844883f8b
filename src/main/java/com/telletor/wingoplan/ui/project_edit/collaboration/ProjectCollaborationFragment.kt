/*
 * Shows the collaboration list for one project and routes the list's callbacks to a view model.
 * The project ID comes from the fragment arguments. It is passed to the view model's start once
 * the view exists. Invite, resend, delete and leave actions arrive through the adapter listener
 * and are forwarded to the view model or to the host activity. The view model's cells feed the
 * adapter, and its status drives the progress view and alerts. When the subscription or login
 * screens return, a sync notification is sent and the same project is loaded again.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.eventbus.NotificationManager
import com.telletor.wingoplan.data.showAlert
import com.telletor.wingoplan.databinding.FragmentProjectCollaborationBinding
import com.telletor.wingoplan.ui.account.AuthenticationActivityContainer
import com.telletor.wingoplan.ui.project_edit.ProjectEditDelegate
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationStatus
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class ProjectCollaborationFragment : Fragment(), ProjectCollaborationAdapterListener {

    private val viewModel: ProjectCollaborationViewModel by viewModels()
    private var _binding: FragmentProjectCollaborationBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var collaborationAdapter: ProjectCollaborationAdapter
    private var delegate: ProjectEditDelegate? = null
    /**
     * Stays empty if the fragment is created without an arguments bundle, so build instances
     * through newInstance.
     */
    var projectID: String = ""

    companion object {
        private const val ARG_PROJECT_ID = "ProjectCollaborationFragmentArgProjectID"

        fun newInstance(projectID: String): ProjectCollaborationFragment {
            val args = Bundle()
            args.putString(ARG_PROJECT_ID, projectID)
            val fragment = ProjectCollaborationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws when an arguments bundle exists but lacks ARG_PROJECT_ID.
            projectID = it.getString(ARG_PROJECT_ID)!!
        }
        // The delegate is set only when the host activity implements ProjectEditDelegate;
        // otherwise leaveProject does nothing.
        if (activity is ProjectEditDelegate) {
            delegate = activity as ProjectEditDelegate
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProjectCollaborationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers call submitList. Calling start after both
        // steps means its first emissions reach a ready adapter.
        initializeUI()
        initializeObservers()
        // The ID is trimmed here, while the activity-result path passes projectID without
        // trimming.
        viewModel.start(projectID.trim())

    }

    private fun initializeUI() {
        collaborationAdapter = ProjectCollaborationAdapter(this)
        val recycleView: RecyclerView = binding.collaborationRecycleView
        recycleView.adapter = collaborationAdapter
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)

    }

    private fun initializeObservers() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the fragment may stay alive.
        viewModel.cells.observe(viewLifecycleOwner) { newCell: List<CollaborationItem> ->
            collaborationAdapter.submitList(newCell)
        }
        viewModel.status.observe(viewLifecycleOwner) { status: CollaborationStatus? ->
            if (status is CollaborationStatus.Fail) {
                // Fail always shows an alert, falling back to the generic error text when the
                // message is null.
                binding.collaborationProgressView.visibility = View.GONE
                showAlert(
                    requireContext(),
                    R.string.common_title_error,
                    status.message ?: getString(R.string.error_unknown)
                )
            } else if (status is CollaborationStatus.Success) {
                binding.collaborationProgressView.visibility = View.GONE
                // Success shows an alert only when it carries a message; a silent success just
                // hides the progress view.
                status.message?.let {
                    showAlert(
                        requireContext(),
                        R.string.common_title_success,
                        it
                    )
                }

            } else if (status == CollaborationStatus.Idle) {
                // A null status matches none of the branches, so the progress view keeps its
                // current visibility.
                binding.collaborationProgressView.visibility = View.GONE
            } else if (status == CollaborationStatus.Progress) {
                binding.collaborationProgressView.visibility = View.VISIBLE
            }
        }
    }

    override fun sendInvite(email: String) {
        viewModel.sendInvitation(requireContext(), email)
    }

    override fun reSendInvite(invitationId: UUID) {
        viewModel.reSendInvitation(requireContext(), invitationId)
    }

    override fun deleteInvitation(invitationId: UUID) {
        viewModel.deleteInvitation(requireContext(), invitationId)
    }

    override fun deleteMember(memberId: UUID) {
        // Removing a member asks for confirmation first. Deleting or resending an invitation goes
        // straight to the view model.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        builder.setMessage(resources.getString(R.string.dialog_confirmation_delete_project_member))
        builder.setPositiveButton(
            resources.getString(R.string.common_button_title_remove)
        ) { dialog, _ ->
            viewModel.deleteMember(requireContext(), memberId)
        }
        // Cancel only dismisses the dialog, and no view model call is made.
        builder.setNegativeButton(
            resources.getString(R.string.common_button_title_cancel)
        ) { dialog, _ ->
            //do nothing
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onClickPremium() {
        // Premium and login share resultLauncher, so the result handler cannot tell which screen
        // returned.
        val intent = Intent(context, SubscriptionActionActivity::class.java)
        resultLauncher.launch(intent)
    }

    override fun onClickLogin() {
        val intent = Intent(context, AuthenticationActivityContainer::class.java)
        resultLauncher.launch(intent)
    }

    override fun leaveProject(projectId: UUID) {
        // The UUID is converted to its string form because the delegate takes a String ID.
        delegate?.leaveProject(projectId.toString())
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // A cancelled result still sends the sync notification and reloads at once.
            Activity.RESULT_CANCELED -> {
                NotificationManager.updateNotificationMessage("do_sync")
                viewModel.start(projectID)
            }

            Activity.RESULT_OK -> {
                // On RESULT_OK the progress view stays visible for 2000 ms before the reload. The
                // coroutine runs in the fragment's lifecycleScope rather than the view's.
                NotificationManager.updateNotificationMessage("do_sync")
                binding.collaborationProgressView.visibility = View.VISIBLE
                lifecycleScope.launch {
                    delay(2000)
                    binding.collaborationProgressView.visibility = View.GONE
                    viewModel.start(projectID)
                }
            }
        }
    }

}
