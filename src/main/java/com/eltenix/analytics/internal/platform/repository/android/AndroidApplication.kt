package com.eltenix.analytics.internal.platform.repository.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.eltenix.analytics.internal.modues.analytics.SdkConstraints

/**
 * Reads identity and version details of the host app from its Context. Every getter queries the
 * PackageManager on each access, and nothing is cached.
 */
internal class AndroidApplication(
    private val context: Context
) {
    companion object {
        private const val DEFAULT_VERSION_CODE = 0L
        private const val DEFAULT_VERSION_NAME = ""
        private const val DEFAULT_INSTALL_SOURCE = ""
    }

    private val packageManger
        get() = context.packageManager

    /**
     * Get the package name of the application.
     */
    val packageName: String get() = context.packageName

    /**
     * Get the package name of the installer of the application, or an empty string if it is unknown.
     */
    val installSource: String
        /**
         * The suppressions cover the deprecated pre-R call and the R-only call. The SDK_INT check
         * keeps each call on the API levels where it exists.
         */
        @Suppress("DEPRECATION")
        @SuppressLint("NewApi")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManger.getInstallSourceInfo(
                context.packageName
            ).initiatingPackageName
        }
        else {
            packageManger.getInstallerPackageName(
                context.packageName
            )
        } ?: DEFAULT_INSTALL_SOURCE

    /**
     * Get the platform engine of the SDK.
     */
    val platformEngine: String get() = "Native"

    /**
     * Get the version code of the application.
     */
    val versionCode: Long
        get() {
            // An unknown package yields 0 instead of throwing.
            return try {
                packageManger.getPackageInfo(
                    context.packageName,
                    0
                ).longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                return DEFAULT_VERSION_CODE
            }
        }

    /**
     * Get the version name of the application.
     */
    val versionName: String
        get() {
            // Lookup failures yield an empty string instead of propagating.
            return try {
                packageManger.getPackageInfo(
                    context.packageName,
                    0
                ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                DEFAULT_VERSION_NAME
            } catch (e: IllegalStateException) {
                DEFAULT_VERSION_NAME
            }
        }

    /**
     * Get the current version code of ElteNix SDK.
     */
    val sdkVersionCode: Long get() = 1L

    /**
     * Get the current version name of ElteNix SDK.
     */
    val sdkVersionName get() = SdkConstraints.sdkVersion
}
