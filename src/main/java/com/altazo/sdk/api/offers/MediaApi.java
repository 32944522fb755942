/*
 * Builds calls for the media offer endpoints under /media/ (create, get, update, delete and
 * search), each sent as a POST through the inherited createCall. Every method passes along the
 * caller's params map, its route, a response class, a lambda that declares the accepted parameter
 * names and types, and the data varargs. It then returns the resulting AltazoApiCall. Create, get
 * and update share WrappedMediaOfferResponse, delete returns the plain AltazoResponse and search
 * returns MediaOfferSearchResponse. createMedia and updateMedia declare the same long list of
 * offer fields, so the two lists need matching edits.
 */
package com.altazo.sdk.api.offers;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.BarCodeType;
import com.altazo.sdk.enums.ConditionType;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.enums.OfferApiMap;
import com.altazo.sdk.enums.OfferVisibility;
import com.altazo.sdk.enums.SpecialOfferType;
import com.altazo.sdk.helpers.JsonHelp;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.MediaOfferSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedMediaOfferResponse;

import java.util.Map;

public class MediaApi extends AltazoApi {

    public MediaApi(Altazo altazo) {
        super(altazo);
        // TAG is set to "MediaApi" after the base constructor runs.
        TAG = MediaApi.class.getSimpleName();
    }

