/*
 * Hosts one of several content fragments inside a shared modal screen with a title, a Cancel
 * button and a Done button, picking the fragment from the content type passed in the starting
 * intent. onCreate reads the intent extras and hands them to showFragment, which configures the
 * title and buttons, creates or reuses the fragment and places it in the frame. The chosen
 * fragment is kept in currentFragment, and the two button handlers forward to it through
 * ModalContainerContent. Done returns the fragment's selected ID to the caller, and Cancel returns
 * a cancelled result.
 */
package com.telletor.wingoplan.ui.modal_container

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.data.prefs.SelectContentType
import com.telletor.wingoplan.databinding.ActivityModalContainerBinding
import com.telletor.wingoplan.ui.feedback.FeedbackFragment
import com.telletor.wingoplan.ui.select_content.SelectContentFragment
import com.telletor.wingoplan.ui.subscription.SubscriptionFragment

class ModalContainerActivity : AppCompatActivity() {
    /**
     * Intent extra keys that a caller sets when starting this activity.
     */
    companion object {
        val CONTENT_TYPE = "content_type"
        val CONTENT_ID = "content_id"
        val SELECTED_ITEM_ID = "selected_item_id"
    }

    private lateinit var binding: ActivityModalContainerBinding
    /**
     * Set by showFragment and read by both button handlers; it stays null if no branch assigns it.
     */
    private var currentFragment: ModalContainerContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityModalContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The starting intent must carry CONTENT_TYPE, because a missing extra makes this non-null
        // cast throw.
        val contentType = intent.getSerializableExtra(CONTENT_TYPE) as ModalContainerContentType
        // A missing content ID or selected ID becomes an empty string, so the fragments always
        // receive non-null values.
        val contentID = intent.getStringExtra(CONTENT_ID) ?: ""
        val selectedItemID = intent.getStringExtra(SELECTED_ITEM_ID) ?: ""

        showFragment(contentType, contentID, selectedItemID)
    }

    private fun showFragment(contentType: ModalContainerContentType, contentID: String, selectedItemID: String) {
        val fragmentTAG: String
        // Every branch only prepares the fragment and tag, and the single replace and commit at
        // the end apply the choice.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        when (contentType) {
            ModalContainerContentType.SUBSCRIPTION -> {
                // The subscription screen has no Done action, so Cancel is relabelled as Back and
                // is the only way out.
                binding.btnDone.visibility = View.GONE
                binding.btnCancel.setText(R.string.common_button_title_back)

                fragmentTAG = "FragmentSubscription"
                // Looking the tag up first reuses an instance the fragment manager already holds,
                // such as one restored after the activity is recreated, instead of stacking a new
                // one.
                var fragmentToShow = supportFragmentManager.findFragmentByTag(fragmentTAG)
                if (fragmentToShow == null) fragmentToShow = SubscriptionFragment.newInstance()
                currentFragment = fragmentToShow as ModalContainerContent
                binding.tvTitle.text = resources.getString(R.string.settings_subscription_title)
            }
            ModalContainerContentType.FEEDBACK -> {
                binding.btnDone.visibility = View.GONE

                fragmentTAG = "FragmentFeedback"
                var fragmentToShow = supportFragmentManager.findFragmentByTag(fragmentTAG)
                if (fragmentToShow == null) fragmentToShow = FeedbackFragment.newInstance()
                currentFragment = fragmentToShow as ModalContainerContent
                binding.tvTitle.text = resources.getString(R.string.feedback_title)

            }
            ModalContainerContentType.SELECT_PROJECT -> {
                fragmentTAG = "FragmentSelectProject"
                binding.btnDone.setText(R.string.common_button_title_select)
                var fragmentToShow = supportFragmentManager.findFragmentByTag(fragmentTAG)
                // Projects are listed without a parent ID, so the first argument is empty, and the
                // last flag is false here but true in SELECT_PROJECT_NOT_STAGED.
                if (fragmentToShow == null) fragmentToShow =
                    SelectContentFragment.newInstance("", selectedItemID, SelectContentType.PROJECTS, false)

                currentFragment = fragmentToShow as SelectContentFragment
                binding.tvTitle.text = resources.getString(R.string.containers_select_project_title)
            }

            ModalContainerContentType.SELECT_PROJECT_NOT_STAGED -> {
                // This shares its tag with SELECT_PROJECT, so a fragment found under it is reused
                // whichever of the two branches created it.
                fragmentTAG = "FragmentSelectProject"
                binding.btnDone.setText(R.string.common_button_title_select)
                var fragmentToShow = supportFragmentManager.findFragmentByTag(fragmentTAG)
                if (fragmentToShow == null) fragmentToShow =
                    SelectContentFragment.newInstance("", selectedItemID, SelectContentType.PROJECTS, true)

                currentFragment = fragmentToShow as SelectContentFragment
                binding.tvTitle.text = resources.getString(R.string.containers_select_project_title)

            }
            ModalContainerContentType.SELECT_MILESTONE -> {
                binding.btnDone.setText(R.string.common_button_title_select)

                fragmentTAG = "FragmentSelectMilestone"
                var fragmentToShow =
                    supportFragmentManager.findFragmentByTag(fragmentTAG)
                // Only the milestone list passes contentID, which serves as the parent whose
                // milestones are listed.
                if (fragmentToShow == null) fragmentToShow =
                    SelectContentFragment.newInstance(contentID, selectedItemID, SelectContentType.MILESTONES, true)
                currentFragment = fragmentToShow as SelectContentFragment
                binding.tvTitle.text = resources.getString(R.string.containers_select_stage_title)
            }
            else -> {
                fragmentTAG = ""
            }
        }

        // replace removes whatever fragment currently sits in frameLayout and registers the new
        // one under fragmentTAG, so the next lookup by tag can find it.
        transaction.replace(R.id.frameLayout, currentFragment as Fragment, fragmentTAG)
        transaction.commit()
    }

    /**
     * Lets the fragment react first, then reports RESULT_CANCELED with an empty intent and closes.
     */
    fun onClickCancel(view: View) {
        currentFragment?.onClickCancel();
        val intent = Intent()
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * A null ID from the fragment keeps the screen open, while a non-null ID is returned under the
     * "itemID" key with RESULT_OK.
     */
    fun onClickDone(view: View) {
        val selectedID = currentFragment?.onClickDone()
        if (selectedID != null) {
            val intent = Intent()
            intent.putExtra("itemID", selectedID)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
