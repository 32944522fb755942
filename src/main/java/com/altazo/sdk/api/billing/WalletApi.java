package com.altazo.sdk.api.billing;

import android.location.Location;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.CurrencyType;
import com.altazo.sdk.enums.OfferTransactionApiMap;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.responses.OfferResponse;
import com.altazo.sdk.responses.OfferTransactionResponse;
import com.altazo.sdk.responses.OfferTransactionSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.Map;

/**
 * WalletApi
 * A class for working with the Altazo Wallet (offer redemption) api calls
 */
public class WalletApi extends AltazoApi {

    public WalletApi(Altazo altazoInstance) {
        super(altazoInstance);
        TAG = WalletApi.class.getSimpleName();
    }

    /**
     *  Add an offer to the redemption wallet.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL - account id
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL - uniquely identifies the user
     *  @param <br><key>"offerId":</key> (Long) OPTIONAL - offer id
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL - offer location id
     *  @param <br><key>"offerCart":</key> (String) OPTIONAL - offer cart. Formatted as follows <code>{"offerLocationId": 2, "quantity": 1, "deliveryAddress": {"addressLine1": "", "addressLine2": "", "city": "", "state": "", "country": "", "postalCode": "", "latitude": 0.0, "longitude": 0.0, "deliveryNote": "", "deliveryContact": "", "deliveryPhone": "", "deliveryInitials": ""}}</code>
     *  @param <br><key>"currencyType":</key> (CurrencyType) OPTIONAL - currency type (default=CASH)
     *  @param <br><key>"usePoints":</key> (Boolean) OPTIONAL_DEprecated - DEPRECATED: use currencyType instead
     *  @param <br><key>"appKey":</key> (String) OPTIONAL - application key
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Altazo Payment Api
     *
     *  Altazo.get  Payment  addWallet <br>
     *  Altazo.get  Payment  addWallet(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> addWallet(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                PFMessageOutputStream.J(""),
                "/wallet/create",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class);
                        builder.buildParam("deviceId", String.class);
                        builder.buildParam("offerId", Long.class);
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("offerCart", String.class);
                        builder.buildParam("currencyType", CurrencyType.class).defaultValue(CurrencyType.CASH);
                        builder.buildParam("usePoints", Boolean.class).isDeprecated();
                        builder.buildParam("appKey", String.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Get details for an offer transaction, status, reservations, deliveries.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL - account id
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL - uniquely identifies the user
     *  @param <br><key>"transactionId":</key> (Long) REQUIRED - offer transaction id
     *  @param <br><key>"includeMission":</key> (Boolean) OPTIONAL - include user's Mission details (default=FALSE)
     *  @param <br><key>"location":</key> (Location) OPTIONAL - current user geolocation
     *  @param <br><key>"returnFullResponse":</key> (Boolean) OPTIONAL - return full response (default=TRUE)
     *
     *  @return <br><key>AltazoApiCall<OfferTransactionResponse></key></br>
     *
     *  Altazo Payment Api
     *
     *  Altazo.get  Payment  getOfferTransaction <br>
     *  Altazo.get  Payment  getOfferTransaction(RequestParams) <br>
     */
    public AltazoApiCall<OfferTransactionResponse> getOfferTransaction(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                PFMessageOutputStream.J(""),
                "/wallet/get",
                RequestType.POST,
                OfferTransactionResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class);
                        builder.buildParam("deviceId", String.class);
                        builder.buildParam("transactionId", Long.class).isRequired();
                        builder.buildParam("includeMission", Boolean.class).defaultValue(false);
                        builder.buildParam("location", Location.class);
                        builder.buildParam("returnFullResponse", Boolean.class).defaultValue(true);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Remove an offer from the redemption wallet.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL - account id
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL - uniquely identifies the user
     *  @param <br><key>"transactionId":</key> (Long) REQUIRED - offer transaction id
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Altazo Payment Api
     *
     *  Altazo.get  Payment  removeWallet <br>
     *  Altazo.get  Payment  removeWallet(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> removeWallet(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoApiCall.J(""),
                "/wallet/delete",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class);
                        builder.buildParam("deviceId", String.class);
                        builder.buildParam("transactionId", Long.class).isRequired();
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Search the offer transactions wallet.
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId Required_ - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId Required_ - account id
     *  @param <br><key>"keyword":</key> (String) OPTIONAL
     *  @param <br><key>"retailerId":</key> (Long) OPTIONAL
     *  @param <br><key>"retailerLocationId":</key> (Long) OPTIONAL
     *  @param <br><key>"offerId":</key> (Long) OPTIONAL
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL
     *  @param <br><key>"offerType":</key> (OfferType) OPTIONAL
     *  @param <br><key>"categoryIds":</key> (Long[]) OPTIONAL
     *  @param <br><key>"sortField":</key> (OfferTransactionApiMap) OPTIONAL - sort by field (default=CREATED)
     *  @param <br><key>"descending":</key> (Boolean) OPTIONAL - sort descending (default=TRUE)
     *  @param <br><key>"start":</key> (Integer) OPTIONAL - start (default=0)
     *  @param <br><key>"limit":</key> (Integer) OPTIONAL - limit (default=20)
     *  @param <br><key>"location":</key> (Location) OPTIONAL - include/filter by user location
     *  @param <br><key>"latitude":</key> (Double) OPTIONAL - include/filter by user location
     *  @param <br><key>"longitude":</key> (Double) OPTIONAL - include/filter by user location
     *  @param <br><key>"redeemableStartDate":</key> (Long) OPTIONAL - filter redeemable start date
     *  @param <br><key>"redeemableEndDate":</key> (Long) OPTIONAL - filter redeemable end date
     *  @param <br><key>"filterByParentOffer":</key> (Boolean) OPTIONAL - filter by parent offer (default=FALSE)
     *  @param <br><key>"startedSince":</key> (Long) OPTIONAL - filter parent offer start date since
     *  @param <br><key>"startedBefore":</key> (Long) OPTIONAL - filter parent offer start date before
     *  @param <br><key>"endedSince":</key> (Long) OPTIONAL - filter parent offer end date since
     *  @param <br><key>"endedBefore":</key> (Long) OPTIONAL - filter parent offer end date before
     *  @param <br><key>"redeemed":</key> (Boolean) OPTIONAL - filter offers that have been redeemed (default=FALSE)
     *  @param <br><key>"reservationsOnly":</key> (Boolean) OPTIONAL - filter offers that can be reserved (default=FALSE)
     *  @param <br><key>"activeOnly":</key> (Boolean) OPTIONAL - filter offers that are in progress (default=FALSE)
     *  @param <br><key>"returnFullResponse":</key> (Boolean) OPTIONAL - return full response (default=FALSE)
     *
     *  @return <br><key>AltazoApiCall<OfferTransactionSearchResponse></key></br>
     *
     *  Altazo Payment Api
     *
     *  Altazo.get  Payment  searchWalletOffers <br>
     *  Altazo.get  Payment  searchWalletOffers(RequestParams) <br>
     */
    public AltazoApiCall<OfferTransactionSearchResponse> searchWalletOffers(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoApiCall.J(""),
                "/wallet/search",
                RequestType.POST,
                OfferTransactionSearchResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("keyword", String.class);
                        builder.buildParam("retailerId", Long.class);
                        builder.buildParam("retailerLocationId", Long.class);
                        builder.buildParam("offerId", Long.class);
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("offerType", OfferType.class);
                        builder.buildParam("categoryIds", Long.class).isList();
                        builder.buildParam("sortField", OfferTransactionApiMap.class).defaultValue(OfferTransactionApiMap.CREATED);
                        builder.buildParam("descending", Boolean.class).defaultValue(true);
                        builder.buildParam("start", Integer.class).defaultValue(0);
                        builder.buildParam("limit", Integer.class).defaultValue(20);
                        builder.buildParam("location", Location.class);
                        builder.buildParam("latitude", Double.class);
                        builder.buildParam("longitude", Double.class);
                        builder.buildParam("redeemableStartDate", Long.class);
                        builder.buildParam("redeemableEndDate", Long.class);
                        builder.buildParam("filterByParentOffer", Boolean.class).defaultValue(false);
                        builder.buildParam("startedSince", Long.class);
                        builder.buildParam("startedBefore", Long.class);
                        builder.buildParam("endedSince", Long.class);
                        builder.buildParam("endedBefore", Long.class);
                        builder.buildParam("redeemed", Boolean.class).defaultValue(false);
                        builder.buildParam("reservationsOnly", Boolean.class).defaultValue(false);
                        builder.buildParam("activeOnly", Boolean.class).defaultValue(false);
                        builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Update the status of the offer redemption transaction
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL - account id
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL - uniquely identifies the user
     *  @param <br><key>"transactionId":</key> (Long) REQUIRED - offer transaction id
     *  @param <br><key>"offerLocationId":</key> (Long) OPTIONAL - offer location id
     *  @param <br><key>"currencyType":</key> (CurrencyType) OPTIONAL - currency type (default=CASH)
     *  @param <br><key>"usePoints":</key> (Boolean) OPTIONAL_DEprecated - DEPRECATED: use currencyType instead
     *  @param <br><key>"appKey":</key> (String) OPTIONAL - application key
     *  @param <br><key>"status":</key> (Integer) REQUIRED - offer transaction status
     *  @param <br><key>"location":</key> (Location) OPTIONAL - current user geolocation
     *  @param <br><key>"returnFullResponse":</key> (Boolean) OPTIONAL - return full response (default=FALSE)
     *
     *  @return <br><key>AltazoApiCall<OfferResponse></key></br>
     *
     *  Altazo Payment Api
     *
     *  Altazo.get  Payment  updateWalletOfferStatus <br>
     *  Altazo.get  Payment  updateWalletOfferStatus(RequestParams) <br>
     */
    public AltazoApiCall<OfferResponse> updateWalletOfferStatus(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                PFMessageOutputStream.J(""),
                "/wallet/update",
                RequestType.POST,
                OfferResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("accountId", Long.class);
                        builder.buildParam("deviceId", String.class);
                        builder.buildParam("transactionId", Long.class).isRequired();
                        builder.buildParam("offerLocationId", Long.class);
                        builder.buildParam("currencyType", CurrencyType.class).defaultValue(CurrencyType.CASH);
                        builder.buildParam("usePoints", Boolean.class).isDeprecated();
                        builder.buildParam("appKey", String.class);
                        builder.buildParam("status", Integer.class).isRequired();
                        builder.buildParam("location", Location.class);
                        builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
                        return builder;
                    }
                },
                options);
    }

}
