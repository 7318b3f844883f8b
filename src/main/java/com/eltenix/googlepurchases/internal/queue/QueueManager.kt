/*
 * Runs submitted blocks on two separate single-thread executors: incoming work and restore work
 * each execute one at a time in submission order, independently of each other.
 */
package com.eltenix.googlepurchases.internal.queue

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class QueueManager {

    companion object {

        private val incomingExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        private val restoreExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        fun runIncoming(block: () -> Unit) {
            incomingExecutor.execute { block() }
        }

        fun runIncomingRestore(block: () -> Unit) {
            restoreExecutor.execute { block() }
        }
    }

}
