/*
 * Builds the employee calls: create, assign to a retailer location, assign or unassign under a
 * manager, get, delete, search and update. Every method here passes createCall a fixed path, POST
 * as the request type, the response class and a requester lambda. That lambda declares the
 * accepted keys on the builder with their types and any required flag, list flag or default, then
 * returns that same builder. The caller's params map goes to createCall alongside these
 * declarations, so the keys callers put in the map must match the names declared here.
 */
package com.altazo.sdk.api.common;

import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.AccountApiMap;
import com.altazo.sdk.enums.AccountType;
import com.altazo.sdk.enums.AudienceGender;
import com.altazo.sdk.enums.CellPhoneCarrierMap;
import com.altazo.sdk.responses.EmployeeSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedAccountResponse;
import com.altazo.sdk.responses.WrappedEmployeeResponse;

import java.util.Map;

public class EmployeeApi extends AltazoApi {

    public EmployeeApi(Altazo altazo) {
        super(altazo);
        TAG = EmployeeApi.class.getSimpleName();
    }

    /**
     * Creating an employee needs the owning account, the manager account and login credentials;
     * every profile field after those is optional.
     */
    public AltazoApiCall<WrappedEmployeeResponse> addEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PortableDataWriter.J(""),
                "/employee/create",
                RequestType.POST,
                WrappedEmployeeResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("managerAccountId", Long.class).isRequired();
                    builder.buildParam("name", String.class);
                    builder.buildParam("prefixName", String.class);
                    builder.buildParam("firstName", String.class);
                    builder.buildParam("middleName", String.class);
                    builder.buildParam("lastName", String.class);
                    builder.buildParam("suffixName", String.class);
                    builder.buildParam("title", String.class);
                    // username is declared only in this call; updateEmployee declares password as
                    // optional and has no username key at all.
                    builder.buildParam("username", String.class).isRequired();
                    builder.buildParam("password", String.class).isRequired();
                    builder.buildParam("assetId", Long.class);
                    // gender, cellPhoneCarrier and role are typed with enum classes rather than
                    // String, so their values are expected as AudienceGender, CellPhoneCarrierMap
                    // and AccountType constants.
                    builder.buildParam("gender", AudienceGender.class);
                    builder.buildParam("homePhone", String.class);
                    builder.buildParam("cellPhone", String.class);
                    builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
                    builder.buildParam("businessPhone", String.class);
                    builder.buildParam("emailAddress", String.class);
                    builder.buildParam("streetAddress", String.class);
                    builder.buildParam("streetAddress2", String.class);
                    builder.buildParam("city", String.class);
                    builder.buildParam("state", String.class);
                    builder.buildParam("zipcode", String.class);
                    builder.buildParam("country", String.class);
                    builder.buildParam("role", AccountType.class);
                    builder.buildParam("active", Boolean.class);
                    // isList marks retailerLocationIds as a list of Long values, so several
                    // locations can be passed under this one key.
                    builder.buildParam("retailerLocationIds", Long.class).isList();
                    builder.buildParam("settingsAppKey", String.class);
                    builder.buildParam("appBlob", String.class);
                    builder.buildParam("assignedDeviceId", String.class);
                    return builder;
                }, subscribers);
    }

    /**
     * The link is between an employee and a retailer location, and assign falls back to true when
     * the caller leaves it out.
     */
    public AltazoApiCall<AltazoResponse> assignEmployeeToRetailerLocation(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoTypeToken.J(""),
                "/employee/assignToLocation",
                RequestType.POST,
                AltazoResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    // employeeAccountId is not marked required here, unlike every other call in
                    // this class that declares it.
                    builder.buildParam("employeeAccountId", Long.class);
                    builder.buildParam("retailerLocationId", Long.class).isRequired();
                    builder.buildParam("assign", Boolean.class).defaultValue(true);
                    return builder;
                }, subscribers);
    }

    /**
     * This call declares no accountId; the manager and employee account ids are both required, and
     * role is optional.
     */
    public AltazoApiCall<WrappedAccountResponse> assignEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PortableDataWriter.J(""),
                "/employee/assign",
                RequestType.POST,
                WrappedAccountResponse.class,
                builder -> {
                    builder.buildParam("managerAccountId", Long.class).isRequired();
                    builder.buildParam("employeeAccountId", Long.class).isRequired();
                    builder.buildParam("role", AccountType.class);
                    return builder;
                }, subscribers);
    }

    /**
     * Unassigning requires accountId where assignEmployee requires managerAccountId, so the two
     * calls do not take the same keys.
     */
    public AltazoApiCall<WrappedAccountResponse> unassignEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoTypeToken.J(""),
                "/employee/unassign",
                RequestType.POST,
                WrappedAccountResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("employeeAccountId", Long.class).isRequired();
                    return builder;
                }, subscribers);
    }

    /**
     * Reading one employee is sent as a POST with both account ids in params; settingsAppKey is
     * optional.
     */
    public AltazoApiCall<WrappedEmployeeResponse> getEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PortableDataWriter.J(""),
                "/employee/get",
                RequestType.POST,
                WrappedEmployeeResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("employeeAccountId", Long.class).isRequired();
                    builder.buildParam("settingsAppKey", String.class);
                    return builder;
                }, subscribers);
    }

    /**
     * Deletion is a POST to /employee/delete rather than RequestType.DELETE, in line with every
     * other call in this class.
     */
    public AltazoApiCall<AltazoResponse> removeEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoTypeToken.J(""),
                "/employee/delete",
                RequestType.POST,
                AltazoResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("employeeAccountId", Long.class).isRequired();
                    return builder;
                }, subscribers);
    }


    /**
     * Search requires only accountId; role, retailer, location, keyword, sorting, paging and
     * filter keys are all optional.
     */
    public AltazoApiCall<EmployeeSearchResponse> searchEmployees(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, AltazoTypeToken.J(""),
                "/employee/search",
                RequestType.POST,
                EmployeeSearchResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("role", AccountType.class);
                    builder.buildParam("retailerId", Long.class);
                    builder.buildParam("retailerLocationId", Long.class);
                    // Three keys in this list are declared with an empty name and marked
                    // isDeprecated, placed beside keyword, start and limit.
                    builder.buildParam("", String.class).isDeprecated();
                    builder.buildParam("keyword", String.class);
                    // sortField takes an AccountApiMap constant, and descending decides its
                    // direction with false as the default.
                    builder.buildParam("sortField", AccountApiMap.class);
                    builder.buildParam("descending", Boolean.class).defaultValue(false);
                    builder.buildParam("", Integer.class).isDeprecated();
                    // When the caller omits them, start falls back to 0, limit to 20 and
                    // activeOnly to true; managedOnly has no default and stays unset.
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("", Integer.class).isDeprecated();
                    builder.buildParam("limit", Integer.class).defaultValue(20);
                    builder.buildParam("activeOnly", Boolean.class).defaultValue(true);
                    builder.buildParam("managedOnly", Boolean.class);
                    builder.buildParam("settingsAppKey", String.class);
                    // categoryIds is a list key like retailerLocationIds, so several Long ids can
                    // be sent at once.
                    builder.buildParam("categoryIds", Long.class).isList();
                    return builder;
                }, subscribers);
    }

    /**
     * Update requires only the two account ids, and every profile field is optional. That includes
     * managerAccountId, which is required on create.
     */
    public AltazoApiCall<WrappedEmployeeResponse> updateEmployee(Map<String, Object> params, Object... subscribers) {
        return createCall(this,
                params, PortableDataWriter.J(""),
                "/employee/update",
                RequestType.POST,
                WrappedEmployeeResponse.class,
                builder -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("employeeAccountId", Long.class).isRequired();
                    builder.buildParam("managerAccountId", Long.class);
                    builder.buildParam("name", String.class);
                    builder.buildParam("prefixName", String.class);
                    builder.buildParam("firstName", String.class);
                    builder.buildParam("middleName", String.class);
                    builder.buildParam("lastName", String.class);
                    builder.buildParam("suffixName", String.class);
                    builder.buildParam("title", String.class);
                    builder.buildParam("assetId", Long.class);
                    builder.buildParam("gender", AudienceGender.class);
                    builder.buildParam("homePhone", String.class);
                    builder.buildParam("cellPhone", String.class);
                    builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
                    builder.buildParam("businessPhone", String.class);
                    builder.buildParam("emailAddress", String.class);
                    builder.buildParam("streetAddress", String.class);
                    builder.buildParam("streetAddress2", String.class);
                    builder.buildParam("city", String.class);
                    builder.buildParam("state", String.class);
                    builder.buildParam("zipcode", String.class);
                    builder.buildParam("country", String.class);
                    builder.buildParam("role", AccountType.class);
                    builder.buildParam("active", Boolean.class);
                    // password may be sent on update as an optional key, but no username key is
                    // declared here.
                    builder.buildParam("password", String.class);
                    builder.buildParam("retailerLocationIds", Long.class).isList();
                    builder.buildParam("settingsAppKey", String.class);
                    builder.buildParam("appBlob", String.class);
                    builder.buildParam("assignedDeviceId", String.class);
                    return builder;
                }, subscribers);
    }
}
