/*
 * Builds the security question screen for SetQuestionAnswerVM. The question button shows the
 * model's selectedQuestion and hands clicks to the model. The answer field is bound both ways to
 * answer, and the done button goes to onClickDone. The host activity must implement
 * SubjectSetupNavigator for the cast in instantiateViewModel.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;

/**
 * The security question step, bound to {@link SetQuestionAnswerVM}.
 */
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
    View root = inflater.inflate(R.layout.fragment_set_question_answer, container, false);
    SetQuestionAnswerVM vm = getViewModel();
    Button question = root.findViewById(R.id.question);
    question.setOnClickListener(vm::onClickSecurityQuestion);
    Observe.text(question, vm.selectedQuestion);
    EditText answer = root.findViewById(R.id.answer);
    // Two-way binding: this line pushes the model's answer into the field, and the next writes
    // each edit back into answer, so onClickDone can read the typed text from the model.
    Observe.text(answer, vm.answer);
    Observe.onTextChanged(answer, vm.answer::set);
    root.findViewById(R.id.done).setOnClickListener(vm::onClickDone);
    return root;
  }
}
