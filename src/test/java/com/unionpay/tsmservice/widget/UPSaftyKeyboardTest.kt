/*
 * Robolectric test of UPSaftyKeyboard's listeners. Show, each typed or deleted character and hide
 * are expected to fire in that order. Each edit reports the input length, and the input is still
 * present when the hide listener runs.
 */
package com.unionpay.tsmservice.widget

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UPSaftyKeyboardTest {

    @Test
    fun showTypeAndHideReachTheListenersInOrder() {
        val events = ArrayList<String>()
        val keyboard = UPSaftyKeyboard()
        keyboard.setOnShowListener { events.add("show") }
        keyboard.setOnEditorListener { events.add("length $it") }
        keyboard.setOnHideListener { events.add("hide ${keyboard.input}") }
        keyboard.show()
        "12".forEach(keyboard::type)
        keyboard.delete()
        keyboard.hide()
        // A keyboard that is never shown is expected to ignore typing and keep editorState at 0.
        val silent = UPSaftyKeyboard().apply { type('7') }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show", "length 1", "length 2", "length 1", "hide 1"), events)
        // Once hide has run, the input is expected to be empty.
        assertEquals("", keyboard.input)
        assertEquals(0, silent.editorState)
    }
}
