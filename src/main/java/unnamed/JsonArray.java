package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector data = new Vector();

    public JsonArray() {
    }

    public JsonArray(JsonReader reader) throws JsonException {
        this();
        // skips the opening bracket
        reader.peek();
        char c = reader.peek();
        if (c == ']') {
            return;
        }
        reader.next();
        for (;;) {
            c = reader.peek();
            if (c == ',') {
                reader.next();
                data.addElement(null);
            } else {
                reader.next();
                data.addElement(reader.readValue());
            }
            switch (reader.peek()) {
                case ';':
                case ',':
                    c = reader.peek();
                    if (c == ']') {
                        return;
                    }
                    reader.next();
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
            return null;
        }
    }
}
