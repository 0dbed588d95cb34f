/*
 * Shows the welcome layout and sends its continue button to WelcomeVM.onClickContinue, which hands
 * control to the host activity. The host must implement SubjectActivationNavigator, because
 * instantiateViewModel casts it to that type when the model is made.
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
import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;

/**
 * The welcome step, bound to {@link WelcomeVM}.
 */
public class WelcomeFragment extends BaseFragment<WelcomeVM> {

  public static WelcomeFragment getInstance() {
    return new WelcomeFragment();
  }

  @Override
  protected WelcomeVM instantiateViewModel(FragmentActivity host) {
    return new WelcomeVM(host.getApplicationContext(), (SubjectActivationNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_welcome, container, false);
    // getViewModel() is evaluated once here, so the click listener stays bound to that model
    // instance.
    root.findViewById(R.id.continueBtn).setOnClickListener(getViewModel()::onClickContinue);
    return root;
  }
}