    /**
     * Of the many fields declared for creation, only accountId and title carry isRequired; every
     * other field is optional in the declaration.
     */
    public AltazoApiCall<WrappedMediaOfferResponse> createMedia(Map<String, Object> params, Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/media/create", RequestType.POST,
                WrappedMediaOfferResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    // retailerLocationIds is declared through isList with Long elements, unlike
                    // the single-valued fields around it.
                    params1.buildParam("retailerLocationIds", Long.class).isList();
                    params1.buildParam("title", String.class).isRequired();
                    params1.buildParam("subTitle", String.class);
                    params1.buildParam("details", String.class);
                    params1.buildParam("subDetails", String.class);
                    params1.buildParam("finePrint", String.class);
                    // barcodeType is typed with the BarCodeType enum, while barcodeEntry next to
                    // it is a plain String.
                    params1.buildParam("barcodeType", BarCodeType.class);
                    params1.buildParam("barcodeEntry", String.class);
                    params1.buildParam("externalRedeemOptions", String.class);
                    params1.buildParam("externalUrl", String.class);
                    // ticketsRewardType is a String and its companion ticketsReward is a Long.
                    params1.buildParam("ticketsRewardType", String.class);
                    params1.buildParam("ticketsReward", Long.class);
                    // activated and expires are Long values, and noExpiration is declared as its
                    // own Boolean beside them.
                    params1.buildParam("activated", Long.class);
                    params1.buildParam("expires", Long.class);
                    params1.buildParam("noExpiration", Boolean.class);
                    // The five limit fields, from availableLimit through maxPrints, are declared
                    // as Integer, not Long like the surrounding id and ticket fields.
                    params1.buildParam("availableLimit", Integer.class);
                    params1.buildParam("availableLimitPerUser", Integer.class);
                    params1.buildParam("addedLimit", Integer.class);
                    params1.buildParam("viewLimit", Integer.class);
                    params1.buildParam("maxPrints", Integer.class);
                    params1.buildParam("ticketPriceType", String.class);
                    // The prices use two number types: ticketPrice is a Long while fullPrice and
                    // discountPrice are Double.
                    params1.buildParam("ticketPrice", Long.class);
                    params1.buildParam("fullPrice", Double.class);
                    params1.buildParam("discountPrice", Double.class);
                    params1.buildParam("showRemaining", Boolean.class);
                    params1.buildParam("showRedeemed", Boolean.class);
                    params1.buildParam("replaced", Boolean.class);
                    params1.buildParam("featured", Boolean.class);
                    // specialOfferType and offerVisibility take their values from the
                    // SpecialOfferType and OfferVisibility enums rather than free Strings.
                    params1.buildParam("specialOfferType", SpecialOfferType.class);
                    params1.buildParam("offerVisibility", OfferVisibility.class);
                    // categoryIds and filterIds are Long lists, the same names and element type
                    // that searchMedia accepts.
                    params1.buildParam("categoryIds", Long.class).isList();
                    params1.buildParam("filterIds", Long.class).isList();
                    params1.buildParam("active", Boolean.class);
                    params1.buildParam("barcodeAssetId", Long.class);
                    // Six image asset ids are declared, imageAssetId and imageAssetId1 to
                    // imageAssetId5, each a single Long rather than a list.
                    params1.buildParam("imageAssetId", Long.class);
                    params1.buildParam("imageAssetId1", Long.class);
                    params1.buildParam("imageAssetId2", Long.class);
                    params1.buildParam("imageAssetId3", Long.class);
                    params1.buildParam("imageAssetId4", Long.class);
                    params1.buildParam("imageAssetId5", Long.class);
                    params1.buildParam("publisher", String.class);
                    // redeemableStart and redeemableEnd are both Long and form a pair separate
                    // from activated and expires.
                    params1.buildParam("redeemableStart", Long.class);
                    params1.buildParam("redeemableEnd", Long.class);
                    // conditionType is restricted to the ConditionType enum.
                    params1.buildParam("conditionType", ConditionType.class);
                    params1.buildParam("", String.class);
                    params1.buildParam("asin", String.class);
                    // catalogNumbers is a list of Strings, the only String list in the create and
                    // update declarations.
                    params1.buildParam("catalogNumbers", String.class).isList();
                    params1.buildParam("parentalRating", String.class);
                    params1.buildParam("availabilityDate", Long.class);
                    // mediaType is typed with the MediaType enum, and duration, declared after it,
                    // is an Integer.
                    params1.buildParam("mediaType", MediaType.class);
                    params1.buildParam("duration", Integer.class);
                    params1.buildParam("author", String.class);
                    params1.buildParam("releaseDate", Long.class);
                    // collectionIds is the last list parameter; availability and
                    // availabilitySummary, which follow it, are plain Strings.
                    params1.buildParam("collectionIds", Long.class).isList();
                    params1.buildParam("availability", String.class);
                    params1.buildParam("availabilitySummary", String.class);
                    return params1;
                }, data);
    }

    /**
     * Deletion needs only accountId and mediaId, both required, and returns the generic
     * AltazoResponse instead of a wrapped offer.
     */
    public AltazoApiCall<AltazoResponse> deleteMedia(Map<String, Object> params, Object... data) {
        return createCall(this, params, StringHelper.decodeString(""), "/media/delete", RequestType.POST,
                AltazoResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("mediaId", Long.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * getMedia takes the same two required ids as deleteMedia but returns the
     * WrappedMediaOfferResponse used by create and update.
     */
    public AltazoApiCall<WrappedMediaOfferResponse> getMedia(Map<String, Object> params, Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/media/get", RequestType.POST,
                WrappedMediaOfferResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("mediaId", Long.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Search marks only accountId with isRequired. The keyword, activeOnly, the category and
     * filter id lists, the sort settings and the paging values are optional.
     */
    public AltazoApiCall<MediaOfferSearchResponse> searchMedia(Map<String, Object> params, Object... data) {
        return createCall(this, params, StringHelper.decodeString(""), "/media/search", RequestType.POST,
                MediaOfferSearchResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("keyword", String.class);
                    params1.buildParam("activeOnly", Boolean.class);
                    params1.buildParam("categoryIds", Long.class).isList();
                    params1.buildParam("filterIds", Long.class).isList();
                    // sortField is typed with the OfferApiMap enum, and descending beside it is a
                    // Boolean.
                    params1.buildParam("sortField", OfferApiMap.class);
                    params1.buildParam("descending", Boolean.class);
                    // start and limit are Integer here, whereas the object store search calls
                    // declare them as Long.
                    params1.buildParam("start", Integer.class);
                    params1.buildParam("limit", Integer.class);
                    return params1;
                }, data);
    }

    /**
     * updateMedia repeats every createMedia declaration and adds a required mediaId and an
     * offerLocations String. Title stays marked with isRequired on update too.
     */
    public AltazoApiCall<WrappedMediaOfferResponse> updateMedia(Map<String, Object> params, Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/media/update", RequestType.POST,
                WrappedMediaOfferResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("mediaId", Long.class).isRequired();
                    // retailerLocationIds remains a Long list here, while offerLocations, declared
                    // right after it, is a single String.
                    params1.buildParam("retailerLocationIds", Long.class).isList();
                    params1.buildParam("offerLocations", String.class);
                    params1.buildParam("title", String.class).isRequired();
                    params1.buildParam("subTitle", String.class);
                    params1.buildParam("details", String.class);
                    params1.buildParam("subDetails", String.class);
                    params1.buildParam("finePrint", String.class);
                    params1.buildParam("barcodeType", BarCodeType.class);
                    params1.buildParam("barcodeEntry", String.class);
                    params1.buildParam("externalRedeemOptions", String.class);
                    params1.buildParam("externalUrl", String.class);
                    params1.buildParam("ticketsRewardType", String.class);
                    params1.buildParam("ticketsReward", Long.class);
                    params1.buildParam("activated", Long.class);
                    params1.buildParam("expires", Long.class);
                    params1.buildParam("noExpiration", Boolean.class);
                    params1.buildParam("availableLimit", Integer.class);
                    params1.buildParam("availableLimitPerUser", Integer.class);
                    params1.buildParam("addedLimit", Integer.class);
                    params1.buildParam("viewLimit", Integer.class);
                    params1.buildParam("maxPrints", Integer.class);
                    params1.buildParam("ticketPriceType", String.class);
                    params1.buildParam("ticketPrice", Long.class);
                    params1.buildParam("fullPrice", Double.class);
                    params1.buildParam("discountPrice", Double.class);
                    params1.buildParam("showRemaining", Boolean.class);
                    params1.buildParam("showRedeemed", Boolean.class);
                    params1.buildParam("replaced", Boolean.class);
                    params1.buildParam("featured", Boolean.class);
                    params1.buildParam("specialOfferType", SpecialOfferType.class);
                    params1.buildParam("offerVisibility", OfferVisibility.class);
                    params1.buildParam("categoryIds", Long.class).isList();
                    params1.buildParam("filterIds", Long.class).isList();
                    params1.buildParam("active", Boolean.class);
                    params1.buildParam("barcodeAssetId", Long.class);
                    params1.buildParam("imageAssetId", Long.class);
                    params1.buildParam("imageAssetId1", Long.class);
                    params1.buildParam("imageAssetId2", Long.class);
                    params1.buildParam("imageAssetId3", Long.class);
                    params1.buildParam("imageAssetId4", Long.class);
                    params1.buildParam("imageAssetId5", Long.class);
                    params1.buildParam("publisher", String.class);
                    params1.buildParam("redeemableStart", Long.class);
                    params1.buildParam("redeemableEnd", Long.class);
                    params1.buildParam("conditionType", ConditionType.class);
                    params1.buildParam("", String.class);
                    params1.buildParam("asin", String.class);
                    params1.buildParam("catalogNumbers", String.class).isList();
                    params1.buildParam("parentalRating", String.class);
                    params1.buildParam("availabilityDate", Long.class);
                    params1.buildParam("mediaType", MediaType.class);
                    params1.buildParam("duration", Integer.class);
                    params1.buildParam("author", String.class);
                    params1.buildParam("releaseDate", Long.class);
                    params1.buildParam("collectionIds", Long.class).isList();
                    params1.buildParam("availability", String.class);
                    // The declarations end with the same availability fields as createMedia,
                    // keeping the two lists aligned name for name.
                    params1.buildParam("availabilitySummary", String.class);
                    // As in every declaration lambda in these classes, the builder that was passed
                    // in is returned as the lambda's result.
                    return params1;
                }, data);
    }

}
