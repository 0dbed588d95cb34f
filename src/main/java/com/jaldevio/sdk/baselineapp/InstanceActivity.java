/*
 * On every resume, refreshes the stored study and subject models, then sends the user to the home
 * screen, the subject setup screen or the activation screen according to the saved subject state.
 * It always finishes itself afterwards.
 */
package com.jaldevio.sdk.baselineapp;

import android.content.Intent;

import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivityEN;
import com.jaldevio.sdk.baselineapp.subject.activation.ActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupActivity;
import com.jaldevio.sdk.baselineapp.utils.SubjectUtils;
import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;

public class InstanceActivity extends BaseNoAuthActivityEN {

    @Override
    protected void onResume() {
        super.onResume();

        CoreDataLayer.updateStudyModel(getApplicationContext());
        CoreDataLayer.updateSubjectModel(getApplicationContext());

        // The checks run in this order and the first match wins, so a subject with its QnA set
        // goes home without the activation check being reached.
        if(ActivationDataLayer.isSubjectQnASet(getApplicationContext()))
            SubjectUtils.startHomeScreen(this);
        else if (ActivationDataLayer.isSubjectActivated(getApplicationContext()))
            startActivity(new Intent(this, SubjectSetupActivity.class));
        else
            startActivity(new Intent(this, ActivationActivity.class));

        // Finishing here keeps this routing screen out of the back stack, so Back never returns to
        // it.
        finish();
    }
}
