/*
 * Runs an onboarding screen that reveals a fixed list of welcome messages one by one in a
 * RecyclerView, then records the intro as shown and closes. onCreate builds the list and the
 * adapter. onResume sends analytics and starts a coroutine that emits ever longer prefixes of the
 * list, pausing after each. onStop cancels that coroutine and resets the counter, so the next
 * resume replays the reveal from the first message. The button and doNext both mark the intro as
 * shown before finishing.
 */
package com.telletor.wingoplan.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.databinding.ActivityOnboardingBinding
import com.telletor.wingoplan.models.welcome.MessageType
import com.telletor.wingoplan.models.welcome.WelcomeMessage
import com.telletor.wingoplan.ui.welcome.WelcomeActivityDelegate
import com.telletor.wingoplan.ui.welcome.WelcomeMessageListAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class OnboardingActivity : AppCompatActivity(), WelcomeActivityDelegate {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnboardingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A SupervisorJob lets onStop cancel only its children, so the scope stays usable for the next
     * onResume.
     */
    val superJob = SupervisorJob()
    val scope = CoroutineScope(superJob + Dispatchers.Main)
    var messageListAdapter: WelcomeMessageListAdapter? = null

    private lateinit var binding: ActivityOnboardingBinding
    /**
     * How many messages are revealed so far; the flow reads and advances it, and it carries over
     * between collections until onStop resets it.
     */
    private var currentTick = 0
    private var emitJob: Job? = null
    private var data = listOf<WelcomeMessage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        data = createData()

        messageListAdapter = WelcomeMessageListAdapter()
        messageListAdapter!!.setDelegate(this)
        binding.onboardingRecyclerView.adapter = messageListAdapter

        binding.btnNext.setOnClickListener {
            AppInstance.dataManager.setIntroShown(true)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        //****** analytics
        AnalyticsManager.sendFirebaseEvent("wgp_welcome")
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.onboarding, 1)
        startEmitData()
    }

    override fun onStop() {
        try {
            currentTick = 0
            // Cancelling the children stops emitJob; its isActive then reads false, so
            // startEmitData can launch again.
            superJob.cancelChildren()
        } catch (e: Exception) {

        }
        super.onStop()
    }

    //********** Welcome Activity Delegate **********

    override fun getNextButtonTitle(): String {
        return resources.getString(R.string.common_button_title_begin)
    }

    override fun doNext() {
        AppInstance.dataManager.setIntroShown(true)
        finish()
    }

    //**************** emit data --------------------------------------------------------------------
    private fun startEmitData(){
        // Skips a second collector when onResume runs again while a reveal is still going, such as
        // after onPause without onStop.
        if (emitJob?.isActive == true) return
        // Reveals the messages one by one, waiting each message's show time before the next
        val messagesFlow = flow {
            while (currentTick < data.size){
                currentTick++
                val messages = data.take(currentTick)

                // Earlier messages keep the marker only if isEnd is set; the newest one always
                // gets it. At tick 1 only the first message is shown, and it is marked.
                for (m in messages)
                    m.isShowMan = m.isEnd
                if (messages.isNotEmpty())
                    messages.last().apply {
                        isShowMan = true
                    }

                emit(messages)

                if (messages.isNotEmpty())
                    // The pause is the newest message's show time times 1000 in milliseconds; a
                    // show time of 2 waits 2000 ms.
                    delay((messages.last().getShowTime() * 1000).toLong())
                else
                    delay(100)
            }
        }

        emitJob = scope.launch {
            // Collection runs on Dispatchers.Main, so the adapter is updated on the UI thread.
            messagesFlow.collect { newMessageList ->
                if (messageListAdapter != null)
                    messageListAdapter!!.setMessageList(newMessageList)
            }
        }
    }

    /**
     * List order is reveal order, so the Next-type entry appears only after the others.
     */
    private fun createData() : List<WelcomeMessage>{
        val list = listOf(
            WelcomeMessage(text = resources.getString(R.string.onboarding_scene_01), isEnd = true),
            WelcomeMessage(text = "wingo1b.json", isEnd = true, type = MessageType.Lottie),
            WelcomeMessage(text = resources.getString(R.string.onboarding_scene_02), isEnd = true, isStart = true),
            WelcomeMessage(text = "", type = MessageType.Next)
        )
        return list
    }
}
