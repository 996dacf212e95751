// Stand-in for UnionPay's safety keyboard, whose SDK no registry here serves.
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

public class UPSaftyKeyboard {

	public interface OnShowListener {
		void onShow();
	}

	public interface OnHideListener {
		void onHide();
	}

	public interface OnEditorListener {
		void onEditorChanged(int length);
	}

	OnShowListener onShowListener;
	OnHideListener onHideListener;
	OnEditorListener onEditorListener;
	int editorState;

	private final StringBuilder input = new StringBuilder();
	private final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboardHandlerCallback(this));

	void clearInput() {
		input.setLength(0);
	}

	public void setOnShowListener(OnShowListener listener) {
		onShowListener = listener;
	}

	public void setOnHideListener(OnHideListener listener) {
		onHideListener = listener;
	}

	public void setOnEditorListener(OnEditorListener listener) {
		onEditorListener = listener;
	}

	public void show() {
		handler.sendEmptyMessage(0);
	}

	public void hide() {
		handler.sendEmptyMessage(1);
	}

	public void type(char key) {
		input.append(key);
		editorChanged();
	}

	public void delete() {
		if (input.length() > 0) {
			input.setLength(input.length() - 1);
			editorChanged();
		}
	}

	public String getInput() {
		return input.toString();
	}

	private void editorChanged() {
		handler.obtainMessage(2, input.length(), 0).sendToTarget();
	}
}
