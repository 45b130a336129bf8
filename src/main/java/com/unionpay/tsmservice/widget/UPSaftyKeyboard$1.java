/*
 * Routes keyboard handler messages to listeners: code 0 reports showing, 1 reports hiding, 2
 * passes a new editor state from arg1.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
	final UPSaftyKeyboard keyboard;

	UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		// Returning false leaves unknown codes to the Handler's own handleMessage.
		default:
			return false;
		case 2:
			if (this.keyboard.onEditorChangedListener != null) {
				// The state is stored only when a listener is set.
				this.keyboard.editorState = message.arg1;
				this.keyboard.onEditorChangedListener.onEditorChanged(this.keyboard.editorState);
			}
			return true;
		case 1:
			if (this.keyboard.onHideListener != null) {
				this.keyboard.onHideListener.onHide();
			}
			// Runs even without a hide listener.
			this.keyboard.handleHidden();
			return true;
		case 0:
			if (this.keyboard.onShowListener != null) {
				this.keyboard.onShowListener.onShow();
			}
			return true;
		}
	}
}
