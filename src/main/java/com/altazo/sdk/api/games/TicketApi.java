/*
 * Exposes the service's ticket and purchase endpoints as typed call factories. Each method
 * forwards to the inherited createCall with six things: the caller's parameter map, a request
 * path, an HTTP verb, the response class to parse into, a lambda that declares the accepted
 * parameters on the builder it is handed, and the untouched varargs. The class keeps no state of
 * its own beyond the inherited TAG set in the constructor. The methods therefore need no
 * particular call order, and each one returns whatever createCall produces for its arguments.
 */
package com.altazo.sdk.api.games;

import com.altazo.playfield.networkcore.PFLogListener;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AppVersion;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.PurchaseType;
import com.altazo.sdk.enums.ServiceAction;
import com.altazo.sdk.enums.TicketActionType;
import com.altazo.sdk.enums.TicketObjectType;
import com.altazo.sdk.responses.CountResponse;
import com.altazo.sdk.responses.PurchaseItemListResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.TicketListResponse;
import com.altazo.sdk.responses.TicketOfferListResponse;

import java.util.Map;

/**
 * One of several endpoint groups built on the shared base API class; every public method here
 * follows the same createCall pattern and differs only in path, verb, response type and declared
 * parameters.
 */
public class TicketApi extends AltazoApi {
    /**
     * Passes the client object to the base constructor and then overwrites the inherited TAG with
     * the simple class name; because the assignment runs after super returns, anything the base
     * constructor did with TAG saw the earlier value, not this one.
     */
    public TicketApi(Altazo altazo) {
        super(altazo);
        TAG = TicketApi.class.getSimpleName();
    }

