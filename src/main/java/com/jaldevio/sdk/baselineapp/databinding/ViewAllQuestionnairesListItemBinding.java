package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesItemVM;

/**
 * Typed binding of the view_all_questionnaires_list_item layout; the subclass implements it.
 */
public abstract class ViewAllQuestionnairesListItemBinding extends QuestionnaireRowBinding<ViewAllQuestionnairesItemVM> {

  protected ViewAllQuestionnairesListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
