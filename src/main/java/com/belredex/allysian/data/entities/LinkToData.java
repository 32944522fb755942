/*
 * Holds a link as title, value and url strings and maps it to and from JSON through a Gson
 * TypeAdapter. The same fields are also carried by its Parcel wrapper and by Java serialization.
 * The adapter writes only non-null fields and matches keys on read without regard to case. A field
 * added here must therefore be added to write, read and the Parcel wrapper together.
 */
package com.belredex.allysian.data.entities;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class LinkToData implements Serializable {

    public String title;
    public String value;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null LinkToData is written as JSON null, and null fields are left out. For example, an
     * object whose value and url are null writes {"title":"A"}.
     */
    public static class LinkToDataTypeAdapter extends TypeAdapter<LinkToData> {
        @Override public void write(JsonWriter out, LinkToData value) throws IOException {
            if(value != null) {
                out.beginObject();
                if (value.title != null) {
                    out.name("title").value(value.title);
                }

                if (value.value != null) {
                    out.name("value").value(value.value);
                }

                if (value.url != null) {
                    out.name("url").value(value.url);
                }

                out.endObject();
            } else {
                out.nullValue();
            }
        }

        /**
         * Returns null unless the JSON is an object with at least one key. An array is consumed
         * and its items skipped. Any other leading token, such as a string or null, is only peeked
         * and left unread.
         */
        @Override public LinkToData read(JsonReader in) throws IOException {
            LinkToData data = null;

            try {
                JsonToken nextToken = in.peek();

                if (nextToken == JsonToken.BEGIN_OBJECT) {
                    in.beginObject();
                    while (in.hasNext()) {
                        // The object is created only when the first key arrives, so {} reads as
                        // null rather than as an empty LinkToData.
                        if (data == null) {
                            data = new LinkToData();
                        }
                        // Keys match without regard to case, so "URL" and "url" both fill url.
                        // Unknown keys are read and dropped, and a repeated key keeps its last
                        // value.
                        String thisKey = in.nextName();
                        // Every value is read as a string. A JSON null is read as null and a
                        // boolean as its text. An object or array value makes nextString throw.
                        String thisValue;
                        JsonToken valueToken = in.peek();
                        if (valueToken == JsonToken.NULL) {
                            in.nextNull();
                            thisValue = null;
                        } else if (valueToken == JsonToken.BOOLEAN) {
                            thisValue = String.valueOf(in.nextBoolean());
                        } else {
                            thisValue = in.nextString();
                        }

                        if ("title".equalsIgnoreCase(thisKey)) {
                            data.title = thisValue;
                        }

                        if ("value".equalsIgnoreCase(thisKey)) {
                            data.value = thisValue;
                        }

                        if ("url".equalsIgnoreCase(thisKey)) {
                            data.url = thisValue;
                        }
                    }
                    while (in.peek() != JsonToken.END_OBJECT) {
                        in.skipValue();
                    }
                    in.endObject();
                }

                // Default to ignoring the value and returning null
                if (nextToken == JsonToken.BEGIN_ARRAY) {
                    in.beginArray();
                    // Leniency is switched on only while the array's items are skipped and is then
                    // restored, so the caller's reader keeps its setting.
                    boolean previousLenientState = in.isLenient();
                    in.setLenient(true);
                    while (in.peek() != JsonToken.END_ARRAY) {
                        in.skipValue();
                    }
                    in.setLenient(previousLenientState);
                    in.endArray();
                }
            } catch (Exception e) {
            }

            // If any read throws, the exception is dropped, and whatever was built so far is
            // returned; this may be null or partly filled.
            return data;
        }

    }

}
