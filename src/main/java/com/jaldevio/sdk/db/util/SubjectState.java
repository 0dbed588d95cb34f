package com.jaldevio.sdk.db.util;

/**
 * State of a subject, as the server numbers it (0 means not known yet).
 */
public enum SubjectState {
    ENROLLED(1),
    WITHDRAWN(2),
    ENROLLED_DEVICE(3);

    private final int value;

    SubjectState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
