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
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;

// TODO(fill): the step's layout and views, bound to SetPinVM (gaps/app-layer.md §3).
public class SetPinFragment extends BaseFragment<SetPinVM> {

  public static SetPinFragment getInstance() {
    return new SetPinFragment();
  }

  @Override
  protected SetPinVM instantiateViewModel(FragmentActivity host) {
    return new SetPinVM(host.getApplicationContext(), (SubjectSetupNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }
}
