package com.altazo.sdk.api.billing;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.enums.SubscriptionOptionType;
import com.altazo.sdk.responses.WrappedApplicationUsageResponse;
import com.altazo.sdk.responses.WrappedSubscriptionOptionListResponse;
import com.altazo.sdk.responses.WrappedSubscriptionOptionResponse;
import com.altazo.sdk.responses.WrappedSubscriptionPlanListResponse;
import com.altazo.sdk.responses.WrappedSubscriptionPlanResponse;
import com.altazo.sdk.responses.WrappedSubscriptionResponse;

import java.util.Map;

/**
 * SubscriptionApi
 * A class for working with the Altazo Subscription api calls
 */

public class SubscriptionApi extends AltazoApi {

    public SubscriptionApi(Altazo altazoInstance) {
        super(altazoInstance);
        TAG = SubscriptionApi.class.getSimpleName();
    }

    /**
     * Returns a list of subscription options
     * <p><b>Required Permission:</b> user</p>
     *
     * @param <br><key>"":</key> NONE REQUIRED
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionOptionListResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subscription  getSubscriptionOptions <br>
     * Altazo.get  Subscription  getSubscriptionOptions(RequestParams) <br>
     */
    public AltazoApiCall<WrappedSubscriptionOptionListResponse> getSubscriptionOptions(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFMessageInputStream.J(""),
                "/subscription/option/list",
                RequestType.POST,
                WrappedSubscriptionOptionListResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        return builder;
                    }
                },
                options);
    }

    /**
     * Returns a subscription plan by id
     * <p><b>Required Permission:</b> user</p>
     *
     * @param <br><key>"planId":</key> (Long) REQUIRED
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionPlanResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  getSubscriptionPlan <br>
     * Altazo.get  Subcription  getSubscriptionPlan(RequestParams) <br>
     */
    public AltazoApiCall<WrappedSubscriptionPlanResponse> getSubscriptionPlan(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFEvent.J(""),
                "/subscription/plan/get",
                RequestType.POST,
                WrappedSubscriptionPlanResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("planId", Long.class).isRequired();// REQUIRED
                        return builder;
                    }
                },
                options);
    }

    /**
     * Returns a list of subscription plans
     * <p><b>Required Permission:</b> user</p>
     *
     * @param <br><key>"visible":</key> (Boolean) OPTIONAL - visible or not visible?
     * @param <br><key>"role":</key> (String) OPTIONAL - subscription role
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionPlanListResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  getSubscriptionPlans <br>
     * Altazo.get  Subcription  getSubscriptionPlans(RequestParams) <br>
     */
    public AltazoApiCall<WrappedSubscriptionPlanListResponse> getSubscriptionPlans(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFMessageInputStream.J(""),
                "/subscription/plan/list",
                RequestType.POST,
                WrappedSubscriptionPlanListResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("visible", Boolean.class);// OPTIONAL
                        builder.buildParam("role", String.class);// OPTIONAL
                        return builder;
                    }
                },
                options);
    }

    /**
     * Gets a user's subscription usage
     * <p><b>Required Permission:</b> user</p>
     *
     * @param <br><key>"accountId":</key> (Long) REQUIRED
     * @param <br><key>"applicationId":</key> (Long) OPTIONAL
     * @param <br><key>"start":</key> (Long) OPTIONAL - start
     * @param <br><key>"limit":</key> (Long) OPTIONAL - limit
     *
     * @return <br><key>AltazoApiCall<WrappedApplicationUsageResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  getSubscriptionUsage <br>
     * Altazo.get  Subcription  getSubscriptionUsage(RequestParams) <br>
     */
    public AltazoApiCall<WrappedApplicationUsageResponse> getSubscriptionUsage(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFEvent.J(""),
                "/subscription/usage/get",
                RequestType.POST,
                WrappedApplicationUsageResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();// REQUIRED
                        builder.buildParam("applicationId", Long.class);// OPTIONAL
                        builder.buildParam("start", Long.class);// OPTIONAL
                        builder.buildParam("limit", Long.class);// OPTIONAL
                        return builder;
                    }
                },
                options);
    }

    /**
     * Update the user's subscription
     * <p><b>Required Permission:</b> user</p>
     *
     * @param <br><key>"accountId":</key> (Long) REQUIRED
     * @param <br><key>"planId":</key> (Long) OPTIONAL
     * @param <br><key>"promoCode":</key> (String) OPTIONAL
     * @param <br><key>"metaData":</key> (String) OPTIONAL
     * @param <br><key>"active":</key> (Boolean) OPTIONAL
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  updateSubscription <br>
     * Altazo.get  Subcription  updateSubscription(RequestParams) <br>
     *
     * METADATA
     * This is JSON text for application specific data
     *
     * {
     *   "key": "value",
     *   "keys": ["value1", "value2", 80895, .12],
     *   "services": {
     *     "category1": {
     *       "services": ["service1", "service2", "service3"]
     *     },
     *     "category2": {
     *       "services": []
     *     }
     *   }
     * }
     */
    public AltazoApiCall<WrappedSubscriptionResponse> updateSubscription(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFEvent.J(""),
                "/subscription/update",
                RequestType.POST,
                WrappedSubscriptionResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();// REQUIRED
                        builder.buildParam("planId", Long.class);// OPTIONAL
                        builder.buildParam("promoCode", String.class);// OPTIONAL
                        builder.buildParam("metaData", String.class);// OPTIONAL
                        builder.buildParam("active", Boolean.class);// OPTIONAL
                        return builder;
                    }
                },
                options);
    }

    /**
     * Update a subscription option
     * <p><b>Required Permission:</b> Admin or subscription</p>
     *
     * @param <br><key>"accountId":</key> (Long) REQUIRED
     * @param <br><key>"optionId":</key> (Long) REQUIRED
     * @param <br><key>"name":</key> (String) OPTIONAL
     * @param <br><key>"price":</key> (Double) OPTIONAL
     * @param <br><key>"quantity":</key> (Integer) OPTIONAL
     * @param <br><key>"threshold":</key> (Integer) OPTIONAL
     * @param <br><key>"visible":</key> (Boolean) OPTIONAL
     * @param <br><key>"optionType":</key> (SubscriptionOptionType) OPTIONAL
     * @param <br><key>"offerType":</key> (OfferType) OPTIONAL
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionOptionResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  updateSubscriptionOption <br>
     * Altazo.get  Subcription  updateSubscriptionOption(RequestParams) <br>
     */
    public AltazoApiCall<WrappedSubscriptionOptionResponse> updateSubscriptionOption(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFMessageInputStream.J(""),
                "/subscription/option/update",
                RequestType.POST,
                WrappedSubscriptionOptionResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();// REQUIRED
                        builder.buildParam("optionId", Long.class).isRequired();// REQUIRED
                        builder.buildParam("name", String.class);// OPTIONAL
                        builder.buildParam("price", Double.class);// OPTIONAL
                        builder.buildParam("quantity", Integer.class);// OPTIONAL
                        builder.buildParam("threshold", Integer.class);// OPTIONAL
                        builder.buildParam("visible", Boolean.class);// OPTIONAL
                        builder.buildParam("optionType", SubscriptionOptionType.class);// OPTIONAL
                        builder.buildParam("offerType", OfferType.class);// OPTIONAL
                        return builder;
                    }
                },
                options);
    }

    /**
     * Update a subscription plan
     * <p><b>Required Permission:</b> admin or user</p>
     *
     * @param <br><key>"accountId":</key> (Long) REQUIRED
     * @param <br><key>"planId":</key> (Long) REQUIRED
     * @param <br><key>"name":</key> (String) OPTIONAL - the plan name
     * @param <br><key>"description":</key> (String) OPTIONAL - the plan description
     * @param <br><key>"price":</key> (Double) OPTIONAL - the plan price
     * @param <br><key>"credits":</key> (Double) OPTIONAL - the plan credits
     * @param <br><key>"promo":</key> (Double) OPTIONAL - the plan promo
     * @param <br><key>"role":</key> (String) OPTIONAL - the plan role
     * @param <br><key>"transactionFee":</key> (Double) OPTIONAL - the plan transaction fee
     * @param <br><key>"optionIds":</key> (Long[]) OPTIONAL - a list of option ids to associate with the plan
     * @param <br><key>"defaultPlan":</key> (Boolean) OPTIONAL - default plan
     * @param <br><key>"visible":</key> (Boolean) OPTIONAL - visible
     * @param <br><key>"active":</key> (Boolean) OPTIONAL - active
     * @param <br><key>"metaData":</key> (String) OPTIONAL - metadata
     * @param <br><key>"assetImageId":</key> (Long) OPTIONAL - asset id of product image
     *
     * @return <br><key>AltazoApiCall<WrappedSubscriptionPlanResponse></key></br>
     *
     * Billing Api
     *
     * Altazo.get  Subcription  updateSubscriptionPlan <br>
     * Altazo.get  Subcription  updateSubscriptionPlan(RequestParams) <br>
     */
    public AltazoApiCall<WrappedSubscriptionPlanResponse> updateSubscriptionPlan(Map<String, Object> params, Object ... options) {
        return createCall(
                this,
                params,
                PFEvent.J(""),
                "/subscription/plan/update",
                RequestType.POST,
                WrappedSubscriptionPlanResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired(); // REQUIRED
                        builder.buildParam("planId", Long.class).isRequired();// REQUIRED
                        builder.buildParam("name", String.class);// OPTIONAL - the plan name
                        builder.buildParam("description", String.class);// OPTIONAL - the plan description
                        builder.buildParam("price", Double.class);// OPTIONAL - the plan price
                        builder.buildParam("credits", Double.class);// OPTIONAL - the plan credits
                        builder.buildParam("promo", Double.class);// OPTIONAL - the plan promo
                        builder.buildParam("role", String.class);// OPTIONAL - the plan role
                        builder.buildParam("transactionFee", Double.class);// OPTIONAL - the plan transactionFee
                        builder.buildParam("optionIds", Long.class).isList();// OPTIONAL - a list of option ids to associate with the plan
                        builder.buildParam("defaultPlan", Boolean.class);// OPTIONAL - defaultPlan
                        builder.buildParam("visible", Boolean.class);// OPTIONAL - visible
                        builder.buildParam("active", Boolean.class);// OPTIONAL - active
                        builder.buildParam("metaData", String.class);// OPTIONAL - metadata
                        builder.buildParam("assetImageId", Long.class);// OPTIONAL - asset id of product image
                        return builder;
                    }
                },
                options);
    }

}
