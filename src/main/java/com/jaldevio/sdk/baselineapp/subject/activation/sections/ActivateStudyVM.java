package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;

// TODO(fill): the study code step, mirroring ActivateSubjectVM (keypad and scan, camera request
// 1001, 6 characters, the SDK's study activation, then onDataComplete and onStudyActivated).
public class ActivateStudyVM extends BaseViewModel<ActivationDataLayer,
  SubjectActivationNavigator> {

  public ActivateStudyVM(Context context, SubjectActivationNavigator navigator) {
    super(context, navigator);
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  public void setPermissionsForCamera(boolean isSuccess) {
  }
}
