/*
 * Backs the screen where the user picks between subject activation and site mode. It builds the
 * site-mode label when the view is created, and its two click handlers only forward the choice to
 * the navigator.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;

public class EnrolmentSelectionVM extends BaseViewModel<ActivationDataLayer,
  SubjectActivationNavigator> {

  public ObservableField<String> siteModeText = new ObservableField<>("");

  public EnrolmentSelectionVM(Context context, SubjectActivationNavigator navigator) {
    super(context, navigator);
  }

  @Override
  public void onCreateViewVM(@Nullable Bundle savedInstanceState) {
    super.onCreateViewVM(savedInstanceState);

    // The label is the site_mode format string with the site term filled in, and it is rebuilt on
    // each view creation.
    siteModeText.set(getContext().getString(R.string.site_mode, getContext().getString(R.string.site)));
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  /**
   * Click handlers bound from the layout, with no checks of their own before navigating.
   */
  public void onClickActivation(View view) {
    getNavigator().onSubjectActivation();
  }

  public void onClickSiteMode(View view) {
    getNavigator().onSiteMode();
  }
}
