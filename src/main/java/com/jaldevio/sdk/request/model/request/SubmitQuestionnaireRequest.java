package com.jaldevio.sdk.request.model.request;

import com.jaldevio.sdk.request.model.*;

/**
 * Wraps a SubmitQuestionnaireRequestApiModel in its single Body field.
 */
public class SubmitQuestionnaireRequest {
    public SubmitQuestionnaireRequestApiModel Body;
}
