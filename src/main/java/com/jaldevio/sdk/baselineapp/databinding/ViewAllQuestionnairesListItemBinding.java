package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesItemVM;

// TODO(fill): the row's views (name, status, colour mark) as fields, as in ActivitySiteAuthBinding.
/**
 * Typed handles to the views of the view_all_questionnaires_list_item layout; the subclass implements setModel.
 */
public abstract class ViewAllQuestionnairesListItemBinding extends ViewDataBinding {

  @Bindable
  protected ViewAllQuestionnairesItemVM mModel;

  protected ViewAllQuestionnairesListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ViewAllQuestionnairesItemVM getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable ViewAllQuestionnairesItemVM model);

  @NonNull
  public static ViewAllQuestionnairesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ViewAllQuestionnairesListItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_all_questionnaires_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
