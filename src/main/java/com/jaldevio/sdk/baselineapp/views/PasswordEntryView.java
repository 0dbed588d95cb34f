/*
 * The constructor sets the input type and IME action after the superclass has read the XML
 * attributes, so these values override any set in layouts.
 */
package com.jaldevio.sdk.baselineapp.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthVM;

/**
 * Password field of the site login. The keyboard's "done" action logs in through the bound
 * model.
 */
public class PasswordEntryView extends AppCompatEditText {

    @Nullable
    private SiteAuthVM model;

    public PasswordEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Returning true consumes the done action. With no model bound, or for any other action,
        // it returns false so the default editor handling runs.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && model != null) {
                model.onSiteLoginClicked(this);
                return true;
            }
            return false;
        });
    }

    /**
     * Passing null detaches the model; until a model is set, done does nothing here.
     */
    public void setModel(@Nullable SiteAuthVM model) {
        this.model = model;
    }
}
