/*
 * Hosts the screen opened after the splash. Its Compose content is only the app name inside
 * CableCustomerTheme, which the splash tests check as the sole visible text.
 */
package com.jalroza.customer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.jalroza.customer.ui.theme.CableCustomerTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CableCustomerTheme {
                Text(stringResource(R.string.app_name))
            }
        }
    }
}
