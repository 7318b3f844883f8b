/*
 * Builds fixed welcome scenes, each pairing a .json animation file name with an ordered list of
 * messages whose text is read from string resources. createByNumber maps indexes 0 to 4 to these
 * scenes; each of them ends with a text line flagged isEnd and isFastTime, then an empty-text Next
 * entry.
 */
package com.telletor.wingoplan.models.welcome

import android.content.res.Resources
import com.telletor.wingoplan.R

data class WelcomeScene(
    val animationName: String,
    val messageList: List<WelcomeMessage>
){
    companion object {
        /**
         * Builds a fresh list on every call. For example, index 1 yields wingo1d.json and six
         * entries: five text messages, then Next.
         */
        fun createByNumber(index: Int, resources: Resources): WelcomeScene {
            val messageList: MutableList<WelcomeMessage> = mutableListOf()
            // Declared without a value, so every when branch, else included, must assign it
            // exactly once or the code will not compile.
            val animationName: String
            when(index){
                0 -> {
                    // Scene 0 has an empty animation name, like the else branch, so the name alone
                    // does not tell it from an unknown index.
                    animationName = ""
                    messageList.apply {
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_11)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_12)))
                        // The last text line has isFastTime, so getShowTime gives it 0.05 instead
                        // of 1.2.
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_13), isEnd = true, isFastTime = true))
                        // The Next entry has no text; its 0.05 show time comes from its type
                        // alone.
                        add(WelcomeMessage("", type = MessageType.Next))
                    }
                }
                1 -> {
                    animationName = "wingo1d.json"
                    messageList.apply {
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_22)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_23), isEnd = true))
                        // isEnd on the line before and isStart here mark a boundary inside the
                        // scene: two lines, then three.
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_25), isStart = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_26)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_27), isEnd = true, isFastTime = true))
                        add(WelcomeMessage("", type = MessageType.Next))
                    }
                }
                2 -> {
                    animationName = "wingo2d.json"
                    messageList.apply {
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_31)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_32)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_33), isEnd = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_35)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_36), isEnd = true, isFastTime = true))
                        add(WelcomeMessage("", type = MessageType.Next))
                    }
                }
                3 -> {
                    animationName = "wingo3d.json"
                    // Scene 3 alternates isEnd and isStart over six text lines, forming three
                    // two-line blocks before Next.
                    messageList.apply {
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_41)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_42), isEnd = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_43), isStart = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_44), isEnd = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_45), isStart = true))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_46), isEnd = true, isFastTime = true))
                        add(WelcomeMessage("", type = MessageType.Next))
                    }
                }
                4 -> {
                    animationName = "wingo4d.json"
                    messageList.apply {
                        // Only the last of these four text lines is fast, so three show at 1.2 and
                        // one at 0.05.
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_51)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_52)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_53)))
                        add(WelcomeMessage(resources.getString(R.string.onboarding_scene_54), isEnd = true, isFastTime = true))
                        add(WelcomeMessage("", type = MessageType.Next))
                    }
                }
                else -> {animationName = ""}
            }
            // The scene stores this same list object, typed as a read-only List.
            return WelcomeScene(animationName, messageList)
        }
    }
}
