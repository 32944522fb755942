/*
 * Builds calls for the scheduled-notification endpoints: create, delete, get, search and update.
 * Each passes the caller's map, an endpoint path, POST and a response class to the inherited
 * createCall, along with a lambda that declares the accepted keys. Unlike the other endpoint
 * groups, several keys here carry declared defaults through defaultValue. Examples are active and
 * eventType on create, and the filter, sort and paging keys on search. Create and update share
 * most declarations, but they differ in which keys are required and in the status, errorMessage
 * and updateByGroupingId keys that only update declares.
 */
package com.altazo.sdk.api.notifications;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.Conduits;
import com.altazo.sdk.enums.CronType;
import com.altazo.sdk.enums.EVENTS;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.ScheduledNotificationApiMap;
import com.altazo.sdk.enums.ScheduledNotificationStatus;
import com.altazo.sdk.enums.ScheduledNotificationTemplateType;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.responses.ScheduledNotificationSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedScheduledNotificationFullResponse;
import com.altazo.sdk.responses.WrappedScheduledNotificationResponse;

import java.util.Arrays;
import java.util.Map;

public class ScheduledNotificationApi extends AltazoApi
{
    public ScheduledNotificationApi(Altazo altazo)
    {
        super(altazo);
        // TAG is reassigned after the super call, which Java requires to run first, so it reads
        // "ScheduledNotificationApi".
        TAG = ScheduledNotificationApi.class.getSimpleName();
    }


    public AltazoApiCall<WrappedScheduledNotificationFullResponse> createScheduledNotification(Map<String, Object> params, Object... context)
    {
        // Four keys are flagged isRequired for creation: accountId, name, the Conduits-typed type
        // and message. Every key after the blank line is optional.
        return createCall(this, params, AltazoTypeToken.decodeString(""), "/notification/schedule/create", AltazoApi.RequestType.POST, WrappedScheduledNotificationFullResponse.class, (paramBuilder) ->
        {
             paramBuilder.buildParam("accountId", Long.class).isRequired();
             paramBuilder.buildParam("name", String.class).isRequired();
             paramBuilder.buildParam("type", Conduits.class).isRequired();
             paramBuilder.buildParam("message", String.class).isRequired();

             paramBuilder.buildParam("contentId", Long.class);
             paramBuilder.buildParam("contentName", String.class);
             paramBuilder.buildParam("contentType", String.class);
             paramBuilder.buildParam("parentId", Long.class);
             paramBuilder.buildParam("parentType", String.class);
             paramBuilder.buildParam("appKey", String.class);
             paramBuilder.buildParam("groupingId", String.class);
             // connectionGroupIds and connectionAccountIds are declared as single Strings, without
             // the isList flag that albumIds and audienceIds carry.
             paramBuilder.buildParam("connectionGroupIds", String.class);
             paramBuilder.buildParam("connectionAccountIds", String.class);
             // audienceId stays declared but is flagged isDeprecated, while the list-typed
             // audienceIds on the next line takes Long values.
             paramBuilder.buildParam("audienceId", Long.class).isDeprecated();
             paramBuilder.buildParam("audienceIds", Long.class).isList();
             paramBuilder.buildParam("albumIds", Long.class).isList();
             paramBuilder.buildParam("reportId", Long.class);
             paramBuilder.buildParam("reportParams", String.class);
             paramBuilder.buildParam("endpointURL", String.class);
             paramBuilder.buildParam("payload", String.class);
             paramBuilder.buildParam("scheduledDate", Long.class);
             paramBuilder.buildParam("startDate", Long.class);
             paramBuilder.buildParam("endDate", Long.class);
             paramBuilder.buildParam("cronExpression", String.class);
             paramBuilder.buildParam("cronType", CronType.class);
             paramBuilder.buildParam("metaData", String.class);
             paramBuilder.buildParam("conditionalInput", String.class);
             // templateType is a plain String here, whereas search filters on templateTypes typed
             // as the ScheduledNotificationTemplateType enum.
             paramBuilder.buildParam("templateType", String.class);
             paramBuilder.buildParam("visibility", Visibility.class);
             // active defaults to TRUE and eventType to EVENTS.CUSTOM. A map that omits both is
             // therefore still declared with those two values.
             paramBuilder.buildParam("active", Boolean.class).defaultValue(Boolean.TRUE);
             paramBuilder.buildParam("sendNow", Boolean.class);
             paramBuilder.buildParam("eventType", EVENTS.class).defaultValue(EVENTS.CUSTOM);
             paramBuilder.buildParam("deepLinkURI", String.class);

            return paramBuilder;
        }, context);
    }


