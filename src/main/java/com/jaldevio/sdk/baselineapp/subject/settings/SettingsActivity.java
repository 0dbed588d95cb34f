package com.jaldevio.sdk.baselineapp.subject.settings;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): the subject's site languages; choosing one stores it with LocaleHelper.setLocale and calls BaselineApplication.restartApp.
/**
 * The subject's settings.
 */
public class SettingsActivity extends BaseSubjectActivity {
}
