/*
 * Public-field holder grouping general, measurement and date-time settings with a list of
 * triggered messages.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class ConfigurationApiModel {
    public String Id;
    public GeneralSettingsApiModel GeneralSettings;
    public MeasurementSettingsApiModel MeasurementSettings;
    public DateTimeSettingsApiModel DateTimeSettings;
    public List<TriggeredMessageApiModel> TriggeredMessages;
}
