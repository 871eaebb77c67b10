/* Stand-in for Firebase Analytics' Kotlin helpers (see FirebaseAnalytics). */
@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance()

class ParametersBuilder {
    val bundle = Bundle()

    // Strings only; the library also takes numbers.
    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
