package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder grouping a list of JourneyApiModel under one id and name.
 */
public class JourneyGroupApiModel {
    public String Id;
    public String Name;
    public List<JourneyApiModel> Journeys;
}
