/*
 * Parses a bracketed list from a JsonReader into a Vector of values and writes it back out as
 * comma-separated encoded text. The constructor reads elements one at a time, steps back after
 * peeking, and lets the reader parse each value. toString joins the encoded elements inside
 * brackets.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector data = new Vector();

    public JsonArray() {
    }

    public JsonArray(JsonReader reader) throws JsonException {
        this();
        // skips the opening bracket
        reader.nextNonSpace();
        // An immediate ']' leaves the list empty, so "[]" yields no elements.
        char c = reader.nextNonSpace();
        if (c == ']') {
            return;
        }
        reader.back();
        for (;;) {
            c = reader.nextNonSpace();
            // A comma where a value should be stores null, so "[,1]" gives [null, 1].
            if (c == ',') {
                reader.back();
                data.addElement(null);
            } else {
                reader.back();
                data.addElement(reader.readValue());
            }
            switch (reader.nextNonSpace()) {
                // Either ',' or ';' separates elements. A separator followed directly by ']' ends
                // the list, so "[1,]" yields just [1].
                case ';':
                case ',':
                    c = reader.nextNonSpace();
                    if (c == ']') {
                        return;
                    }
                    reader.back();
                    break;
                case ']':
                    return;
                default:
                    throw reader.error("Expected a ',' or ']'");
            }
        }
    }

    private String join(String separator) throws JsonException {
        int len = data.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JsonEncoder.encode(data.elementAt(i)));
        }
        return sb.toString();
    }

    public final String toString() {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            // Any encoding failure makes toString return null instead of throwing.
            return null;
        }
    }
}
