/*
 * Holds one welcome message with its text, position flags and kind, and derives its show time;
 * isShowMan and isAppearAnimation can change after creation.
 */
package com.telletor.wingoplan.models.welcome

data class WelcomeMessage(
    val text: String,
    val isStart: Boolean = false,
    val isEnd: Boolean = false,
    val isFastTime: Boolean = false,
    val type: MessageType = MessageType.Message,
    var isShowMan: Boolean = false,
    var isAppearAnimation: Boolean = false
){

    /**
     * Message gives 0.05 when isFastTime is set, else 1.2; Next is always 0.05 and Lottie always
     * 1.2, ignoring isFastTime.
     */
    fun getShowTime(): Double = when(type){
        MessageType.Message -> if (isFastTime) 0.05 else 1.2
        MessageType.Next -> 0.05
        MessageType.Lottie -> 1.2
    }
}
