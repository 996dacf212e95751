/*
 * Polls a condition for up to 10 seconds. Between checks it runs the main looper for 10 ms, so
 * callbacks posted there get delivered. When time runs out it fails with timed out.
 */
package com.elletra.edu

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}
