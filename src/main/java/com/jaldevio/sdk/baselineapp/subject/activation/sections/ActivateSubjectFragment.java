/*
 * Supplies the subject-code step. It is the same shared code view as the study step, titled with
 * the activation-code prompt and wired to an ActivateSubjectVM that reports to the host activity.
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
 * The subject-code step, bound to {@link ActivateSubjectVM}.
 */
public class ActivateSubjectFragment extends CodeStepFragment<ActivateSubjectVM> {

  public static ActivateSubjectFragment getInstance() {
    return new ActivateSubjectFragment();
  }

  @Override
  protected ActivateSubjectVM instantiateViewModel(FragmentActivity host) {
    // The cast throws unless the host activity implements SubjectActivationNavigator.
    return new ActivateSubjectVM(host.getApplicationContext(), (SubjectActivationNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ActivateSubjectVM vm = getViewModel();
    // Passes the model's keypad flag, toggle label, code field and scan-toggle handler to the
    // shared view, with the activation-code title.
    return codeView(inflater, container, R.string.enter_activation_code, vm.isKeyboard, vm.scanCodeText, vm.activationCode, vm::onScanCodeClicked);
  }
}
