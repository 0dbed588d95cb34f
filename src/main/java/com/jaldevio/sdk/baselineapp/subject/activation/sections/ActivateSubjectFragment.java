package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;

// TODO(fill): the step's layout and views, bound to ActivateSubjectVM (gaps/app-layer.md §3).
public class ActivateSubjectFragment extends BaseFragment<ActivateSubjectVM> {

  public static ActivateSubjectFragment getInstance() {
    return new ActivateSubjectFragment();
  }

  @Override
  protected ActivateSubjectVM instantiateViewModel(FragmentActivity host) {
    return new ActivateSubjectVM(host.getApplicationContext(), (SubjectActivationNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }
}
