package com.jaldevio.sdk.request.model.request;

import com.jaldevio.sdk.request.model.*;

/**
 * Wraps an UpdateSubjectInformationRequestApiModel in its single Body field.
 */
public class UpdateSubjectInformationRequest {
    public UpdateSubjectInformationRequestApiModel Body;
}
