/*
 * Static helpers that search a list of custom fields by name, plus a launcher for the home screen.
 * The launcher also opens the training questionnaire when a stored preference records training as
 * not done.
 */
package com.jaldevio.sdk.baselineapp.utils;

import android.content.Context;
import android.content.Intent;

import com.jaldevio.sdk.baselineapp.questionnaires.QuestionnaireActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticObject;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsParam;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.CustomField;

import java.util.List;

public class SubjectUtils {

    /**
     * Scans in list order and stops at the first entry whose name matches.
     */
    public static boolean customFieldExists(List<CustomField> customFields, String field) {
        boolean customFieldExists = false;
        for(CustomField customField : customFields) {
            if(customField.realmGet$name().equals(field)) {
                customFieldExists = true;
                break;
            }
        }
        return customFieldExists;
    }

    /**
     * True only if one single entry matches both name and value. An entry with the right name but
     * another value does not end the scan, so a later duplicate name can still match.
     */
    public static boolean customFieldEqualsValue(List<CustomField> customFields, String field, String value) {
        boolean customFieldEqualsValue = false;
        for(CustomField customField : customFields) {
            if(customField.realmGet$name().equals(field) && customField.realmGet$value().equals(value)) {
                customFieldEqualsValue = true;
                break;
            }
        }
        return customFieldEqualsValue;
    }

    /**
     * Null entries are skipped, and the first name match wins. An empty string comes back when
     * nothing matches, so a missing field looks the same as an empty value.
     */
    public static String getCustomFieldValue(List<CustomField> customFields, String name) {
        for(CustomField customField : customFields) {
            if(customField != null && customField.realmGet$name().equals(name)) {
                return customField.realmGet$value();
            }
        }
        return "";
    }

    //Start HomeScreen Activity and initial training questionnaire
    public static void startHomeScreen(Context context) {
        // HomeActivity is started before training, so it sits beneath the questionnaire and is
        // shown once training finishes.
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
        // Training starts only if the stored value is exactly "false"; any other value skips it.
        String trainingComplete = SharedPrefHelper.getString(context, Constants.TRAINING_CUSTOM_FIELD);
        // check if training questionnaire has been already completed else start it first
        if (trainingComplete.equals("false")){
            startTraining(context);
        }
    }

    private static void startTraining(Context context) {
        // Turns the training questionnaire's global id into its local id, then logs a start event
        // before launching it.
        Intent intent = QuestionnaireActivity.launchQuestionnaire(context, SubjectDataLayer.getQuestionnaireIdFromGlobalId(context, Constants.TRAINING_QUESTIONNAIRE_GLOBAL_ID));
        AnalyticsHelper.getInstance(context).logEvent(AnalyticsEvent.SUBJECT_QUESTIONNAIRE_START, new AnalyticObject(AnalyticsParam.QUESTIONNAIRE_NAME, "Training"));

        context.startActivity(intent);
    }
}
