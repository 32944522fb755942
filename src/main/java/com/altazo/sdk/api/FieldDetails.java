package com.altazo.sdk.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Details of an Api field: one parameter a call may have, as {@link ParamBuilder#buildParam} declares it.
 * Each rule returns the same details, so they chain in any order.
 */
public class FieldDetails {

    private final String name;
    private final Class<?> type;
    private boolean required;
    private List<String> orRequired = Collections.emptyList();
    private boolean list;
    private boolean hasDefault;
    private Object defaultValue;
    private boolean deprecated;
    private boolean fileUpload;
    private String alternativeKey;
    private boolean body;
    private String bodyContentType;

    public FieldDetails(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    /** The call needs this value (or, with {@link #orRequired}, all of the alternatives). */
    public FieldDetails isRequired() {
        required = true;
        return this;
    }

    /** A required value may be left out when every one of these keys is given instead. */
    public FieldDetails orRequired(String... keys) {
        orRequired = keys == null ? Collections.<String>emptyList() : Arrays.asList(keys);
        return this;
    }

    /** The value is a list (a single value is taken as a list of one); it is sent comma-separated. */
    public FieldDetails isList() {
        list = true;
        return this;
    }

    /** The value sent when the caller gives none. */
    public FieldDetails defaultValue(Object value) {
        hasDefault = true;
        defaultValue = value;
        return this;
    }

    /** Still sent, with a warning in the log. */
    public FieldDetails isDeprecated() {
        deprecated = true;
        return this;
    }

    /** The value is the path of a local file, sent as a part of a multipart request. */
    public FieldDetails isFileUpload() {
        fileUpload = true;
        return this;
    }

    /** The caller may give the value under this key instead; it is sent under the field's own name. */
    public FieldDetails alternativeKey(String key) {
        alternativeKey = key;
        return this;
    }

    /** The value is the raw body of the request, of this content type. */
    public FieldDetails isBody(String contentType) {
        body = true;
        bodyContentType = contentType;
        return this;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public boolean isRequiredField() {
        return required;
    }

    public List<String> getOrRequired() {
        return orRequired;
    }

    public boolean isListField() {
        return list;
    }

    public boolean hasDefaultValue() {
        return hasDefault;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isDeprecatedField() {
        return deprecated;
    }

    public boolean isFileUploadField() {
        return fileUpload;
    }

    public String getAlternativeKey() {
        return alternativeKey;
    }

    public boolean isBodyField() {
        return body;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
