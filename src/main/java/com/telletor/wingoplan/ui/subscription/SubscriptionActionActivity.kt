/*
 * Hosts the subscription flow in a single frame and picks which screen fills it: each creation
 * bumps SubscriptionPromoResolver, then asks it whether to show SubscriptionPromoFragment or
 * SubscriptionActionFragment. The chosen fragment reports back through the
 * SubscriptionActionListener methods this activity implements. Closing just finishes the activity;
 * finishing after a completed action first launches ModalContainerActivity with subscription
 * content.
 */
package com.telletor.wingoplan.ui.subscription

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.databinding.ActivitySubscriptionActionBinding
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity

class SubscriptionActionActivity : AppCompatActivity(), SubscriptionActionListener {

    private lateinit var binding: ActivitySubscriptionActionBinding
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    )
    {
            result ->
        result.resultCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySubscriptionActionBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Runs before showFragment, so the isShowPromo check there sees the state left by this
        // call.
        SubscriptionPromoResolver.increase()
        showFragment()
    }

    private fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (SubscriptionPromoResolver.isShowPromo()) {
            val fragment = SubscriptionPromoFragment.newInstance()
            // Set before the commit so the fragment's buttons and purchase result can reach this
            // activity.
            fragment.container = this
            transaction.replace(R.id.frameLayout, fragment, "SubscriptionPromoFragment")
            transaction.commit()
        } else {
            val fragment = SubscriptionActionFragment.newInstance()
            fragment.container = this
            transaction.replace(R.id.frameLayout, fragment, "SubscriptionActionFragment")
            transaction.commit()
        }
    }

    override fun onActionDone() {
        setResult(RESULT_CANCELED, Intent())
        // The modal is launched before finish, so the subscription list opens as this activity
        // closes.
        showAllSubscriptions()
        finish()
    }

    override fun onActionClose() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    private fun showAllSubscriptions() {
        val intent = Intent(this, ModalContainerActivity::class.java)
        intent.putExtra(ModalContainerActivity.CONTENT_TYPE, ModalContainerContentType.SUBSCRIPTION)
        intent.putExtra(ModalContainerActivity.CONTENT_ID, "")
        resultLauncher.launch(intent)
    }

}
