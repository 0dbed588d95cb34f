/*
 * Lets the user pick a security question from a dialog and type an answer, for the device's
 * subject or for a given subjectId. The questions are loaded from the data layer on creation, and
 * a placeholder text stands for "nothing chosen". onClickDone checks both inputs, logs analytics
 * and saves them. The success listener registered in onCreateVM then submits the subject data,
 * tells the navigator and clears a custom field. The VM is its own dialog click listener, so a
 * picked row comes back through onClick as an index into questionArray.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticObject;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsParam;
import com.jaldevio.sdk.baselineapp.utils.Constants;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;

public class SetQuestionAnswerVM extends BaseViewModel<ActivationDataLayer,
  SubjectSetupNavigator> implements DialogInterface.OnClickListener {

  /**
   * CharSequence copy of the questions, in the form AlertDialog.setItems takes; dialog indexes map
   * straight onto it.
   */
  private CharSequence questionArray[];
  /**
   * Placeholder shown before any pick; a selectedQuestion equal to this text counts as no
   * selection.
   */
  private String noSelection;
  private String subjectId = null;
  public ObservableField<String> selectedQuestion = new ObservableField<>("");
  public ObservableField<String> answer = new ObservableField<>("");

  public SetQuestionAnswerVM(Context context, SubjectSetupNavigator navigator) {
    super(context, navigator);
    noSelection = context.getString(R.string.select_question);
  }

  public SetQuestionAnswerVM(Context context, SubjectSetupNavigator navigator, String subjectId) {
    super(context, navigator);
    this.subjectId = subjectId;
    noSelection = context.getString(R.string.select_question);
  }

  @Override
  public void onCreateVM(@Nullable Bundle savedInstanceState) {
    super.onCreateVM(savedInstanceState);

    String[] securityQuestions = getDataLayer().getSecurityQuestions();
    questionArray = new CharSequence[securityQuestions.length];

    for (int i = 0; i < securityQuestions.length; i++) {
      this.questionArray[i] = securityQuestions[i];
    }

    // Each creation resets the choice to the placeholder.
    selectedQuestion.set(noSelection);

    getDataLayer().listenSetQuestionAnswerSuccess(success -> {
      // Order on success: finish loading, submit the subject data, navigate, then clear the
      // visit-1 custom field.
      getNavigator().onDataComplete();

      if (subjectId == null) {
        getDataLayer().submitSubjectData();
      } else {
        getDataLayer().submitSubjectData(subjectId);
      }
      getNavigator().onSubjectQnASet();

      // The field goes to the subject being set up: the given subjectId, else the device's subject.
      getDataLayer().setCustomField(subjectId != null ? subjectId
        : new SubjectDataLayer(getContext()).getSubject().realmGet$Id(), Constants.VISIT_1_CUSTOM_FIELD, "");
    });
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable
    Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  public void onClickSecurityQuestion(View v) {
    // The dialog is themed through a ContextThemeWrapper around the navigator's activity, not the
    // VM's context.
    Context context = new ContextThemeWrapper(getNavigator().getActivity(), R.style.AlertDialogTheme);
    new AlertDialog.Builder(context)
      .setTitle(getContext().getString(R.string.security_question))
      .setItems(questionArray, this)
      .create().show();
  }

  public void onClickDone(View v) {
    // The answer is checked first, so with both inputs missing only the answer error is shown.
    if (answer.get().isEmpty()) {
      getNavigator().showUIError(R.string.must_provide_security_answer);
    } else if (selectedQuestion.get().equals(noSelection)) {
      getNavigator().showUIError(R.string.must_select_security_question);
    } else {
      // Both analytics events are logged before the save call, whether or not the save later
      // succeeds.
      AnalyticsHelper.getInstance(getContext()).logEvent(
        AnalyticsEvent.SUBJECT_ENROLMENT_SECURITY_QUESTION,
        new AnalyticObject(AnalyticsParam.SECURITY_QUESTION, selectedQuestion.get()));
      AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SUBJECT_ENROLMENT_ACTIVATION_END);
      if (subjectId == null) {
        getDataLayer().setQuestionAndAnswer(selectedQuestion.get(), answer.get());
      } else {
        getDataLayer().setQuestionAndAnswer(selectedQuestion.get(), answer.get(), subjectId);
      }
    }
  }

  public void setSelectedQuestion(String selectedQuestion) {
    this.selectedQuestion.set(selectedQuestion);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the tapped row, for example 0 for the first question, and is used as an index into
    // questionArray.
    setSelectedQuestion(questionArray[which].toString());
  }
}
