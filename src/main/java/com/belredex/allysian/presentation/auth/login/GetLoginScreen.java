/*
 * Builds the sign-in screen's model by combining two repository sources: the login-screen settings
 * (logo and third-party sign-in fields) and the branding colour. The work runs on the executor
 * threads given to UseCase.
 */
package com.belredex.allysian.presentation.auth.login;

import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.domain.base.executor.PostExecutionThread;
import com.belredex.allysian.domain.base.executor.ThreadExecutor;
import com.belredex.allysian.domain.base.interactor.UseCase;

import rx.Observable;

/**
 * Gives the sign-in screen's white-label look and third-party sign-in (a LoginScreenModel).
 */
public class GetLoginScreen extends UseCase {

    private final WhiteLabelDataRepository repository;

    public GetLoginScreen(WhiteLabelDataRepository repository, ThreadExecutor threadExecutor,
                          PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // zip waits for one item from each source and pairs them. defaultIfEmpty(null) turns an
        // empty colour source into a null item. Without it, zip would complete with no model, and
        // a brand without a colour would get no screen data at all.
        return Observable.zip(repository.getLoginScreen(), repository.getBrandingColor().defaultIfEmpty(null), (settings, color) -> {
            LoginScreenModel model = new LoginScreenModel();
            model.logo = settings.logo;
            model.colorMain = color;
            model.thirdPartyLoginTitle = settings.third_party_login_title;
            model.thirdPartyLoginUrl = settings.third_party_login_url;
            model.thirdPartyNetworkUID = settings.third_party_network_uid;
            model.thirdPartyRedirectUri = settings.third_party_redirect_uri;
            return model;
        });
    }
}
