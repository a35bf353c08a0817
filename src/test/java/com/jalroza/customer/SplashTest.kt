/*
 * Robolectric tests that launch the app against a reply set on UpdateServer and read the Compose
 * screen from its semantics tree. check launches the app and advances the paused main looper until
 * loading ends; the tests then read texts, click labeled nodes and inspect the next started
 * activity.
 */
package com.jalroza.customer

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.provider.Settings.Global
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stubs.UpdateServer

const val APK = "https://updates.example/app.apk"

fun release(version: String, apk: String = APK) = 200 to """{"version": "$version", "apk_url": "$apk"}"""

/**
 * Advances the paused main looper's clock, running tasks as they fall due, without real waiting.
 */
fun idle(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // Animations off: the progress indicator's endless one would keep the looper busy.
    Global.putFloat(app.contentResolver, Global.ANIMATOR_DURATION_SCALE, 0f)
    return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

/**
 * The content view's first child hosts the Compose view that owns the semantics tree. Passing true
 * merges descendants, so a button's label appears once, on its clickable node.
 */
fun Activity.nodes() = ((findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest)
    .semanticsOwner.getAllSemanticsNodes(true)

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun Activity.texts() = nodes().flatMap { it.texts() }

// Launches the app against this reply and runs it until the check is over.
fun check(reply: Pair<Int, String>): Activity {
    UpdateServer.reply = reply
    val splash = launch()
    // Up to 300 rounds of 10 ms looper time and 10 ms real sleep; the sleep lets threads the
    // looper does not drive send their answer.
    repeat(300) {
        idle(10)
        if (splash.getString(R.string.splash_loading) !in splash.texts()) return splash
        Thread.sleep(10)
    }
    error("still checking")
}

// The README's start, with -Dversion published.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start(): Unit = check(release(System.getProperty("version", "1.0"))).run {
        println("$localClassName: ${texts()}")
        idle(1400)
        shadowOf(this).nextStartedActivity?.let { start(it).run { println("$localClassName: ${texts()}") } }
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    fun Activity.click(label: Int) = nodes().first { getString(label) in it.texts() }.config[SemanticsActions.OnClick].action!!()

    fun Activity.assertOpensMain() {
        assertTrue(isFinishing)
        assertEquals(listOf(getString(R.string.app_name)), start(shadowOf(this).nextStartedActivity).texts())
    }

    @Test
    fun launcherStartsSplashChecking() = synchronized(UpdateServer) {
        val shown = listOf(R.string.splash_title, R.string.splash_subtitle, R.string.splash_version, R.string.splash_loading)
        launch().run { assertEquals(shown.map { getString(it, "1.0") }, texts()) }
    }

    @Test
    fun newerVersionOffersUpdateNow() = check(release("1.0.1")).run {
        val shown = listOf(R.string.update_title, R.string.update_message, R.string.update_now, R.string.update_later)
        // drop(3) skips title, subtitle and version, the only header texts, since the logo carries
        // none.
        assertEquals(shown.map { getString(it, "1.0.1") }, texts().drop(3))
        click(R.string.update_now)
        val view = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to APK, view.action to view.dataString)
    }

    @Test
    fun laterOpensMain() = check(release("1.1")).run {
        click(R.string.update_later)
        assertOpensMain()
    }

    @Test
    fun noUpdateOpensMainAfterDelay() {
        // Equal or older versions, a 500 status, a non-JSON body and a blank apk_url must all
        // leave just the three header texts.
        val replies = listOf("1.0", "1.0.0", "1.0-beta", "0.9").map(::release) +
            listOf(500 to release("2.0").second, 200 to "<html>", release("2.0", " "))
        for (reply in replies) check(reply).run {
            assertEquals(reply.second, 3, texts().size)
            // Nothing has started 1300 ms after the check, yet something has by 1450 ms, which
            // bounds the splash delay to that window.
            idle(1300)
            assertNull(shadowOf(this).nextStartedActivity)
            idle(150)
            assertOpensMain()
        }
    }
}
