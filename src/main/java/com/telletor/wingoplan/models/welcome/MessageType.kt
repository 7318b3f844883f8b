/*
 * Lists the three kinds of welcome entry, which decide a message's show time.
 */
package com.telletor.wingoplan.models.welcome

enum class MessageType{
    Message, Next, Lottie
}
