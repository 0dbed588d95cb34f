/*
 * Supplies the study-code step. It uses the code view shared through CodeStepFragment, titled with
 * the study-code prompt and wired to an ActivateStudyVM whose navigator is the host activity.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;

/**
 * The study-code step, bound to {@link ActivateStudyVM}.
 */
public class ActivateStudyFragment extends CodeStepFragment<ActivateStudyVM> {

  public static ActivateStudyFragment getInstance() {
    return new ActivateStudyFragment();
  }

  @Override
  protected ActivateStudyVM instantiateViewModel(FragmentActivity host) {
    // The host activity must implement SubjectActivationNavigator, or this cast throws.
    return new ActivateStudyVM(host.getApplicationContext(), (SubjectActivationNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ActivateStudyVM vm = getViewModel();
    // Hands the model's keypad flag, toggle label, code field and toggle handler to the shared
    // view, under the study-code title.
    return codeView(inflater, container, R.string.enter_study_code, vm.isKeyboard, vm.scanCodeText, vm.activationCode, vm::onScanCodeClicked);
  }
}
