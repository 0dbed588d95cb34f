package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesItemVM;

/**
 * Binds view_all_questionnaires_list_item to a {@link ViewAllQuestionnairesItemVM}; a click on the row calls onClickQuestionnaire.
 */
public class ViewAllQuestionnairesListItemBindingImpl extends ViewAllQuestionnairesListItemBinding {

  public ViewAllQuestionnairesListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  protected ObservableField<String> name(ViewAllQuestionnairesItemVM model) {
    return model.questionnaireName;
  }

  @Override
  protected ObservableField<String> status(ViewAllQuestionnairesItemVM model) {
    return model.questionnaireStatus;
  }

  @Override
  protected ObservableInt statusColour(ViewAllQuestionnairesItemVM model) {
    return model.statusColour;
  }

  @Override
  protected int colour(ViewAllQuestionnairesItemVM model) {
    return model.getColour();
  }

  @Override
  protected void onClick(ViewAllQuestionnairesItemVM model, View view) {
    model.onClickQuestionnaire(view);
  }
}
