/*
 * Forwards keyboard Handler messages to the keyboard's show, hide and editor listeners, returning
 * true so handled codes count as consumed.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardHandlerCallback implements Handler.Callback {
	final UPSaftyKeyboard keyboard;

	UPSaftyKeyboardHandlerCallback(UPSaftyKeyboard upSaftyKeyboard) {
		keyboard = upSaftyKeyboard;
	}

	// 0: keyboard shown, 1: keyboard hidden, 2: editor content changed (state in arg1)
	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (keyboard.onShowListener != null) {
				keyboard.onShowListener.onShow();
			}
			return true;

		case 1:
			if (keyboard.onHideListener != null) {
				keyboard.onHideListener.onHide();
			}
			// Input is cleared on hide even when no hide listener is set.
			keyboard.clearInput();
			return true;

		case 2:
			if (keyboard.onEditorListener != null) {
				// editorState is updated only when an editor listener exists; otherwise arg1 is
				// dropped.
				keyboard.editorState = message.arg1;
				keyboard.onEditorListener.onEditorChanged(keyboard.editorState);
			}
			return true;
		}
		// Other codes fall through to the Handler's own handleMessage.
		return false;
	}

}
