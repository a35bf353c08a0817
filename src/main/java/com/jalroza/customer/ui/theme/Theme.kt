/*
 * Supplies the app's Material 3 theme, picking either a wallpaper-based or a fixed brand color
 * scheme and laying a Surface under all content.
 */
package com.jalroza.customer.ui.theme

import android.os.Build
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

private val BrandColors = lightColorScheme(
    primary = Color(0xFF1E5AC8),
    secondary = Color(0xFF0B1F4B),
    tertiary = Color(0xFFFFC629),
    surface = Color(0xFFF5F7FB),
    onSurface = Color(0xFF14182B),
    onSurfaceVariant = Color(0xFF5F6578),
)

@Composable
fun CableCustomerTheme(dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    // Dynamic color needs Android 12 (S) or newer. On older devices, or with dynamicColor false,
    // BrandColors applies, and its unset roles keep lightColorScheme defaults.
    val dynamic = dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    MaterialTheme(if (dynamic) dynamicLightColorScheme(LocalContext.current) else BrandColors) {
        Surface(content = content)
    }
}
