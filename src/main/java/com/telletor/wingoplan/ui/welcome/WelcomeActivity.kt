/*
 * Hosts a five-page onboarding pager in which WelcomeAdapter builds each page as a fragment. The
 * activity registers itself as the adapter's delegate, so pages can ask it for the next-button
 * title and tell it to advance the pager. Each page change is reported to analytics with the newly
 * selected position. The skip button, and a next press on the last page (index 4), both mark the
 * intro as shown and close the activity.
 */
package com.telletor.wingoplan.ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.databinding.ActivityWelcomeBinding

class WelcomeActivity : AppCompatActivity(), WelcomeActivityDelegate {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WelcomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fm = supportFragmentManager
        val adapterViewPager = WelcomeAdapter(fm)
        // The delegate is assigned before the adapter is attached to the pager, so pages built
        // through getItem receive this activity.
        adapterViewPager.delegate = this
        binding.vpPager.adapter = adapterViewPager
        binding.vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                populateButtons(position)
                AnalyticsManager.send(AnalyticsManager.WinGoEvent.onboarding, position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.btnSkip.setOnClickListener {
            AppInstance.dataManager.setIntroShown(true)
            finish()
        }

        populateButtons(binding.vpPager.currentItem)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendFirebaseEvent("wgp_welcome")
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Index 4 is the last of the adapter's five pages, so on that page the button reads close
     * instead of next.
     */
    override fun getNextButtonTitle(): String {
        return resources.getString(
            if (binding.vpPager.currentItem == 4) R.string.common_button_title_close
            else R.string.common_button_title_next
        )
    }

    /**
     * On pages 0 to 3 the pager moves forward by one, so page 2 goes to page 3. On page 4 the
     * intro is recorded as shown and the activity finishes, the same as pressing skip.
     */
    override fun doNext() {
        val nextPos = binding.vpPager.currentItem + 1
        if (binding.vpPager.currentItem < 4) {
            binding.vpPager.currentItem = nextPos
        } else {
            AppInstance.dataManager.setIntroShown(true)
            finish()
        }
    }

    private fun populateButtons(position: Int) {
    }

}
