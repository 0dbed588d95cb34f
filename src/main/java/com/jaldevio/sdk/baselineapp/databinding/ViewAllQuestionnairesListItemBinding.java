/*
 * Supplies the row binding with ViewAllQuestionnairesItemVM's name, status and statusColour
 * fields, its colour and its click handler; QuestionnaireRowBinding registers the fields, writes
 * their values to the row's views and rebinds as they change.
 */
package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesItemVM;

/**
 * Binds view_all_questionnaires_list_item to a {@link ViewAllQuestionnairesItemVM}; a click on the
 * row calls onClickQuestionnaire.
 */
public class ViewAllQuestionnairesListItemBinding extends QuestionnaireRowBinding<ViewAllQuestionnairesItemVM> {

  public ViewAllQuestionnairesListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  ObservableField<String> nameOf(ViewAllQuestionnairesItemVM model) {
    return model.questionnaireName;
  }

  @Override
  ObservableField<String> statusOf(ViewAllQuestionnairesItemVM model) {
    return model.questionnaireStatus;
  }

  @Override
  ObservableInt statusColourOf(ViewAllQuestionnairesItemVM model) {
    return model.statusColour;
  }

  @Override
  int colourOf(ViewAllQuestionnairesItemVM model) {
    return model.getColour();
  }

  /**
   * Called only while a model is set, because the row binding drops a click that arrives with no
   * model before it gets here, so model is not null.
   */
  @Override
  void clicked(ViewAllQuestionnairesItemVM model, View view) {
    model.onClickQuestionnaire(view);
  }
}
