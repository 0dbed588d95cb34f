package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

/**
 * Typed binding of the home_notification_questionnaire layout; the subclass implements it.
 */
public abstract class HomeNotificationQuestionnaireBinding extends QuestionnaireRowBinding<NotificationQuestionItemVM> {

  protected HomeNotificationQuestionnaireBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