    /**
     * POST to /purchase/list, parsed as PurchaseItemListResponse; no parameter is marked required,
     * so nothing declared here objects to an empty map, and purchaseType and serviceAction are
     * flagged isList so each may carry several enum values instead of one.
     */
    public AltazoApiCall<PurchaseItemListResponse> getPurchaseList(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                AltazoTypeToken.decodeString(""),
                "/purchase/list",
                RequestType.POST,
                PurchaseItemListResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("gameType", String.class);
                    paramBuilder.buildParam("purchaseType", PurchaseType.class).isList();
                    paramBuilder.buildParam("serviceAction", ServiceAction.class).isList();
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * POST to /ticket/count, parsed as CountResponse; it declares only deviceId, accountId and
     * gameType, the optional identity fields that six of the seven methods in this class share,
     * and marks none of them required.
     */
    public AltazoApiCall<CountResponse> getTicketCount(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                PFLogListener.decodeString(""),
                "/ticket/count",
                RequestType.POST,
                CountResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("gameType", String.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * One of the two GET calls in this class, parsed as TicketListResponse; all five filters,
     * ticketObjectType, actionType, ticketIds, objectIds and receiptTokens, are declared as lists,
     * while deviceId, accountId and gameType stay single values.
     */
    public AltazoApiCall<TicketListResponse> getTicketList(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                PFLogListener.decodeString(""),
                "/ticket/getList",
                RequestType.GET,
                TicketListResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("ticketObjectType", TicketObjectType.class).isList();
                    paramBuilder.buildParam("actionType", TicketActionType.class).isList();
                    paramBuilder.buildParam("ticketIds", Long.class).isList();
                    paramBuilder.buildParam("objectIds", Long.class).isList();
                    paramBuilder.buildParam("receiptTokens", String.class).isList();
                    paramBuilder.buildParam("gameType", String.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * GET to /ticket/ticketoffers whose lambda returns the builder unchanged, so this endpoint
     * declares no parameters at all and nothing in mapParamPairs receives a name, type or required
     * flag from this method.
     */
    public AltazoApiCall<TicketOfferListResponse> getTicketOffers(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                AltazoTypeToken.decodeString(""),
                "/ticket/ticketoffers",
                RequestType.GET,
                TicketOfferListResponse.class,
                paramBuilder -> paramBuilder,
                aVarArg
        );
    }

    /**
     * POST to /purchase/gift; receiverAccountId and ticketId are the only fields marked required,
     * while the sender's deviceId and accountId, assetId, customMessage and gameType are optional;
     * the result is the base response type rather than a ticket-specific one.
     */
    public AltazoApiCall<AltazoResponse> purchaseGift(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                AltazoTypeToken.decodeString(""),
                "/purchase/gift",
                RequestType.POST,
                AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("receiverAccountId", Long.class).isRequired();
                    paramBuilder.buildParam("ticketId", Long.class).isRequired();
                    paramBuilder.buildParam("assetId", Long.class);
                    paramBuilder.buildParam("customMessage", String.class);
                    paramBuilder.buildParam("gameType", String.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * POST to /ticket/save; actionType and ticketObjectType are required and every receipt and
     * purchase field is optional. purchaseProvider holds a single PurchaseType, whereas
     * purchaseType takes a list of the same enum, and appVersion is typed as the structured
     * AppVersion rather than a String.
     */
    public AltazoApiCall<AltazoResponse> updateTicket(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                PFLogListener.decodeString(""),
                "/ticket/save",
                RequestType.POST,
                AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("returnNulls", Boolean.class);
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("gameType", String.class);
                    paramBuilder.buildParam("actionType", TicketActionType.class).isRequired();
                    paramBuilder.buildParam("ticketObjectType", TicketObjectType.class).isRequired();
                    paramBuilder.buildParam("objectId", Long.class);
                    paramBuilder.buildParam("purchaseCode", String.class);
                    paramBuilder.buildParam("receiptToken", String.class);
                    paramBuilder.buildParam("receiptData", String.class);
                    paramBuilder.buildParam("purchaseProvider", PurchaseType.class);
                    paramBuilder.buildParam("purchaseType", PurchaseType.class).isList();
                    paramBuilder.buildParam("returnProfileResponse", Boolean.class);
                    paramBuilder.buildParam("includeProfileResponse", Boolean.class);
                    paramBuilder.buildParam("appVersion", AppVersion.class);
                    paramBuilder.buildParam("count", Long.class);
                    paramBuilder.buildParam("ticketType", String.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }

    /**
     * Declares the same set of parameter names as updateTicket but posts to
     * /ticket/save/fileUpload, and lists count and ticketType before the purchase fields instead
     * of after appVersion.
     */
    public AltazoApiCall<AltazoResponse> updateTicketWithFileUpload(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this,
                mapParamPairs,
                AltazoTypeToken.decodeString(""),
                "/ticket/save/fileUpload",
                RequestType.POST,
                AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("returnNulls", Boolean.class);
                    paramBuilder.buildParam("deviceId", String.class);
                    paramBuilder.buildParam("accountId", Long.class);
                    paramBuilder.buildParam("gameType", String.class);
                    paramBuilder.buildParam("actionType", TicketActionType.class).isRequired();
                    paramBuilder.buildParam("ticketObjectType", TicketObjectType.class).isRequired();
                    paramBuilder.buildParam("objectId", Long.class);
                    paramBuilder.buildParam("purchaseCode", String.class);
                    paramBuilder.buildParam("purchaseCode", String.class);
                    paramBuilder.buildParam("receiptToken", String.class);
                    // isFileUpload is chained only here in this class, on receiptData;
                    // updateTicket declares the same name as a plain String parameter.
                    paramBuilder.buildParam("receiptData", String.class).isFileUpload();
                    paramBuilder.buildParam("count", Long.class);
                    paramBuilder.buildParam("ticketType", String.class);
                    paramBuilder.buildParam("purchaseProvider", PurchaseType.class);
                    paramBuilder.buildParam("purchaseType", PurchaseType.class).isList();
                    paramBuilder.buildParam("returnProfileResponse", Boolean.class);
                    paramBuilder.buildParam("includeProfileResponse", Boolean.class);
                    paramBuilder.buildParam("appVersion", AppVersion.class);
                    return paramBuilder;
                },
                aVarArg
        );
    }
}
