package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for a triggered message: an order, an EvalsAllAnds flag, its translations and its
 * conditions.
 */
public class TriggeredMessageApiModel {
    public int Order;
    public boolean EvalsAllAnds;
    public List<TranslationApiModel> Translations;
    public List<TriggeredMessageConditionApiModel> Conditions;
}
