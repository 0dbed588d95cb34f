/*
 * Creates the enrolment view model from the host activity and inflates fragment_enrolment with
 * that model bound, so the layout's fields, pickers and Enrol button act on it.
 */
package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.base.BaseNavigator;
import com.jaldevio.sdk.baselineapp.databinding.FragmentEnrolmentBinding;

/**
 * The device enrolment form (fragment_enrolment) bound to {@link EnrolmentFragmentVM}; its host
 * activity is the model's navigator.
 */
public class EnrolmentFragment extends BaseFragment<EnrolmentFragmentVM> {

    @Override
    protected EnrolmentFragmentVM instantiateViewModel(FragmentActivity host) {
        // The cast throws ClassCastException unless the host activity implements BaseNavigator;
        // the model gets only the application context.
        return new EnrolmentFragmentVM(host.getApplicationContext(), (BaseNavigator) host);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves adding the root to container to the fragment manager.
        FragmentEnrolmentBinding binding = FragmentEnrolmentBinding.inflate(inflater, container, false);
        binding.setModel(getViewModel());
        return binding.getRoot();
    }
}
