/* Stand-in for Firebase's Kotlin entry point; the Firebase project and servers can't be had here. */
package com.google.firebase.ktx

object Firebase
