package com.jaldevio.sdk.baselineapp.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of screens whose layout is bound to one view model. onCreate sets the bound layout,
 * makes the model, binds it, then calls its onCreateVM and onCreateViewVM.
 *
 * @param <B>  the layout's binding class
 * @param <VM> the view model
 */
public abstract class BaseActivityBinding<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {

    private B binding;
    private VM viewModel;

    protected abstract int getLayoutID();

    protected abstract void setBinding(B binding, VM vm);

    protected abstract VM instantiateViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutID());
        viewModel = instantiateViewModel();
        setBinding(binding, viewModel);
        viewModel.onCreateVM(savedInstanceState);
        viewModel.onCreateViewVM(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        viewModel.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResumeVM();
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }
}
