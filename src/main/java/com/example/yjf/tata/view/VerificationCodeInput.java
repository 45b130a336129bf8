/*
 * Builds six one-character numeric EditText children in an equal-width row. Each box's watcher,
 * once a character lands, joins the text of all six boxes. Six characters in total fire the
 * listener; otherwise focus moves to the box after the one just edited. next() reads children 0 to
 * 5 as the boxes.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The code boxes: one digit a box; a digit moves on to the next box, and the last one filled hands the whole
 * code to the listener.
 */
public class VerificationCodeInput extends LinearLayout {
    private static final int BOXES = 6;

    public interface Listener {
        void onComplete(String content);
    }

    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++) {
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box makes the joined length equal the number of filled boxes.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box (length 0) does nothing, so focus does not move back on
                    // delete.
                    if (s.length() > 0) {
                        next(box);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally among the six boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    private void next(EditText box) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < BOXES; i++) {
            code.append(((EditText) getChildAt(i)).getText());
        }
        int index = indexOfChild(box);
        // The code is complete only when all six boxes hold a character. Boxes filled out of order
        // still fire once the last empty one is filled.
        if (code.length() == BOXES) {
            if (listener != null) {
                listener.onComplete(code.toString());
            }
        } else if (index < BOXES - 1) {
            getChildAt(index + 1).requestFocus();
        }
    }
}
