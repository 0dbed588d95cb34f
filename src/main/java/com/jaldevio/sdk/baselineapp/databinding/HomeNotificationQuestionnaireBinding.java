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
import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

// TODO(fill): the row's views (name, status, colour mark) as fields, as in ActivitySiteAuthBinding.
/**
 * Typed handles to the views of the home_notification_questionnaire layout; the subclass implements setModel.
 */
public abstract class HomeNotificationQuestionnaireBinding extends ViewDataBinding {

  @Bindable
  protected NotificationQuestionItemVM mModel;

  protected HomeNotificationQuestionnaireBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public NotificationQuestionItemVM getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable NotificationQuestionItemVM model);

  @NonNull
  public static HomeNotificationQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (HomeNotificationQuestionnaireBinding) DataBindingUtil.inflate(inflater, R.layout.home_notification_questionnaire, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
