package com.jaldevio.sdk.baselineapp.views;

import android.databinding.InverseBindingAdapter;
import android.widget.EditText;

/**
 * The app's own binding adapters.
 */
public class BindingAdapters {

    /**
     * The text of an EditText for two-way binding; "" rather than null.
     */
    @InverseBindingAdapter(attribute = "android:text")
    public static String getText(EditText view) {
        return view.getText() == null ? "" : view.getText().toString();
    }
}
