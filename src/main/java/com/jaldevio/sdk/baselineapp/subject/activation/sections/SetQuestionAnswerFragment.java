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

// TODO(fill): the step's layout and views, bound to SetQuestionAnswerVM (gaps/app-layer.md §3).
public class SetQuestionAnswerFragment extends BaseFragment<SetQuestionAnswerVM> {

  public static SetQuestionAnswerFragment getInstance() {
    return new SetQuestionAnswerFragment();
  }

  @Override
  protected SetQuestionAnswerVM instantiateViewModel(FragmentActivity host) {
    return new SetQuestionAnswerVM(host.getApplicationContext(), (SubjectSetupNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }
}
