package com.jaldevio.sdk.baselineapp.views;

/**
 * Told about each key of a {@link KeypadView}.
 */
public interface IKeypadListener {

    /** @param key the key pressed: a digit, or {@link KeypadView#KEY_DELETE} */
    void onKeyPressed(String key);

    /** @param code the whole code typed so far */
    void codeUpdated(String code);
}
