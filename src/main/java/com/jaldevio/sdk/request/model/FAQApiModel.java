/*
 * Plain holder for one FAQ entry: translated title and content, plus an int order.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class FAQApiModel {
    public String Id;
    public List<TranslationApiModel> Title;
    public List<TranslationApiModel> Content;
    public int Order;
}
