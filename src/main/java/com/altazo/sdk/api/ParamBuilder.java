package com.altazo.sdk.api;

import android.location.Location;

import com.altazo.sdk.data.AppVersion;
import com.altazo.sdk.exceptions.AltazoException;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the parameters an Api call may have ({@link #buildParam}) and turns the caller's map into
 * what is sent ({@link #prepare}): values looked up under their alternative key, defaults filled in,
 * required ones checked, locations flattened into latitude/longitude, lists comma-separated, enums by
 * name; files to upload and a raw body are kept apart. Keys that no field declares are not sent.
 */
public class ParamBuilder {

    private final Map<String, FieldDetails> fields = new LinkedHashMap<>();

    /** Declares a parameter; declaring a name again replaces the earlier one. */
    public FieldDetails buildParam(String name, Class<?> type) {
        FieldDetails details = new FieldDetails(name, type);
        fields.remove(name);
        fields.put(name, details);
        return details;
    }

    public Collection<FieldDetails> getFields() {
        return Collections.unmodifiableCollection(fields.values());
    }

    public FieldDetails getField(String name) {
        return fields.get(name);
    }

    /** What a call sends, once the caller's parameters have been checked against the fields. */
    public static class Prepared {
        /** Form (or query) fields in declaration order, each one text. */
        public final Map<String, String> values = new LinkedHashMap<>();
        /** Files to upload, by field name. */
        public final Map<String, File> files = new LinkedHashMap<>();
        /** Fields given although deprecated. */
        public final List<String> deprecated = new ArrayList<>();
        /** The raw body and its content type, when a field is the body. */
        public String body;
        public String bodyContentType;
    }

    /**
     * Checks and encodes the caller's parameters.
     *
     * @throws AltazoException naming the required parameters that are missing, or a file to upload that
     *                         does not exist; nothing is to be sent then
     */
    public Prepared prepare(Map<String, Object> params, Gson gson) throws AltazoException {
        Map<String, Object> given = params != null ? params : Collections.<String, Object>emptyMap();

        // The value of each field: its own key, then its alternative key, then its default
        Map<String, Object> resolved = new LinkedHashMap<>();
        Map<String, Boolean> fromCaller = new LinkedHashMap<>();
        for (FieldDetails field : fields.values()) {
            Object value = given.get(field.getName());
            if (value == null && field.getAlternativeKey() != null) {
                value = given.get(field.getAlternativeKey());
            }
            fromCaller.put(field.getName(), value != null);
            if (value == null && field.hasDefaultValue()) {
                value = field.getDefaultValue();
            }
            if (value != null) {
                resolved.put(field.getName(), value);
            }
        }

        List<String> missing = new ArrayList<>();
        for (FieldDetails field : fields.values()) {
            if (!field.isRequiredField() || resolved.get(field.getName()) != null) {
                continue;
            }
            boolean alternativesGiven = !field.getOrRequired().isEmpty();
            for (String key : field.getOrRequired()) {
                if (resolved.get(key) == null && given.get(key) == null) {
                    alternativesGiven = false;
                    break;
                }
            }
            if (!alternativesGiven) {
                StringBuilder name = new StringBuilder(field.getName());
                if (!field.getOrRequired().isEmpty()) {
                    name.append(" (or ").append(String.join(" and ", field.getOrRequired())).append(')');
                }
                missing.add(name.toString());
            }
        }
        if (!missing.isEmpty()) {
            throw new AltazoException("Missing required parameter(s): " + String.join(", ", missing));
        }

        Prepared prepared = new Prepared();
        for (FieldDetails field : fields.values()) {
            Object value = resolved.get(field.getName());
            if (value == null) {
                continue;
            }
            if (field.isDeprecatedField() && Boolean.TRUE.equals(fromCaller.get(field.getName()))) {
                prepared.deprecated.add(field.getName());
            }
            if (field.isBodyField()) {
                prepared.body = value instanceof String ? (String) value : gson.toJson(value);
                prepared.bodyContentType = field.getBodyContentType();
            } else if (field.isFileUploadField()) {
                File file = value instanceof File ? (File) value : new File(value.toString());
                if (!file.isFile()) {
                    throw new AltazoException("File to upload not found for " + field.getName() + ": " + file);
                }
                prepared.files.put(field.getName(), file);
            } else if (value instanceof Location) {
                putLocation(prepared.values, field.getName(), (Location) value, given);
            } else {
                prepared.values.put(field.getName(), encode(value, gson));
            }
        }
        return prepared;
    }

    /**
     * A location goes out as its latitude and longitude under the fields declared beside it: "location" as
     * latitude/longitude, "assetLocation" as assetLatitude/assetLongitude, "startLocation" as
     * startLat/startLng. Values the caller gave for those keys win.
     */
    private void putLocation(Map<String, String> values, String name, Location location, Map<String, Object> given) {
        String prefix = name.endsWith("Location") ? name.substring(0, name.length() - "Location".length())
                : name.endsWith("location") ? name.substring(0, name.length() - "location".length()) : name;
        String latKey = siblingKey(prefix, "Latitude", "Lat");
        String lngKey = siblingKey(prefix, "Longitude", "Lng");
        if (given.get(latKey) == null) {
            values.put(latKey, String.valueOf(location.getLatitude()));
        }
        if (given.get(lngKey) == null) {
            values.put(lngKey, String.valueOf(location.getLongitude()));
        }
    }

    private String siblingKey(String prefix, String longSuffix, String shortSuffix) {
        String longKey = prefix.isEmpty() ? longSuffix.toLowerCase() : prefix + longSuffix;
        String shortKey = prefix.isEmpty() ? shortSuffix.toLowerCase() : prefix + shortSuffix;
        if (!fields.containsKey(longKey) && fields.containsKey(shortKey)) {
            return shortKey;
        }
        return longKey;
    }

    /** Text of one value: scalars as text (an AppVersion as "major.minor"), enums by name, lists of scalars comma-separated, other objects as JSON. */
    static String encode(Object value, Gson gson) {
        if (value instanceof Collection || (value != null && value.getClass().isArray())) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            boolean scalars = true;
            for (Object item : items) {
                if (item != null && !isScalar(item)) {
                    scalars = false;
                    break;
                }
            }
            if (!scalars) {
                return gson.toJson(items);
            }
            StringBuilder sb = new StringBuilder();
            for (Object item : items) {
                if (item == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(scalarText(item));
            }
            return sb.toString();
        }
        if (isScalar(value)) {
            return scalarText(value);
        }
        return gson.toJson(value);
    }

    private static boolean isScalar(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum || value instanceof AppVersion;
    }

    private static String scalarText(Object value) {
        return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
