package com.norlatro.layout.util;

import java.util.List;

/**
 * Builds a URL query string from a list of parameters.
 */
public class UrlParamBuilder {

    // "?k1=v1&k2=v2" from the "key=value" texts; "" for an empty list. Values are not encoded.
    public static String build(List<?> params) {
        StringBuilder query = new StringBuilder();
        for (Object item : params) {
            // The first item gets '?', the rest '&'. For example ["a=1", "b=2"] gives "?a=1&b=2".
            // Items are appended by toString, and a null list throws.
            query.append(query.length() == 0 ? '?' : '&').append(item);
        }
        return query.toString();
    }
}
