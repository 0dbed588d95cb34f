/*
 * Supplies the row binding with NotificationQuestionItemVM's name, status and statusColour fields,
 * its colour and its click handler; QuestionnaireRowBinding registers the fields, writes their
 * values to the row's views and rebinds as they change.
 */
package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

/**
 * Binds home_notification_questionnaire to a {@link NotificationQuestionItemVM}; a click on the
 * row calls onQuestionClicked.
 */
public class HomeNotificationQuestionnaireBinding extends QuestionnaireRowBinding<NotificationQuestionItemVM> {

  public HomeNotificationQuestionnaireBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  ObservableField<String> nameOf(NotificationQuestionItemVM model) {
    return model.questionnaireName;
  }

  @Override
  ObservableField<String> statusOf(NotificationQuestionItemVM model) {
    return model.questionnaireStatus;
  }

  @Override
  ObservableInt statusColourOf(NotificationQuestionItemVM model) {
    return model.statusColour;
  }

  /**
   * getColour() is the value painted on the colour mark; statusColour is only watched, and a
   * change to it makes the row call this again.
   */
  @Override
  int colourOf(NotificationQuestionItemVM model) {
    return model.getColour();
  }

  @Override
  void clicked(NotificationQuestionItemVM model, View view) {
    model.onQuestionClicked(view);
  }
}
