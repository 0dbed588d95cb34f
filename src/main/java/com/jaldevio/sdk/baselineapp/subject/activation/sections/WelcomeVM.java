/*
 * View model of the welcome step. It builds an ActivationDataLayer as its data layer, and on
 * continue it calls the navigator's onWelcomeCompleted, leaving the next step to the host.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;

/**
 * The welcome step: its continue action moves on to subject activation.
 */
public class WelcomeVM extends BaseViewModel<ActivationDataLayer,
  SubjectActivationNavigator> {

  public WelcomeVM(Context context, SubjectActivationNavigator navigator) {
    super(context, navigator);
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  /**
   * The clicked view is ignored; the parameter only lets this serve as a View.OnClickListener
   * method reference.
   */
  public void onClickContinue(View view) {
    getNavigator().onWelcomeCompleted();
  }
}