    public AltazoApiCall<AltazoResponse> deleteScheduledNotification(Map<String, Object> params, Object... context)
    {
        // Delete declares the same required pair as get. deleteByGroupingId defaults to FALSE, so
        // unless the caller sets it the flag is declared false.
        return createCall(this, params, PFPortableData.decodeString(""), "/notification/schedule/delete", AltazoApi.RequestType.POST, AltazoResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("scheduledNotificationId", Long.class).isRequired();
            paramBuilder.buildParam("deleteByGroupingId", Boolean.class).defaultValue(Boolean.FALSE);

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<WrappedScheduledNotificationResponse> getScheduledNotification(Map<String, Object> params, Object... context)
    {
        // Get declares the same two required keys as delete, but it expects
        // WrappedScheduledNotificationResponse, not the Full variant that create and update
        // return.
        return createCall(this, params, PFPortableData.decodeString(""), "/notification/schedule/get", AltazoApi.RequestType.POST, WrappedScheduledNotificationResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("scheduledNotificationId", Long.class).isRequired();

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<ScheduledNotificationSearchResponse> getScheduledNotifications(Map<String, Object> params, Object... context)
    {
        // Only accountId is required for search, and many optional keys carry defaults: filter
        // MINE, sortField CREATED, descending TRUE, start 0, limit 20, activeOnly TRUE and
        // groupByGroupingId FALSE. For example, a map holding just accountId is declared as start
        // 0 and limit 20, sorted on CREATED in descending order, limited to active entries and
        // owned by the MINE filter.
        return createCall(this, params, PFPortableData.decodeString(""), "/notification/schedule/search", AltazoApi.RequestType.POST, ScheduledNotificationSearchResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("groupingId", String.class);
            // audienceId here is a single Long without the isDeprecated flag it carries on create
            // and update.
            paramBuilder.buildParam("audienceId", Long.class);
            paramBuilder.buildParam("filter", Ownership.class).defaultValue(Ownership.MINE);
            paramBuilder.buildParam("types", Conduits.class).isList();
            paramBuilder.buildParam("contentIds", Long.class).isList();
            paramBuilder.buildParam("contentTypes", String.class).isList();
            paramBuilder.buildParam("parentIds", Long.class).isList();
            paramBuilder.buildParam("parentTypes", String.class).isList();
            // statuses defaults to a four-element list: NEW, ERROR, COMPLETE and PROCESSING.
            // Arrays.asList makes that default a fixed-size list, so elements cannot be added to
            // it or removed from it.
            paramBuilder.buildParam("statuses", ScheduledNotificationStatus.class).isList().defaultValue(Arrays.asList(ScheduledNotificationStatus.NEW, ScheduledNotificationStatus.ERROR, ScheduledNotificationStatus.COMPLETE, ScheduledNotificationStatus.PROCESSING));
            // The list filters below are all optional and carry no defaults, so leaving them out
            // adds no narrowing to the declared contract.
            paramBuilder.buildParam("templateTypes", ScheduledNotificationTemplateType.class).isList();
            paramBuilder.buildParam("appKey", String.class);
            paramBuilder.buildParam("keyword", String.class);
            paramBuilder.buildParam("sortField", ScheduledNotificationApiMap.class).defaultValue(ScheduledNotificationApiMap.CREATED);
            paramBuilder.buildParam("descending", Boolean.class).defaultValue(Boolean.TRUE);
            paramBuilder.buildParam("start", Integer.class).defaultValue(0);
            paramBuilder.buildParam("limit", Integer.class).defaultValue(20);
            paramBuilder.buildParam("activeOnly", Boolean.class).defaultValue(Boolean.TRUE);
            paramBuilder.buildParam("groupByGroupingId", Boolean.class).defaultValue(Boolean.FALSE);

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<WrappedScheduledNotificationFullResponse> updateScheduledNotification(Map<String, Object> params, Object... context)
    {
        // Update changes the required set: only scheduledNotificationId and accountId are flagged
        // isRequired. name, type and message therefore become optional, unlike on creation.
        return createCall(this, params, AltazoTypeToken.decodeString(""), "/notification/schedule/update", AltazoApi.RequestType.POST, WrappedScheduledNotificationFullResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("scheduledNotificationId", Long.class).isRequired();
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("name", String.class);
            paramBuilder.buildParam("type", Conduits.class);
            paramBuilder.buildParam("message", String.class);
            paramBuilder.buildParam("payload", String.class);
            paramBuilder.buildParam("contentId", Long.class);
            paramBuilder.buildParam("contentName", String.class);
            paramBuilder.buildParam("contentType", String.class);
            paramBuilder.buildParam("parentId", Long.class);
            paramBuilder.buildParam("parentType", String.class);
            paramBuilder.buildParam("appKey", String.class);
            paramBuilder.buildParam("groupingId", String.class);
            paramBuilder.buildParam("connectionGroupIds", String.class);
            paramBuilder.buildParam("connectionAccountIds", String.class);
            paramBuilder.buildParam("albumIds", Long.class).isList();
            // The same deprecated single audienceId and list-typed audienceIds pair as on create
            // is kept here, so both forms remain declared for update.
            paramBuilder.buildParam("audienceId", Long.class).isDeprecated();
            paramBuilder.buildParam("audienceIds", Long.class).isList();
            paramBuilder.buildParam("reportId", Long.class);
            paramBuilder.buildParam("reportParams", String.class);
            paramBuilder.buildParam("endpointURL", String.class);
            paramBuilder.buildParam("scheduledDate", Long.class);
            paramBuilder.buildParam("startDate", Long.class);
            paramBuilder.buildParam("endDate", Long.class);
            paramBuilder.buildParam("cronExpression", String.class);
            paramBuilder.buildParam("cronType", CronType.class);
            paramBuilder.buildParam("metaData", String.class);
            paramBuilder.buildParam("conditionalInput", String.class);
            paramBuilder.buildParam("templateType", String.class);
            paramBuilder.buildParam("visibility", Visibility.class);
            paramBuilder.buildParam("active", Boolean.class);
            // errorMessage and status are declared only for update, and status is a plain String
            // rather than the ScheduledNotificationStatus enum that search uses.
            paramBuilder.buildParam("errorMessage", String.class);
            paramBuilder.buildParam("status", String.class);
            // updateByGroupingId defaults to FALSE, the same default that deleteByGroupingId has
            // on delete.
            paramBuilder.buildParam("updateByGroupingId", Boolean.class).defaultValue(Boolean.FALSE);
            paramBuilder.buildParam("sendNow", Boolean.class);
            // eventType again defaults to EVENTS.CUSTOM. active, declared a few lines above, has
            // no default here, unlike on create.
            paramBuilder.buildParam("eventType", EVENTS.class).defaultValue(EVENTS.CUSTOM);
            paramBuilder.buildParam("deepLinkURI", String.class);

            return paramBuilder;
        }, context);
    }



}
