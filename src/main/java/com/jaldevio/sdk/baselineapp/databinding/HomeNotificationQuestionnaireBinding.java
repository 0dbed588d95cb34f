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
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

/**
 * Typed handles to the views of the home_notification_questionnaire layout; the subclass implements setModel.
 */
public abstract class HomeNotificationQuestionnaireBinding extends ViewDataBinding {
  @NonNull
  public final View colourMark;
  @NonNull
  public final TextView questionnaireName;
  @NonNull
  public final TextView questionnaireStatus;

  @Bindable
  protected NotificationQuestionItemVM mModel;

  protected HomeNotificationQuestionnaireBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View colourMark, TextView questionnaireName, TextView questionnaireStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colourMark = colourMark;
    this.questionnaireName = questionnaireName;
    this.questionnaireStatus = questionnaireStatus;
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
