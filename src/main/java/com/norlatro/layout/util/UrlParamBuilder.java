package com.norlatro.layout.util;

import java.util.List;
import java.util.Map;

/**
 * Builds a URL query string from a list of parameters.
 */
public class UrlParamBuilder {

    // "?k1=v1&k2=v2"; "" for an empty list. A Map.Entry becomes "key=value", any other
    // element is taken as an already joined "key=value" text. Values are not encoded.
    public static String build(List<?> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Object item : params) {
            if (item == null) {
                continue;
            }
            query.append(query.length() == 0 ? '?' : '&');
            if (item instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            } else {
                query.append(item);
            }
        }
        return query.toString();
    }
}
