package com.altazo.sdk.api.billing;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.CurrencyType;
import com.altazo.sdk.responses.OrderSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedOrderResponse;

import java.util.Map;

/**
 * PurchaseOrderApi
 * A class for working with the Altazo Purchase Order api calls
 */
public class PurchaseOrderApi extends AltazoApi {

    public PurchaseOrderApi(Altazo altazoInstance) {
        super(altazoInstance);
        TAG = PurchaseOrderApi.class.getSimpleName();
    }

    /**
     *  Create a new purchase order
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId required - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId required - account id
     *  @param <br><key>"appKey":</key> (String) REQUIRED - application key
     *  @param <br><key>"currencyType":</key> (CurrencyType) OPTIONAL - currency type (default=CASH)
     *  @param <br><key>"cart":</key> (String) REQUIRED - purchase order items/quantities.
     *  <br/><code>"cartItem(s)": [{"quantity": 1, "itemId": 1000001, "assetData": "CUSTOM_ASSET_MD_STRING", "customEvent": "ANALYTICS_STRING"}]</code>
     *  @param <br><key>"paymentMethodId":</key> (Long) OPTIONAL - payment method id. Required for external payments that need to be tied to a specific Card
     *  @param <br><key>"externalOrderId":</key> (String) OPTIONAL - external order id
     *  @param <br><key>"externalPaymentId":</key> (String) OPTIONAL - external payment id
     *  @param <br><key>"externalDate":</key> (Long) OPTIONAL - allows the submission of a preformatted date time
     *
     *  @return <br><key>AltazoApiCall<WrappedOrderResponse></key></br>
     *
     *  Altazo.get  Store  createOrder <br>
     *  Altazo.get  Store  createOrder(RequestParams) <br>
     */
    public AltazoApiCall<WrappedOrderResponse> createOrder(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                FieldDetails.J(""),
                "/order/create",
                RequestType.POST,
                WrappedOrderResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("appKey", String.class).isRequired();
                        builder.buildParam("currencyType", CurrencyType.class).defaultValue(CurrencyType.CASH);
                        builder.buildParam("cart", String.class).isRequired();
                        builder.buildParam("paymentMethodId", Long.class);
                        builder.buildParam("externalOrderId", String.class);
                        builder.buildParam("externalPaymentId", String.class);
                        builder.buildParam("externalDate", Long.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Update the purchase order cart and check out the order
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId required - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId required - account id
     *  @param <br><key>"orderId":</key> (Long) REQUIRED - order id
     *  @param <br><key>"paymentTransactionId":</key> (Long) OPTIONAL - payment transaction id
     *  @param <br><key>"appKey":</key> (String) REQUIRED - application key
     *  @param <br><key>"currencyType":</key> (CurrencyType) OPTIONAL - currency type (default=CASH)
     *  @param <br><key>"cart":</key> (String) REQUIRED - purchase order items/quantities.
     *  <br/><code>"cartItem(s)": [{"quantity": 1, "itemId": 1000001, "assetData": "CUSTOM_ASSET_MD_STRING", "customEvent": "ANALYTICS_STRING"}]</code>
     *  @param <br><key>"paymentMethodId":</key> (Long) OPTIONAL - payment method id. Required for external payments that need to be tied to a specific Card
     *  @param <br><key>"externalPaymentId":</key> (String) OPTIONAL - external payment id
     *  @param <br><key>"externalDate":</key> (Long) OPTIONAL - allows manual submission of a preformatted date time
     *
     *  @return <br><key>AltazoApiCall<WrappedOrderResponse></key></br>
     *
     *  Altazo.get  Store  updateOrder <br>
     *  Altazo.get  Store  updateOrder(RequestParams) <br>
     */
    public AltazoApiCall<WrappedOrderResponse> updateOrder(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                FieldDetails.J(""),
                "/order/update",
                RequestType.POST,
                WrappedOrderResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("orderId", Long.class).isRequired();
                        builder.buildParam("paymentTransactionId", Long.class);
                        builder.buildParam("appKey", String.class).isRequired();
                        builder.buildParam("currencyType", CurrencyType.class).defaultValue(CurrencyType.CASH);
                        builder.buildParam("cart", String.class).isRequired();
                        builder.buildParam("paymentMethodId", Long.class);
                        builder.buildParam("externalPaymentId", String.class);
                        builder.buildParam("externalDate", Long.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Get a (filtered) list of purchase orders
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId required - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId required - account id
     *  @param <br><key>"appKey":</key> (String) REQUIRED - application key
     *  @param <br><key>"start":</key> (Integer) OPTIONAL - start (default=0)
     *  @param <br><key>"limit":</key> (Integer) OPTIONAL - limit (default=20)
     *  @param <br><key>"activeOnly":</key> (Boolean) OPTIONAL - active orders only (default=false)
     *
     *  @return <br><key>AltazoApiCall<OrderSearchResponse></key></br>
     *
     *  Store Api
     *
     *  Altazo.get  Store  searchOrders <br>
     *  Altazo.get  Store  searchOrders(RequestParams) <br>
     */
    public AltazoApiCall<OrderSearchResponse> searchOrders(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/order/search",
                RequestType.POST,
                OrderSearchResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("appKey", String.class).isRequired();
                        builder.buildParam("start", Integer.class).defaultValue(0);
                        builder.buildParam("limit", Integer.class).defaultValue(20);
                        builder.buildParam("activeOnly", Boolean.class).defaultValue(false);
                        return builder;
                    }
                },
                options);
    }

    /**
     *  Get a single purchase order
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId required - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId required - account id
     *  @param <br><key>"orderId":</key> (Long) OPTIONAL
     *  @param <br><key>"externalOrderId":</key> (String) OPTIONAL
     *
     *  @return <br><key>AltazoApiCall<WrappedOrderResponse></key></br>
     *
     *  Store Api
     *
     *  Altazo.get  Store  getOrder <br>
     *  Altazo.get  Store  getOrder(RequestParams) <br>
     */
    public AltazoApiCall<WrappedOrderResponse> getOrder(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/order/get",
                RequestType.POST,
                WrappedOrderResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("orderId", Long.class);
                        builder.buildParam("externalOrderId", String.class);
                        return builder;
                    }
                },
                options);
    }

    /**
     * Delete an order
     *  <p><b>Required Permission:</b> user</p>
     *
     *  @param <br><key>"deviceId":</key> (String) OPTIONAL_One of deviceId or accountId required - uniquely identifies the user
     *  @param <br><key>"accountId":</key> (Long) OPTIONAL_One of accountId or deviceId required - account id
     *  @param <br><key>"orderId":</key> (Long) REQUIRED
     *
     *  @return <br><key>AltazoApiCall<AltazoResponse></key></br>
     *
     *  Store Api
     *
     *  Altazo.get  Store  deleteOrder <br>
     *  Altazo.get  Store  deleteOrder(RequestParams) <br>
     */
    public AltazoApiCall<AltazoResponse> deleteOrder(
            Map<String, Object> params,
            Object ... options)
    {
        return createCall(
                this,
                params,
                AltazoTypeToken.J(""),
                "/order/delete",
                RequestType.POST,
                AltazoResponse.class,
                new RequestValidation() {
                    @Override
                    public ParamBuilder build(ParamBuilder builder) {
                        builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
                        builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
                        builder.buildParam("orderId", Long.class).isRequired();
                        return builder;
                    }
                },
                options);
    }

}
