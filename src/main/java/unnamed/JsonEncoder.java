package unnamed;

/** Writes a value read by JsonReader back as JSON text. */
public final class JsonEncoder {

    /** The control characters JSON writes with a letter, and those letters, in the same order. */
    static final String CONTROLS = "\b\f\n\r\t", ESCAPES = "bfnrt";

    public static String encode(Object value) {
        if (value == null) {
            return "null";
        }
        if (!(value instanceof String)) {
            return value.toString();
        }
        String s = (String) value;
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int escape = CONTROLS.indexOf(c);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (escape >= 0) {
                sb.append('\\').append(ESCAPES.charAt(escape));
            } else if (c < ' ') {
                String hex = Integer.toHexString(c);
                sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
