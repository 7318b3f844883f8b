/*
 * Renders a growing chat-like list of welcome rows of three kinds: text messages, an animation row
 * and a "next" button. The caller feeds the whole message list to setMessageList, which appends
 * only its last element and may first rebind the previous last row. That rebind shows or hides the
 * man image on the row, depending on whether it ends a block. Clicks on the next row go to the
 * delegate set through setDelegate, which should be set before that row is bound.
 */
package com.telletor.wingoplan.ui.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.databinding.CellWelcomeLottieBinding
import com.telletor.wingoplan.databinding.CellWelcomeMessageBinding
import com.telletor.wingoplan.databinding.CellWelcomeNextBinding
import com.telletor.wingoplan.models.welcome.MessageType
import com.telletor.wingoplan.models.welcome.WelcomeMessage

class WelcomeMessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    private var dataSet: MutableList<WelcomeMessage> = mutableListOf()
    private var delegate: WelcomeActivityDelegate? = null
    /**
     * Remembers the isShowMan value of the last row as it was last bound, so setMessageList can
     * tell whether that row must be redrawn.
     */
    private var lastBoundShowMan = false

    /**
     * The view type is the enum ordinal, so each MessageType maps to exactly one holder class, and
     * the casts in onBindViewHolder match.
     */
    override fun getItemViewType(position: Int): Int = when(dataSet[position].type) {
        MessageType.Message -> MessageType.Message.ordinal
        MessageType.Next -> MessageType.Next.ordinal
        MessageType.Lottie -> MessageType.Lottie.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            MessageType.Message.ordinal -> {
                val view = inflater.inflate(R.layout.cell_welcome_message, parent, false)
                ViewHolderMessage(view)
            }
            MessageType.Lottie.ordinal -> {
                val view = inflater.inflate(R.layout.cell_welcome_lottie, parent, false)
                ViewHolderLottie(view)
            }
            MessageType.Next.ordinal -> {
                val view = inflater.inflate(R.layout.cell_welcome_next, parent, false)
                ViewHolderNext(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.cell_welcome_message, parent, false)
                ViewHolderMessage(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Updated only when the last position is bound, so it reflects the row that setMessageList
        // will change next.
        if (position == dataSet.lastIndex) lastBoundShowMan = dataSet[position].isShowMan
        when (dataSet[position].type) {
            MessageType.Message -> (holder as ViewHolderMessage).setup(dataSet[position])
            MessageType.Next -> (holder as ViewHolderNext).setup(delegate)
            MessageType.Lottie -> (holder as ViewHolderLottie).setup(dataSet[position])
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun setDelegate(delegate: WelcomeActivityDelegate?) {
        this.delegate = delegate
    }

    /**
     * Acts only when the incoming list is longer, and adds only its last element. For example,
     * with 3 stored rows and 5 incoming, only messages[4] is appended, and messages[3] is skipped.
     * Equal or shorter lists are ignored.
     */
    fun setMessageList(messages: List<WelcomeMessage>) {
        if (messages.size > dataSet.size) {
            // Show the man image on the previous last message only if it ends a block
            if (dataSet.lastIndex >= 0) {
                // The value captured before isShowMan is overwritten. If the new value differs,
                // the row is rebound through editMessage.
                val needEdit = lastBoundShowMan
                if (dataSet[dataSet.lastIndex].isEnd) {
                    dataSet[dataSet.lastIndex].isShowMan = true
                } else {
                    dataSet[dataSet.lastIndex].isShowMan = false
                }
                if (dataSet[dataSet.lastIndex].isShowMan != needEdit) {
                    // Passes the row itself, so editMessage copies isShowMan onto itself and
                    // triggers notifyItemChanged.
                    editMessage(dataSet.last(), dataSet.lastIndex)
                }
            }

            // Add new
            addMessage(messages.last())
        }
    }

    fun addMessage(message: WelcomeMessage) {
        dataSet.add(message)
        notifyItemInserted(dataSet.lastIndex)
    }

    /**
     * Copies only isShowMan into the stored row. Positions outside the list are ignored.
     */
    fun editMessage(message: WelcomeMessage, position: Int) {
        if (position >= 0 && position <= dataSet.lastIndex) {
            dataSet[position].isShowMan = message.isShowMan
            notifyItemChanged(position)
        }
    }

    class ViewHolderMessage(view: View) : RecyclerView.ViewHolder(view) {
        val binding: CellWelcomeMessageBinding = CellWelcomeMessageBinding.bind(view)

        fun setup(message: WelcomeMessage) {
            if (message.isStart) {
                binding.welcomeMessageStars.visibility = View.VISIBLE
            } else {
                binding.welcomeMessageStars.visibility = View.GONE
            }

            if (message.isShowMan) {
                binding.welcomeMessageImage.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the image still keeps its space and message rows
                // stay aligned whether or not the man is shown.
                binding.welcomeMessageImage.visibility = View.INVISIBLE
            }

            binding.welcomeMessageView.text = message.text

            // Runs on every bind with the flag set, so the appear animation plays again when the
            // row is rebound or recycled back into view.
            if (message.isAppearAnimation) {
                val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.appear_animation)
                binding.welcomeMessageLayout.startAnimation(animation)
            }
        }
    }

    class ViewHolderNext(view: View) : RecyclerView.ViewHolder(view) {
        val binding: CellWelcomeNextBinding = CellWelcomeNextBinding.bind(view)
        private var delegate: WelcomeActivityDelegate? = null

        fun setup(delegate: WelcomeActivityDelegate?) {
            this.delegate = delegate
            // With a null delegate the button text is set to null and the click does nothing.
            binding.btnNext.text = delegate?.getNextButtonTitle()
            binding.btnNext.setOnClickListener {
                delegate?.doNext()
            }
        }
    }

    class ViewHolderLottie(view: View) : RecyclerView.ViewHolder(view) {
        val binding: CellWelcomeLottieBinding = CellWelcomeLottieBinding.bind(view)

        fun setup(message: WelcomeMessage) {
            try {
                // The message text is used as the animation source. If setting it throws, the
                // catch hides the animation view instead of crashing the bind.
                binding.onboardingAnimationView.setAnimation(message.text)
                binding.onboardingAnimationView.visibility = View.VISIBLE
                if (message.isAppearAnimation) {
                    val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.appear_animation)
                    binding.welcomeLottieLayout.startAnimation(animation)
                }
            } catch (e: Exception) {
                binding.onboardingAnimationView.visibility = View.GONE
            }
        }
    }
}
