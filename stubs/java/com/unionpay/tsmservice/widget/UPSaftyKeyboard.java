/* Stand-in for the UnionPay TSM SDK's safety keyboard (not served): the widget whose message handler,
 * UPSaftyKeyboard$1, the project holds. It shows and hides itself and reports the editor's state through
 * that handler on the main looper. */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

public class UPSaftyKeyboard {
    static final int MSG_SHOW = 0;
    static final int MSG_HIDE = 1;
    static final int MSG_EDITOR_STATE = 2;

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int state);
    }

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorChangedListener onEditorChangedListener;
    int editorState;
    boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboard$1(this));

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    public void setOnEditorChangedListener(OnEditorChangedListener listener) {
        onEditorChangedListener = listener;
    }

    public void show() {
        showing = true;
        handler.sendEmptyMessage(MSG_SHOW);
    }

    public void hide() {
        handler.sendEmptyMessage(MSG_HIDE);
    }

    /** The editor (the keyboard's input) reports its state, e.g. how many characters it holds. */
    public void editorChanged(int state) {
        handler.sendMessage(handler.obtainMessage(MSG_EDITOR_STATE, state, 0));
    }

    /** The hide's own work, after the hide listener. */
    void handleHidden() {
        showing = false;
    }
}
