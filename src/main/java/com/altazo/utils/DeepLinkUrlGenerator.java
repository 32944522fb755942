/*
 * Builds a web URL for an in-app deep link and delivers it as a single-value rx Observable. The
 * URL combines an application landing page URL, a format string chosen by deep link type, and a
 * third-party credential token. Callers set the account id, deep link, third-party name and string
 * resource fetcher through the setters, then subscribe to execute(). That resolves the landing
 * page, then finds, searches for or creates a credential, then formats the URL. The handled
 * failure cases emit null and complete rather than signalling onError. The landing page and
 * credential are kept on the instance and reused by later runs until setAccountId replaces the
 * account.
 */
package com.altazo.utils;

import android.text.TextUtils;
import android.util.Log;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.altazo.AltazoManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.responses.ApplicationResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialSearchResponse;

import java.util.Objects;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class DeepLinkUrlGenerator {
    /**
     * Log tag for the error messages written when a credential search or creation does not come
     * back Valid.
     */
    private static final String TAG = DeepLinkUrlGenerator.class.getSimpleName();
    /**
     * The same value is passed as the network uid argument to both the credential search and the
     * credential creation calls.
     */
    private static final String ALTAZO_API_NETWORK_UID = "TOKEN";

    /**
     * A null or -1 value makes execute emit null without any API call; replacing it through
     * setAccountId also drops the cached credential.
     */
    private Long accountId;

    /********************
     * Parameters used with the execute() ability.
     *********************/
    private String landingPageUrl;
    /**
     * Slash-separated path parsed by WebUrlParameters; its first non-empty segment must equal one
     * of the DeepLinkType prefixes or no URL is produced.
     */
    private String deepLink;
    /**
     * Used both to pick the matching credential from search results and as the name sent when a
     * credential is created.
     */
    private String thirdPartyName;
    /**
     * Supplies the format string for each deep link type; getFormatedUrlFor returns null when it
     * is missing.
     */
    private IStringResourceFetcher stringResourceFetcher;
    /**
     * Cached credential; while non-null, acquireThirdPartyCredentialResponse returns it without
     * calling the API.
     */
    private ThirdPartyCredentialResponse thirdPartyCredentialResponse;

    /**
     * Runs three steps in order, each started from the previous step's callback: resolve the
     * landing page, obtain a credential, and build the URL. The four null checks throw
     * NullPointerException from execute() itself, before anything subscribes. landingPageUrl is
     * not required because it can be resolved. The work runs on every subscription, so subscribing
     * twice can issue the API calls twice unless the cached values short-circuit them.
     */
    public Observable<String> execute() {
        Objects.requireNonNull(getStringResourceFetcher(), "The parameter 'stringResourceFetcher' must be set before calling execute().");
        Objects.requireNonNull(getAccountId(), "The parameter 'accountId' must be set before calling execute().");
        Objects.requireNonNull(getDeepLink(), "The parameter 'deepLink' must be set before calling execute().");
        Objects.requireNonNull(getThirdPartyName(), "The parameter 'thirdPartyName' must be set before calling execute().");

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The null test still matters because the checks above run at execute() time,
                // while this runs at subscribe time after a setter may have changed the value; -1
                // marks the absence of an account.
                if (getAccountId() == null || getAccountId() == -1L) {
                    subscriber.onNext(null); // No Sirqulify account so no link.
                    subscriber.onCompleted();
                } else if(TextUtils.isEmpty(getThirdPartyName())) {
                    // requireNonNull only rejects null, so an empty name passes execute() and ends
                    // here.
                    subscriber.onNext(null); // No thirdPartyName
                    subscriber.onCompleted();
                }
                else {
                    // The instance's own landingPageUrl is passed as the fallback used when
                    // AltazoManager has none.
                    acquireLandingPageUrl(getAccountId(), getLandingPageUrl())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    // A Valid application response with an empty landing page also
                                    // lands here, so no credential work is attempted without a
                                    // base URL.
                                    if (TextUtils.isEmpty(s)) {
                                        subscriber.onNext(null); // No LandingPage URL.
                                        subscriber.onCompleted();
                                    }
                                    else {
                                        // Keeping the resolved URL on the instance lets later runs
                                        // skip the application lookup when AltazoManager has no
                                        // value.
                                        setLandingPageUrl(s);
                                        // A null emission here covers three cases: no item matched
                                        // the name, the search failed, or a creation inside the
                                        // search returned null.
                                        acquireThirdPartyCredentialResponse(getAccountId(), getThirdPartyName())
                                                .subscribe(new Action1<ThirdPartyCredentialResponse>() {
                                                    @Override
                                                    public void call(ThirdPartyCredentialResponse thirdPartyCredential) {
                                                        // When no credential is found, one is created with a
                                                        // newly generated token and cached on this instance,
                                                        // and the URL is built with it; a null result from
                                                        // creation ends with null.
                                                        if(thirdPartyCredential == null){
                                                            createThirdPartyCredential(getAccountId(), generateThirdPartyToken())
                                                                    .subscribe(new Action1<ThirdPartyCredentialResponse>() {
                                                                        @Override
                                                                        public void call(ThirdPartyCredentialResponse thirdPartyCredential) {
                                                                            // Storing a null result clears the cache, so the
                                                                            // next execute searches again instead of reusing a
                                                                            // stale credential.
                                                                            setThirdPartyCredentialResponse(thirdPartyCredential);
                                                                            if (thirdPartyCredential == null) {
                                                                                subscriber.onNext(null);
                                                                                subscriber.onCompleted();
                                                                            } else {
                                                                                // The nested subscription emits and completes the
                                                                                // outer subscriber exactly once, from inside
                                                                                // generateUrl's callback.
                                                                                generateUrl(getLandingPageUrl(), thirdPartyCredential, getDeepLink())
                                                                                        .subscribe(url -> {
                                                                                            subscriber.onNext(url);
                                                                                            subscriber.onCompleted();
                                                                                        });
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            // Caching the found credential lets the next execute
                                                            // on this instance skip the search entirely.
                                                            setThirdPartyCredentialResponse(thirdPartyCredential);
                                                            generateUrl(getLandingPageUrl(), getThirdPartyCredentialResponse(), getDeepLink())
                                                                    .subscribe(new Action1<String>() {
                                                                        @Override
                                                                        public void call(String s) {
                                                                            subscriber.onNext(s);
                                                                            subscriber.onCompleted();
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }

        });
    }

    /**
     * Emits null if the landing page, deep link or token is empty, or if the deep link's first
     * segment is not a known type. Otherwise it fetches the type's format string, fills in the
     * landing page (and the membership id for MEMBERSHIP), and appends the token. For example,
     * landing page L, a format such as "%s/m/%d", deep link "membership/membership/42" and token T
     * give "L/m/42?token=T".
     */
    private Observable<String> generateUrl(final String landingPageUrl, final ThirdPartyCredentialResponse thirdPartyCredential, final String deepLink){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if(TextUtils.isEmpty(landingPageUrl)){
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                else if(TextUtils.isEmpty(deepLink)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                else if(thirdPartyCredential == null || TextUtils.isEmpty(thirdPartyCredential.getThirdPartyToken())){
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                else {
                    final WebUrlParameters webUrlParameters = new WebUrlParameters(deepLink);
                    // A valid type can still yield null further on: a MEMBERSHIP link without a
                    // parsed id makes applyParametersToFormatedUrl return null, and
                    // applyQueryParameters then passes that null through.
                    if (webUrlParameters.isValid()) {
                        final String unFormattedUrl = getFormatedUrlFor(webUrlParameters, getStringResourceFetcher());
                        final String formattedUrl = applyParametersToFormatedUrl(unFormattedUrl, landingPageUrl, webUrlParameters);
                        final String formattedUrlWithQueryParameters = applyQueryParameters(formattedUrl, thirdPartyCredential.getThirdPartyToken(), webUrlParameters);
                        subscriber.onNext(formattedUrlWithQueryParameters);
                    } else {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Rechecks validity and turns a null formatted URL into a null result, so any earlier
     * formatting failure reaches the subscriber as null rather than as "null?token=...".
     */
    private String applyQueryParameters(String url, String thirdPartyToken, WebUrlParameters webUrlParameters){
        final boolean webUrlParametersAreInvalid = webUrlParameters == null || !webUrlParameters.isValid();
        if(webUrlParametersAreInvalid || TextUtils.isEmpty(url) || TextUtils.isEmpty(thirdPartyToken)){
            return null;
        }
        else {
            return applyTpcToken(url, thirdPartyToken);
        }
    }

    private String applyTpcToken(final String url, final String token){
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(token)){
            return null;
        }else {
            // The token is appended verbatim after "?token=", e.g. "L/wallet" with token T becomes
            // "L/wallet?token=T".
            return new StringBuilder(url).append("?token=").append(token).toString();
        }
    }

    /**
     * WALLET and PAYMENT_METHOD fill one argument (the landing page) and MEMBERSHIP fills two (the
     * landing page and the membership id). The resource strings must carry matching placeholders;
     * String.format ignores extra arguments but throws MissingFormatArgumentException when one is
     * missing. If the readiness check fails, result stays null.
     */
    private String applyParametersToFormatedUrl(String formatedUrl, String landingPageUrl, WebUrlParameters webUrlParameters){
        if(webUrlParameters == null || !webUrlParameters.isValid() || TextUtils.isEmpty(formatedUrl) || TextUtils.isEmpty(landingPageUrl)) {
            return null;
        } else {
            String result = null;
            switch(webUrlParameters.getDeepLinkType()){
                case WALLET:
                    if(webUrlParameters.isWalletParametersReady()){
                        result = String.format(formatedUrl, landingPageUrl);
                    }
                    break;
                case MEMBERSHIP:
                    if(webUrlParameters.isMembershipParametersReady()){
                        // membershipId is a Long, so the format may use %s or %d for it.
                        result =  String.format(formatedUrl, landingPageUrl, webUrlParameters.membershipId);
                    }
                    break;
                case PAYMENT_METHOD:
                    if(webUrlParameters.isPaymentMethodParametersReady()){
                        result =  String.format(formatedUrl, landingPageUrl);
                    }
                    break;
            }
            return result;
        }
    }

    /**
     * Maps each type to its own string resource; how the id becomes text is left entirely to the
     * fetcher implementation.
     */
    private String getFormatedUrlFor(WebUrlParameters webUrlParameters, IStringResourceFetcher fetcher){
        if(webUrlParameters == null || !webUrlParameters.isValid() || fetcher == null) {
            return null;
        } else {
            switch(webUrlParameters.getDeepLinkType()){
                case WALLET:
                    return fetcher.getStringResource(R.string.wallet_url_formatted);
                case MEMBERSHIP:
                    return fetcher.getStringResource(R.string.membership_url_formatted);
                case PAYMENT_METHOD:
                    return fetcher.getStringResource(R.string.paymentmethod_url_formatted);
                default:
                    return null;
            }
        }
    }

    /**
     * Wraps the asynchronous credential creation call. The request is sent for the logged-in user
     * id from UserDBEntity, using the instance's thirdPartyName and the given token. Exactly one
     * value is emitted: the created credential, or null.
     */
    private Observable<ThirdPartyCredentialResponse> createThirdPartyCredential(final Long accountId, final String thirdPartyToken){
        return Observable.create(new Observable.OnSubscribe<ThirdPartyCredentialResponse>() {
            @Override
            public void call(final Subscriber<? super ThirdPartyCredentialResponse> subscriber) {
                AltazoApiCall.AltazoApiCallback<ThirdPartyProfileResponse> callback = new AltazoApiCall.AltazoApiCallback<ThirdPartyProfileResponse>() {
                    @Override
                    public void onCompletion(AltazoApiCall.Status status, ThirdPartyProfileResponse altazoApiResponse, AltazoException altazoException, AltazoApiCall apiCall) {
                        switch (status) {
                            case Valid:
                                // A Valid response that carries no credential still emits null,
                                // which execute treats as "no URL".
                                if(altazoApiResponse.getThirdPartyCredential() != null) {
                                    subscriber.onNext(altazoApiResponse.getThirdPartyCredential());
                                } else {
                                    subscriber.onNext(null);
                                }
                                break;
                            case Invalid:
                            case Error:
                            default:
                                // The logged text is the response message if a response exists,
                                // else the exception message, else a fixed fallback.
                                Log.e(TAG, (altazoApiResponse != null) ? altazoApiResponse.getMessage() : ((altazoException != null) ? altazoException.getMessage() : "General issue attempting creating ThirdPartyCredentials."));
                                subscriber.onNext(null);
                                break;
                        }
                        // Placed after the switch so every status completes the subscriber after
                        // its single emission.
                        subscriber.onCompleted();
                    }
                };

                // UI and error UI are turned off so the call runs silently; its only outcome is
                // the callback above.
                AltazoApiHelper.noContext()
                        .displayUi(false)
                        .displayErrorUi(false)
                        .accountId(UserDBEntity.loggedInId())
                        .thirdPartyApi()
                        .performCreateCredential(UserDBEntity.loggedInIdString(), thirdPartyName, thirdPartyToken, ALTAZO_API_NETWORK_UID, callback);
            }
        });
    }

    /**
     * Returns the cached credential immediately when one is set. Otherwise it searches this
     * account's credentials and emits the one whose third-party name equals tpcName. When the
     * search returns none at all, it creates a credential instead.
     */
    private Observable<ThirdPartyCredentialResponse> acquireThirdPartyCredentialResponse(final Long accountId, final String tpcName){
        return Observable.create(new Observable.OnSubscribe<ThirdPartyCredentialResponse>() {
            @Override
            public void call(final Subscriber<? super ThirdPartyCredentialResponse> subscriber) {
                if(getThirdPartyCredentialResponse() != null){
                    subscriber.onNext(getThirdPartyCredentialResponse());
                    subscriber.onCompleted();
                }
                else {
                    AltazoApiCall.AltazoApiCallback<ThirdPartyCredentialSearchResponse> callback = new AltazoApiCall.AltazoApiCallback<ThirdPartyCredentialSearchResponse>() {
                        @Override
                        public void onCompletion(AltazoApiCall.Status status, ThirdPartyCredentialSearchResponse altazoApiResponse, AltazoException altazoException, AltazoApiCall apiCall) {
                            switch (status) {
                                case Valid:
                                    // Zero results trigger creation here, while a non-empty result
                                    // with no name match emits null and leaves creation to
                                    // execute's null branch.
                                    if (altazoApiResponse.getCount() != 0) {
                                        boolean returnedTpc = false;
                                        // From execute this branch always runs, since an empty
                                        // name ends execute earlier; the first-item fallback only
                                        // applies to other callers.
                                        if (!TextUtils.isEmpty(tpcName)) {
                                            for (ThirdPartyCredentialResponse temp : altazoApiResponse.getItems()) {
                                                if (tpcName.equals(temp.getThirdPartyName())) {
                                                    subscriber.onNext(temp);
                                                    returnedTpc = true;
                                                    break;
                                                }
                                            }
                                            // The early return avoids the onCompleted at the end
                                            // of the switch firing a second time.
                                            if (!returnedTpc) {
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                                return;
                                            }
                                        } else {
                                            subscriber.onNext(altazoApiResponse.getItems().get(0));
                                        }
                                    } else {
                                        // Each call generates a fresh random token; a null
                                        // creation result here makes execute try creation once
                                        // more in its own null branch.
                                        createThirdPartyCredential(accountId, generateThirdPartyToken())
                                                .subscribe(new Action1<ThirdPartyCredentialResponse>() {
                                                    @Override
                                                    public void call(ThirdPartyCredentialResponse response) {
                                                        subscriber.onNext(response);
                                                        subscriber.onCompleted();
                                                    }
                                                });
                                        // The created credential completes the search when it comes
                                        return;
                                    }
                                    break;
                                case Invalid:
                                case Error:
                                default:
                                    // Same message fallback as in creation; a failed search emits
                                    // null, which execute then handles by attempting to create a
                                    // credential.
                                    Log.e(TAG, (altazoApiResponse != null) ? altazoApiResponse.getMessage() : ((altazoException != null) ? altazoException.getMessage() : "General issue attempting to search ThirdPartyCredentials."));
                                    subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                        }
                    };

                    // The search uses the accountId argument, whereas creation uses the logged-in
                    // user id from UserDBEntity.
                    AltazoApiHelper.noContext()
                            .displayUi(false)
                            .displayErrorUi(false)
                            .accountId(accountId)
                            .thirdPartyApi()
                            .performSearchCredentials(null, ALTAZO_API_NETWORK_UID, false, 0, 10, callback);
                }
            }
        });
    }

    /**
     * Lookup order: the app-wide value from AltazoManager wins, then the value passed in, and only
     * then is the application fetched from the API. Any status other than Valid emits null.
     */
    private Observable<String> acquireLandingPageUrl(final Long accountId, final String landingPageUrl){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // An empty AltazoManager value falls through, so a cached or passed-in URL is only
                // consulted when the app-wide one is unset.
                if(!TextUtils.isEmpty(AltazoManager.getApplicationLandingPageUrl())){
                    subscriber.onNext(AltazoManager.getApplicationLandingPageUrl());
                    subscriber.onCompleted();
                } else if(!TextUtils.isEmpty(landingPageUrl)) {
                    subscriber.onNext(landingPageUrl);
                    subscriber.onCompleted();
                } else {
                    AltazoApiCall.AltazoApiCallback<ApplicationResponse> callback = new AltazoApiCall.AltazoApiCallback<ApplicationResponse>() {
                        @Override
                        public void onCompletion(AltazoApiCall.Status status, ApplicationResponse altazoApiResponse, AltazoException altazoException, AltazoApiCall apiCall) {
                            switch (status) {
                                case Valid:
                                    // The response's landing page is emitted as-is, even if empty;
                                    // execute treats empty as "no URL".
                                    subscriber.onNext(altazoApiResponse.getLandingPageUrl());
                                    break;
                                default:
                                    subscriber.onNext(null);
                                    break;
                            }
                            subscriber.onCompleted();
                        }
                    };
                    AltazoApiHelper.noContext()
                            .displayUi(false)
                            .displayErrorUi(false)
                            .accountId(accountId)
                            .applicationApi()
                            .performGetApp(callback);
                }
            }
        });
    }

    /**
     * Random UUID string, so every created credential gets a distinct token.
     */
    public String generateThirdPartyToken(){
        return UUID.randomUUID().toString();
    }

    public ThirdPartyCredentialResponse getThirdPartyCredentialResponse() {
        return thirdPartyCredentialResponse;
    }

    /**
     * Returns this so calls can be chained; passing null forces the next execute to look the
     * credential up again.
     */
    public DeepLinkUrlGenerator setThirdPartyCredentialResponse(ThirdPartyCredentialResponse thirdPartyCredentialResponse) {
        this.thirdPartyCredentialResponse = thirdPartyCredentialResponse;
        return this;
    }

    public Long getAccountId() {
        return accountId;
    }

    /**
     * The cached credential belongs to the previous account, so replacing the id clears it;
     * setting the same stored value keeps the cache.
     */
    public DeepLinkUrlGenerator setAccountId(Long accountId) {
        if(this.accountId != accountId) {
            this.accountId = accountId;
            setThirdPartyCredentialResponse(null);
        }
        return this;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public DeepLinkUrlGenerator setDeepLink(String deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained; execute also calls it to
     * keep the resolved landing page.
     */
    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public DeepLinkUrlGenerator setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
        return this;
    }

    public DeepLinkUrlGenerator setStringResourceFetcher(IStringResourceFetcher stringResourceFetcher) {
        this.stringResourceFetcher = stringResourceFetcher;
        return this;
    }

    public IStringResourceFetcher getStringResourceFetcher() {
        return stringResourceFetcher;
    }

    /*****************************
     * Enumerations
     *****************************/
    public enum DeepLinkType {
        /**
         * Each constant's prefix is compared, case-sensitively and exactly, against deep link path
         * segments.
         */
        WALLET("wallet"),
        MEMBERSHIP("membership"),
        PAYMENT_METHOD("paymentmethod");

        private String deepLinkPrefix;

        DeepLinkType(String deepLinkPrefix){
            this.deepLinkPrefix = deepLinkPrefix;
        }
        /**
         * getByValue matches on this string, so changing toString would change which segments are
         * recognised.
         */
        public String toString(){ return this.deepLinkPrefix; }
        /**
         * Linear scan over the constants; returns null for unknown or null input, which leaves
         * WebUrlParameters invalid.
         */
        public static DeepLinkType getByValue(String value) {
            for(DeepLinkType bae : values()){
                if(bae.toString().equals(value)){ return bae; }
            }
            return null;
        }
    }

    /*****************************
     * Classes
     *****************************/
    class WebUrlParameters {
        private String orginalDeepLink;

        /**
         * Holds the first non-empty path segment; while it is empty, the parser is still looking
         * for that first segment.
         */
        private String api;

        public DeepLinkType getDeepLinkType() {
            return deepLinkType;
        }

        public void setDeepLinkType(DeepLinkType deepLinkType) {
            this.deepLinkType = deepLinkType;
        }

        private DeepLinkType deepLinkType;

        /**
         * Set only when an all-digit segment directly follows a non-digit "membership" segment
         * after the first one; stays null otherwise, which makes MEMBERSHIP not ready.
         */
        private Long membershipId;

        /**
         * Parsing happens eagerly in the constructor, so the getters reflect the given link
         * immediately.
         */
        public WebUrlParameters(String originalUrl){
            this.orginalDeepLink = originalUrl;
            generateParameters(originalUrl);
        }

        private void generateParameters(String url){
            if(url == null) {
                return;
            }
            final String[] split = url.split("/");
            if(split == null){
                return;
            }
            else {
                String lastUnderstoodSegment = null;
                for(int i = 0 ; i < split.length; i++){
                    final String s = split[i];
                    if(TextUtils.isEmpty(s)) {
                        //Skip empty segments, e.g. from a leading or doubled slash.
                        continue;
                    }
                    else {
                        if(TextUtils.isEmpty(api)){
                            //First substantive entry is the api.
                            this.api = s;
                            setDeepLinkType(DeepLinkType.getByValue(s));
                        }
                        else {
                            if(TextUtils.isDigitsOnly(s)){
                                //Ok, it's a number, but to what does it apply?
                                if (!TextUtils.isEmpty(lastUnderstoodSegment)) {
                                    final DeepLinkType segmentType = DeepLinkType.getByValue(lastUnderstoodSegment);
                                    if (segmentType != null) {
                                        switch (segmentType) {
                                            case MEMBERSHIP:
                                                //If it's a number, it should be behind the membership API.
                                                try {
                                                    // A digit string too large for a long throws
                                                    // NumberFormatException, which is caught, leaving
                                                    // membershipId unset.
                                                    setMembershipId(Long.parseLong(s));
                                                } catch (Exception e) {
                                                    // didn't parse -> invalid deepLink
                                                }
                                                break;
                                            case WALLET:
                                            case PAYMENT_METHOD:
                                            default:
                                                //Don't do anything; exists for completeness.
                                                break;
                                        }
                                    }
                                }
                                // Clearing the label binds each number only to the label right
                                // before it, so in "membership/x/1/2" the 2 is ignored; a later
                                // membership id overwrites an earlier one.
                                lastUnderstoodSegment = null;
                            }
                            else {
                                //This is something that comes after the API
                                lastUnderstoodSegment = s;
                            }
                        }
                    }
                }
            }
        }

        private void setMembershipId(Long membershipId) {
            this.membershipId = membershipId;
        }

        /**
         * Only requires a recognised type; readiness for formatting is checked separately per
         * type.
         */
        public boolean isValid() { return getDeepLinkType() != null; }

        public boolean isWalletParametersReady(){
            return DeepLinkType.WALLET.equals(getDeepLinkType());
        }

        /**
         * MEMBERSHIP needs a parsed id, while the other two types need nothing beyond the type.
         */
        public boolean isMembershipParametersReady(){
            return (membershipId != null && DeepLinkType.MEMBERSHIP.equals(getDeepLinkType()));
        }

        public boolean isPaymentMethodParametersReady(){
            return DeepLinkType.PAYMENT_METHOD.equals(getDeepLinkType());
        }
    }

    /**
     *
     * Implement this interface in your class to give the system a way to fetch resource strings.
     *
     */
    public interface IStringResourceFetcher {
        /**
         * resourceId values are Android R.string ids; execute requires an implementation to be set
         * before it runs.
         */
        String getStringResource(final int resourceId);
    }
}
