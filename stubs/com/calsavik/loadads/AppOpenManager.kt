// Stand-in for the app-open ad manager of the outside ads library com.calsavik.loadads, which no
// registry here serves. It shows no app-open ad.
package com.calsavik.loadads

import android.app.Application

class AppOpenManager private constructor() {

    fun init(application: Application, adUnitId: String, onAdDismissed: (() -> Unit)?) {
        onAdDismissed?.invoke()
    }

    companion object {
        var IS_SPLASH = false

        private val instance = AppOpenManager()

        fun getInstance(): AppOpenManager = instance
    }
}
