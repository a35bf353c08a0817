/*
 * Shows a splash screen while it asks a server for the latest customer app version, then either
 * offers an update or moves on to the main screen. The network call runs on the IO dispatcher
 * inside the lifecycle scope. Its result sets two Compose state fields that the screen reads. If
 * the reported version is newer than the built-in one, the screen offers an update. Otherwise the
 * state becomes Ready and the main activity opens after a short pause.
 */
package com.jalroza.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.jalroza.customer.ui.theme.CableCustomerTheme
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SplashActivity : ComponentActivity() {
    /**
     * Starts at Checking; each assignment from the coroutine recomposes SplashScreen.
     */
    private var currentState by mutableStateOf(SplashState.Checking)
    /**
     * Stays null unless a newer version was found, so until then the update click does nothing.
     */
    private var updateInfo by mutableStateOf<AppUpdateInfo?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CableCustomerTheme(dynamicColor = false) {
                SplashScreen(
                    state = currentState,
                    updateInfo = updateInfo,
                    currentVersion = "1.0",
                    onUpdateClick = {
                        updateInfo?.apkUrl?.let(::openUpdateUrl)
                    },
                    onStartClick = ::openMainActivity,
                )
            }
        }

        // Only the fetch moves to IO; state writes and activity launches stay on the main thread.
        // The coroutine is cancelled with the activity.
        lifecycleScope.launch {
            val latestUpdate = withContext(Dispatchers.IO) {
                fetchLatestCustomerApp()
            }

            // A failed or malformed check returns null and is handled like "no update", so the app
            // still continues.
            if (latestUpdate != null && isNewerVersion(latestUpdate.version, "1.0")) {
                updateInfo = latestUpdate
                currentState = SplashState.UpdateAvailable
            } else {
                currentState = SplashState.Ready
                // Keeps the Ready state visible for 1.4 seconds before leaving.
                delay(1400)
                openMainActivity()
            }
        }
    }

    private fun openUpdateUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    private fun fetchLatestCustomerApp(): AppUpdateInfo? {
        // A connection that is not HTTP gives null instead of throwing.
        val connection = URL(APP_VERSION_URL).openConnection() as? HttpURLConnection ?: return null

        return try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 7000
            connection.readTimeout = 7000
            connection.doInput = true

            // I/O failures, error status codes and invalid JSON all reach the catch and yield
            // null.
            val response = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(response)
            // Missing keys read as empty strings, so an absent or blank field means no update
            // info.
            val version = json.optString("version").trim()
            val apkUrl = json.optString("apk_url").trim()

            if (version.isBlank() || apkUrl.isBlank()) {
                null
            } else {
                AppUpdateInfo(version = version, apkUrl = apkUrl)
            }
        } catch (_: Exception) {
            null
        } finally {
            // Runs on every path, including after an exception.
            connection.disconnect()
        }
    }

    // Compares numeric parts split on '.', '-' or '_'; missing or non-numeric parts count as 0.
    private fun isNewerVersion(serverVersion: String, currentVersion: String): Boolean {
        // For example, "1.2-beta3" becomes [1, 2, 3] and "1.0" becomes [1, 0]; 1 equals 1, then 2
        // > 0 returns true.
        val server = serverVersion.split(".", "-", "_").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val current = currentVersion.split(".", "-", "_").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val maxParts = maxOf(server.size, current.size)

        // The shorter list is padded with zeros, so "1" against "1.0" finds no difference and
        // returns false.
        for (index in 0 until maxParts) {
            val serverPart = server.getOrElse(index) { 0 }
            val currentPart = current.getOrElse(index) { 0 }

            if (serverPart > currentPart) {
                return true
            }

            if (serverPart < currentPart) {
                return false
            }
        }

        return false
    }

    companion object {
        private const val APP_VERSION_URL = "https://updates.example/app-version?type=customer"
    }
}
