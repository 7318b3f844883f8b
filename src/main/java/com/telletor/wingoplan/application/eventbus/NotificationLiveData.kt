/*
 * A LiveData of String messages; setNotification posts through postValue, so any thread may
 * publish.
 */
package com.telletor.wingoplan.application.eventbus

import androidx.lifecycle.LiveData

class NotificationLiveData : LiveData<String>() {
    fun setNotification(message: String) {
        postValue(message)
    }
}
