/*
 * Holds a server-reported app version and the link to its download.
 */
package com.jalroza.customer

internal data class AppUpdateInfo(
    val version: String,
    val apkUrl: String,
)
