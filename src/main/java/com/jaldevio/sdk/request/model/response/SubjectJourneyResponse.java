package com.jaldevio.sdk.request.model.response;

import com.jaldevio.sdk.request.model.*;
import java.util.List;

/**
 * Wraps a list of EventApiModel events.
 */
public class SubjectJourneyResponse {
    public List<EventApiModel> Events;
}
