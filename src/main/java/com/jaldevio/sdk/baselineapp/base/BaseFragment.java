package com.jaldevio.sdk.baselineapp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A fragment that drives one view model: onCreateVM in onCreate, onCreateViewVM (and
 * onRestoreInstanceState with a saved state) once its view exists, onResumeVM on every resume.
 * The host normally hands the model in with {@link #setViewModel}; a fragment re-created by the
 * FragmentManager (rotation, process restore) makes its own through
 * {@link #instantiateViewModel}, with the host activity as navigator.
 *
 * @param <VM> the view model
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    private VM viewModel;

    /**
     * @param host the activity this fragment is attached to; it implements the model's navigator
     */
    protected abstract VM instantiateViewModel(FragmentActivity host);

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) {
            viewModel = instantiateViewModel(getActivity());
        }
        viewModel.onCreateVM(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.onCreateViewVM(savedInstanceState);
        if (savedInstanceState != null) {
            viewModel.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResumeVM();
    }
}
