/*
 * Steps of the splash flow, set by the activity's update check.
 */
package com.jalroza.customer

internal enum class SplashState {
    Checking,
    UpdateAvailable,
    Ready,
}
