/*
 * Plays a sound resource through one MediaPlayer kept in the companion. Playback is skipped when
 * the sound setting is off, and any exception thrown while creating the player is ignored.
 */
package com.telletor.wingoplan.data

import android.content.Context
import android.media.MediaPlayer
import com.telletor.wingoplan.application.AppInstance

class AudioManager {
    companion object {
        /**
         * Shared by all callers, and each play call replaces it with a new player.
         */
        private var player: MediaPlayer? = null
        private fun stop() {
            player?.let {
                try {
                    it.stop()
                    it.release()
                } catch (e: Exception) {
                }
            }
            player = null
        }

        fun play(context: Context, sound: Int) {
            if (!AppInstance.dataManager.isSound()) {
                return
            }
            try {
                // MediaPlayer.create returns null when the resource cannot be loaded, so the
                // listeners below are attached only when it succeeds.
                player = MediaPlayer.create(context, sound)
                player?.let {
                    it.setOnPreparedListener { player -> player.start() }
                    // Stops and releases the player once the sound has played to the end.
                    it.setOnCompletionListener { player ->
                        player.stop()
                        player.release()
                    }
                    // Resets the player and returns false, which reports the error as not handled.
                    it.setOnErrorListener { player, _, _ ->
                        player.reset()
                        return@setOnErrorListener false
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
