/*
 * Draws the splash as one centered column: logo, title, subtitle and current version, then extras
 * chosen by state. The caller owns the state and update info and handles both button presses.
 */
package com.jalroza.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.*

@Composable
internal fun SplashScreen(
    state: SplashState,
    updateInfo: AppUpdateInfo?,
    currentVersion: String,
    onUpdateClick: () -> Unit,
    onStartClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        // The logo has no content description, so it adds no text to the semantics tree.
        Image(painterResource(R.drawable.splash_logo), null)
        Text(stringResource(R.string.splash_title))
        Text(stringResource(R.string.splash_subtitle))
        Text(stringResource(R.string.splash_version, currentVersion))

        // Any state other than these two shows only the header. A null updateInfo puts an empty
        // version into the update message.
        if (state == SplashState.Checking) {
            CircularProgressIndicator()
            Text(stringResource(R.string.splash_loading))
        } else if (state == SplashState.UpdateAvailable) {
            Text(stringResource(R.string.update_title))
            Text(stringResource(R.string.update_message, updateInfo?.version.orEmpty()))
            Button(onUpdateClick) { Text(stringResource(R.string.update_now)) }
            OutlinedButton(onStartClick) { Text(stringResource(R.string.update_later)) }
        }
    }
}
