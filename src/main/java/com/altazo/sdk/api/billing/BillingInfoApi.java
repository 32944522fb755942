package com.altazo.sdk.api.billing;

import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.PaymentMethodProvider;
import com.altazo.sdk.responses.PaymentTypesResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.Map;

/**
 * BillingInfoApi
 * A class for working with Altazo billing information api calls
 */
public class BillingInfoApi extends AltazoApi {

    public BillingInfoApi(Altazo altazoInstance) {
        super(altazoInstance);
        TAG = BillingInfoApi.class.getSimpleName();
    }

    /**
     *  Add a new payment method.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"accountName":</key> (String) OPTIONAL - account name
     *  @param <br><key>"firstName":</key> (String) OPTIONAL - account first name
     *  @param <br><key>"lastName":</key> (String) OPTIONAL - account last name
     *  @param <br><key>"address":</key> (String) OPTIONAL - address
     *  @param <br><key>"city":</key> (String) OPTIONAL - city
     *  @param <br><key>"state":</key> (String) OPTIONAL - state
     *  @param <br><key>"postalCode":</key> (String) OPTIONAL - postal code
     *  @param <br><key>"country":</key> (String) OPTIONAL - country
     *  @param <br><key>"phone":</key> (String) OPTIONAL - phone
     *  @param <br><key>"creditCardNumber":</key> (String) OPTIONAL - credit card number
     *  @param <br><key>"expirationDate":</key> (String) OPTIONAL - expiration date
     *  @param <br><key>"":</key> (String) OPTIONAL
     *  @param <br><key>"accountNumber":</key> (String) OPTIONAL - account number
     *  @param <br><key>"bankName":</key> (String) OPTIONAL - bank name
     *  @param <br><key>"routingNumber":</key> (String) OPTIONAL - routing number
     *  @param <br><key>"paymentMethodNickname":</key> (String) OPTIONAL - payment method nickname
     *  @param <br><key>"":</key> (String) OPTIONAL
     *  @param <br><key>"defaultPaymentMethod":</key> (Boolean) OPTIONAL - default (default=TRUE)
     *  @param <br><key>"authToken":</key> (String) OPTIONAL - authorization token
     *  @param <br><key>"provider":</key> (PaymentMethodProvider) OPTIONAL - provider type (default=AUTHORIZE_NET)
     *
     *  @return <br><key>AltazoApiCall<PaymentTypesResponse></key></br>
     *
     *  Altazo.get  Billing  addPaymentMethod <br>
     *  Altazo.get  Billing  addPaymentMethod(RequestParams) <br>
     */
    public AltazoApiCall<PaymentTypesResponse> addPaymentMethod(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                MachTimer.J(""),
                "/billing/create",
                RequestType.POST,
                PaymentTypesResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("accountName", String.class);
                        builder.buildParam("firstName", String.class);
                        builder.buildParam("lastName", String.class);
                        builder.buildParam("address", String.class);
                        builder.buildParam("city", String.class);
                        builder.buildParam("state", String.class);
                        builder.buildParam("postalCode", String.class);
                        builder.buildParam("country", String.class);
                        builder.buildParam("phone", String.class);
                        builder.buildParam("creditCardNumber", String.class);
                        builder.buildParam("expirationDate", String.class);
                        builder.buildParam("", String.class);
                        builder.buildParam("accountNumber", String.class);
                        builder.buildParam("bankName", String.class);
                        builder.buildParam("routingNumber", String.class);
                        builder.buildParam("paymentMethodNickname", String.class);
                        builder.buildParam("", String.class);
                        builder.buildParam("defaultPaymentMethod", Boolean.class).defaultValue(true);
                        builder.buildParam("authToken", String.class);
                        builder.buildParam("provider", PaymentMethodProvider.class).defaultValue(PaymentMethodProvider.AUTHORIZE_NET);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Add funds to existing balance
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL - account id
     *  @param <br><key>"addFunds":</key> (Double) OPTIONAL - amount to add
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  addToBalance <br>
     *  Altazo.get  Billing  addToBalance(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> addToBalance(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                MachTimer.J(""),
                "/billing/purchase/bucks",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class);
                        builder.buildParam("addFunds", Double.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Get payment information for the current user.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"paymentMethodId":</key> (Long) OPTIONAL - payment method id
     *
     *  @return <br><key>AltazoApiCall<PaymentTypesResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  getPaymentMethod <br>
     *  Altazo.get  Billing  getPaymentMethod(RequestParams) <br>
     */
    public AltazoApiCall<PaymentTypesResponse> getPaymentMethod(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                MachTimer.J(""),
                "/billing/get",
                RequestType.POST,
                PaymentTypesResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("paymentMethodId", Long.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Purchase an offer transaction using the payment method on file.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"offerId":</key> (Long) OPTIONAL - offer id
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL - offer location id
     *  @param <br><key>"offerTransactionId":</key> (Long) OPTIONAL - offer transaction id
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  purchaseWithCardOnFile <br>
     *  Altazo.get  Billing  purchaseWithCardOnFile(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> purchaseWithCardOnFile(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/billing/purchase/cardonfile",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("offerId", Long.class);
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("offerTransactionId", Long.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Purchase an offer transaction using Altazo account credits.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"offerId":</key> (Long) OPTIONAL - offer id
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL - offer location id
     *  @param <br><key>"offerTransactionId":</key> (Long) OPTIONAL - offer transaction id
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  purchaseWithCreditOnFile <br>
     *  Altazo.get  Billing  purchaseWithCreditOnFile(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> purchaseWithCreditOnFile(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                MachTimer.J(""),
                "/billing/purchase/credit",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("offerId", Long.class);
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("offerTransactionId", Long.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Purchase an offer transaction using a new payment method.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"offerId":</key> (Long) OPTIONAL - offer id
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL - offer location id
     *  @param <br><key>"offerTransactionId":</key> (Long) OPTIONAL - offer transaction id
     *  @param <br><key>"firstName":</key> (String) REQUIRED
     *  @param <br><key>"lastName":</key> (String) REQUIRED
     *  @param <br><key>"address":</key> (String) REQUIRED
     *  @param <br><key>"city":</key> (String) REQUIRED
     *  @param <br><key>"state":</key> (String) REQUIRED
     *  @param <br><key>"postalCode":</key> (String) REQUIRED
     *  @param <br><key>"phone":</key> (String) REQUIRED
     *  @param <br><key>"creditCardNumber":</key> (String) REQUIRED
     *  @param <br><key>"expirationDate":</key> (String) REQUIRED
     *  @param <br><key>"":</key> (String) REQUIRED
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  purchaseWithNewCard <br>
     *  Altazo.get  Billing  purchaseWithNewCard(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> purchaseWithNewCard(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/billing/purchase/newcard",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("offerId", Long.class);
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("offerTransactionId", Long.class);
                        builder.buildParam("firstName", String.class).isRequired();
                        builder.buildParam("lastName", String.class).isRequired();
                        builder.buildParam("address", String.class).isRequired();
                        builder.buildParam("city", String.class).isRequired();
                        builder.buildParam("state", String.class).isRequired();
                        builder.buildParam("postalCode", String.class).isRequired();
                        builder.buildParam("phone", String.class).isRequired();
                        builder.buildParam("creditCardNumber", String.class).isRequired();
                        builder.buildParam("expirationDate", String.class).isRequired();
                        builder.buildParam("", String.class).isRequired();
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Update a subscriber's card on file
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) REQUIRED - account id
     *  @param <br><key>"creditCardNumber":</key> (String) OPTIONAL - credit card number
     *  @param <br><key>"expirationDate":</key> (String) OPTIONAL - expiration date
     *  @param <br><key>"name":</key> (String) OPTIONAL - name
     *  @param <br><key>"":</key> (String) OPTIONAL
     *
     *  @return <br><key>AltazoApiCall<PaymentTypesResponse></key></br>
     *
     *  Billing Api
     *
     *  Altazo.get  Billing  updatePaymentMethod <br>
     *  Altazo.get  Billing  updatePaymentMethod(RequestParams) <br>
     */
    public AltazoApiCall<PaymentTypesResponse> updatePaymentMethod(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/billing/update",
                RequestType.POST,
                PaymentTypesResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class).isRequired();
                        builder.buildParam("creditCardNumber", String.class);
                        builder.buildParam("expirationDate", String.class);
                        builder.buildParam("name", String.class);
                        builder.buildParam("", String.class);
                        return builder;
                    }
                },
                options);
    }

}
