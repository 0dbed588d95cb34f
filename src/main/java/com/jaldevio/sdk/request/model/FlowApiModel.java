/*
 * Plain public-field holder pairing a flow id and a published questionnaire id with a list of
 * FlowStepApiModel steps.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class FlowApiModel {
    public String Id;
    public String PublishedQuestionnaireId;
    public List<FlowStepApiModel> FlowSteps;
}
