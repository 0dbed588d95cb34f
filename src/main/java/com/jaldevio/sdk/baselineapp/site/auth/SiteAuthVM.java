package com.jaldevio.sdk.baselineapp.site.auth;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;

/**
 * View model of the site login (activity_site_auth): the server checks the user name and password;
 * on success the SDK stores the site user and token and the host closes.
 */
public class SiteAuthVM extends BaseViewModel<SiteDataLayer, SiteAuthNavigator> {

    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /** True after a refused login; it shows the forgotten-password button. */
    public ObservableBoolean hasError = new ObservableBoolean(false);

    public SiteAuthVM(Context context, SiteAuthNavigator navigator) {
        super(context, navigator);
    }

    @Override
    protected SiteDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
        return new SiteDataLayer(context);
    }

    @Override
    public void onCreateVM(@Nullable Bundle savedInstanceState) {
        super.onCreateVM(savedInstanceState);
        // A refusal's message comes through the handled-error stream the host shows.
        getDataLayer().listenSiteLoginResult(success -> {
            getNavigator().onDataComplete();
            hasError.set(!success);
            if (success) {
                getNavigator().onSiteLogin();
            }
        });
    }

    public Drawable getLogo() {
        return ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher);
    }

    public void onSiteLoginClicked(View view) {
        getNavigator().onDataLoading();
        getDataLayer().siteLogin(username.get().trim(), password.get());
    }

    public void onForgottenPinClicked(View view) {
        getNavigator().showSystemError(R.string.forgotten_password_help);
    }
}
