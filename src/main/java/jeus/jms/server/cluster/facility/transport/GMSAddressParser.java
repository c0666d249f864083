/*
 * Splits a colon-separated address into its tokens and joins tokens back with colons, so
 * "jms:node1" becomes {"jms", "node1"} and back again.
 */
package jeus.jms.server.cluster.facility.transport;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class GMSAddressParser {
    private static final String DELIM = ":";

    public static String[] parse(String address) {
        List<String> result = new LinkedList<String>();
        // StringTokenizer skips empty tokens, so "a::b" gives {"a", "b"} and ":" gives an empty
        // array.
        StringTokenizer stringTokenizer = new StringTokenizer(address, DELIM);
        while(stringTokenizer.hasMoreTokens()) {
            result.add(stringTokenizer.nextToken());
        }
        return result.toArray(new String[]{});
    }

    public static String compose(String[] address) {
        String result = "";
        for (String tok : address) {
            result += tok + DELIM;
        }
        // Removes the trailing colon; an empty array would leave nothing to remove, so callers
        // must pass at least one token.
        return result.substring(0, result.length() - 1);
    }
}
