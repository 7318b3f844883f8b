/*
 * Shows one onboarding page whose index comes from the fragment arguments and selects a
 * WelcomeScene, then displays either the scene's named animation or the bottom view. While the
 * page is resumed, a flow reveals the scene's messages one more at a time into
 * WelcomeMessageListAdapter. After each message it pauses for the newest message's show time and
 * scrolls the list to its end. Stopping the page cancels the reveal and resets the tick, so the
 * messages replay from the first one on the next resume. All coroutines run on the main dispatcher
 * under one SupervisorJob owned by the fragment.
 */
package com.telletor.wingoplan.ui.welcome

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.databinding.FragmentWelcomAnimationBinding
import com.telletor.wingoplan.models.welcome.WelcomeMessage
import com.telletor.wingoplan.models.welcome.WelcomeScene
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

private const val ARG_PAGE_INDEX = "pageIndex"

class WelcomeAnimationFragment : Fragment() {

    private var _binding: FragmentWelcomAnimationBinding? = null
    /**
     * The accessor throws if it is read before onCreateView has set _binding.
     */
    internal val binding get() = _binding!!

    private var data: WelcomeScene? = null
    private var pageIndex = 0

    /**
     * Counts the messages already revealed. The flow continues from this value, and onStop resets
     * it to 0.
     */
    private var currentTick = 0
    private var emitJob: Job? = null
    var delegate: WelcomeActivityDelegate? = null
    internal var messageListAdapter: WelcomeMessageListAdapter? = null

    val superJob = SupervisorJob()
    val scope = CoroutineScope(superJob + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            pageIndex = it.getInt(ARG_PAGE_INDEX)
            data = WelcomeScene.createByNumber(pageIndex, resources)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageListAdapter = WelcomeMessageListAdapter().also {
            it.setDelegate(this.delegate ?: activity as? WelcomeActivityDelegate)
            binding.welcomeRecyclerView.adapter = it
        }

        data?.let {
            if (it.animationName.isEmpty()) {
                binding.welcomeAnimationView.visibility = View.GONE
                binding.welcomeBottomView.visibility = View.VISIBLE
            } else {
                try {
                    binding.welcomeAnimationView.setAnimation(it.animationName)
                    binding.welcomeAnimationView.visibility = View.VISIBLE
                    binding.welcomeBottomView.visibility = View.GONE
                } catch (e: Exception) {
                    binding.welcomeAnimationView.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Prevents a second reveal from starting while one is still running, for example when the
        // page is paused and resumed without being stopped.
        if (emitJob?.isActive == true) return

        // Reveals the scene's messages one by one, waiting each message's show time before the next
        val messagesFlow = flow {
            while (currentTick < (data?.messageList?.size ?: 0)) {
                currentTick++
                val list = data?.messageList?.take(currentTick) ?: emptyList()
                // Earlier messages keep isShowMan only if they are isEnd, and the newest message
                // always gets it. With currentTick 3, messages 1 and 2 follow their isEnd flags
                // and message 3 is set to true.
                list.forEach { message -> message.isShowMan = message.isEnd }
                if (list.isNotEmpty()) list.last().isShowMan = true
                emit(list)

                // getShowTime() is scaled by 1000 into milliseconds, so a value of 1.5 waits 1500
                // ms before the next message.
                if (list.isNotEmpty()) delay((list.last().getShowTime() * 1000).toLong())
                else delay(100L)
            }
        }

        emitJob = scope.launch {
            messagesFlow.collect { list ->
                messageListAdapter?.setMessageList(list)
                binding.welcomeRecyclerView.smoothScrollToPosition((binding.welcomeRecyclerView.adapter?.itemCount ?: 0) - 1)
            }
        }
    }

    override fun onStop() {

        try {
            currentTick = 0
            // Cancels only the reveal coroutine and leaves superJob active, so the scope can
            // launch again on the next resume.
            superJob.cancelChildren()
        } catch (e: Exception) {}

        Log.d("_welcome_", "onStop: $pageIndex")

        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(pageIndex: Int) =
            WelcomeAnimationFragment().apply {
                // The page index is stored in the arguments so it survives fragment recreation,
                // and onCreate reads it back from there.
                arguments = Bundle().apply { putInt(ARG_PAGE_INDEX, pageIndex) }
            }
    }
}
