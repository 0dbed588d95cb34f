package com.jaldevio.sdk.baselineapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaldevio.sdk.baselineapp.R;

/**
 * A numeric keypad: digits 0-9 and a delete key. It keeps the code typed so far and sends the
 * whole code to its listener on each key. Each key button carries its key as its tag.
 */
public class KeypadView extends LinearLayout {

    public static final String KEY_DELETE = "DEL";

    private static final String[][] ROWS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {null, "0", KEY_DELETE}
    };

    private IKeypadListener listener;
    private String code = "";
    /** 0 means no limit. */
    private int maxLength = 0;

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                View cell;
                if (key == null) {
                    cell = new View(context);
                } else {
                    Button button = new Button(context);
                    button.setText(KEY_DELETE.equals(key) ? context.getString(R.string.keypad_delete) : key);
                    button.setTag(key);
                    button.setOnClickListener(v -> onKey(key));
                    cell = button;
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKeypadListener(IKeypadListener listener) {
        this.listener = listener;
    }

    /**
     * @param maxLength the longest code accepted; further digits are ignored. 0 means no limit.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Forgets the code typed so far. */
    public void clear() {
        code = "";
    }

    private void onKey(String key) {
        if (KEY_DELETE.equals(key)) {
            if (code.isEmpty()) {
                return;
            }
            code = code.substring(0, code.length() - 1);
        } else {
            if (maxLength > 0 && code.length() >= maxLength) {
                return;
            }
            code = code + key;
        }
        if (listener != null) {
            listener.onKeyPressed(key);
            listener.codeUpdated(code);
        }
    }
}
