package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

/**
 * Binds home_notification_questionnaire to a {@link NotificationQuestionItemVM}; a click on the row calls onQuestionClicked.
 */
public class HomeNotificationQuestionnaireBindingImpl extends HomeNotificationQuestionnaireBinding {

  public HomeNotificationQuestionnaireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  protected ObservableField<String> name(NotificationQuestionItemVM model) {
    return model.questionnaireName;
  }

  @Override
  protected ObservableField<String> status(NotificationQuestionItemVM model) {
    return model.questionnaireStatus;
  }

  @Override
  protected ObservableInt statusColour(NotificationQuestionItemVM model) {
    return model.statusColour;
  }

  @Override
  protected int colour(NotificationQuestionItemVM model) {
    return model.getColour();
  }

  @Override
  protected void onClick(NotificationQuestionItemVM model, View view) {
    model.onQuestionClicked(view);
  }
}
