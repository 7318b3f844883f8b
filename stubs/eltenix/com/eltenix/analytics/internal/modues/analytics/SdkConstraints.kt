// Stand-in for the part of the com.eltenix analytics SDK the app's copy of its code calls (the SDK
// itself is not available): only the members it uses.
package com.eltenix.analytics.internal.modues.analytics

object SdkConstraints {
    // The purchases module asks for analytics 2.5.0 or higher (Core.initialize).
    const val sdkVersion = "2.5.0"
}
