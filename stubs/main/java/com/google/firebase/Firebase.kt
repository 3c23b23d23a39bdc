// Stand-in for Firebase (firebase-common): the receiver of the Firebase Kotlin extension
// properties (Firebase.crashlytics, Firebase.analytics).
package com.google.firebase

object Firebase
