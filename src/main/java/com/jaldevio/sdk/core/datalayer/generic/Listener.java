package com.jaldevio.sdk.core.datalayer.generic;

/**
 * Callback of the data layers' get and listen methods. It is always called on the main thread.
 */
public interface Listener<T> {
    void onResult(T result);
}
