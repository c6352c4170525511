// Stand-in for the outside push library com.onesignal, which no registry here serves. It contacts
// no server and never subscribes the device.
package com.onesignal

import android.content.Context
import com.onesignal.debug.LogLevel

object OneSignal {

    object Debug {
        var logLevel: LogLevel? = null
    }

    class PushSubscription {
        val optedIn = false
    }

    class User {
        val pushSubscription = PushSubscription()
    }

    private val user = User()

    fun initWithContext(context: Context, appId: String) {
    }

    fun getUser(): User = user
}
