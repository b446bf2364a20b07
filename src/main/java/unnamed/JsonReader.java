/*
 * Parses JSON text with a cursor index that only moves forward, except when back() is called.
 * readValue peeks at the next non-space character and passes an array to a new JsonArray built on
 * this same reader. It decodes strings, literals and numbers itself. Errors report the cursor
 * position at the moment they are raised.
 */
package unnamed;

/** Reads JSON text a character at a time for JsonArray. */
public final class JsonReader {

    private String text;
    private int index;

    public JsonReader(String text) {
        this.text = text;
    }

    /** The next character that is not white space, moved past; 0 at the end of the text. */
    public char nextNonSpace() {
        for (;;) {
            // Past the end it yields 0 but still advances index, so back() afterwards returns
            // index to text.length().
            char c = index < text.length() ? text.charAt(index) : 0;
            index++;
            if (c == 0 || c > ' ') {
                return c;
            }
        }
    }

    /** Steps back one character, so that the next read sees it again. */
    public void back() {
        index--;
    }

    public Object readValue() throws JsonException {
        char c = nextNonSpace();
        // Stepping back leaves index on the peeked character, which the string branch then skips
        // with index++.
        back();
        if (c == '[') {
            return new JsonArray(this);
        }
        if (c == '"') {
            index++;
            return readString();
        }
        int start = index;
        // A bare word ends at white space, a comma, a semicolon or a closing bracket; for example,
        // "12," yields "12" and leaves index on the comma.
        while (index < text.length() && text.charAt(index) > ' ' && ",;]".indexOf(text.charAt(index)) < 0) {
            index++;
        }
        String word = text.substring(start, index);
        if (word.equals("true")) {
            return Boolean.TRUE;
        } else if (word.equals("false")) {
            return Boolean.FALSE;
        } else if (word.equals("null")) {
            return null;
        }
        try {
            // A dot or an exponent letter makes a Double, otherwise a Long, so "2.5" gives 2.5 and
            // "-3" gives -3; an empty word fails as Bad value ''.
            if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
                return new Double(Double.parseDouble(word));
            }
            return new Long(Long.parseLong(word));
        } catch (NumberFormatException e) {
            throw error("Bad value '" + word + "'");
        }
    }

    private String readString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            if (index >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(index++);
            if (c == '"') {
                return sb.toString();
            }
            // A backslash as the last character is appended as it is, and the next pass then
            // reports an unterminated string.
            if (c == '\\' && index < text.length()) {
                c = text.charAt(index++);
                // Escaped characters outside ESCAPES and other than u, such as a quote, backslash
                // or slash, stand for themselves.
                int escape = JsonEncoder.ESCAPES.indexOf(c);
                if (escape >= 0) {
                    c = JsonEncoder.CONTROLS.charAt(escape);
                } else if (c == 'u') {
                    try {
                        // A short or non-hex code, such as "12\"]", fails with a
                        // NumberFormatException or an index error, and both are caught as
                        // RuntimeException.
                        c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
                    } catch (RuntimeException e) {
                        throw error("Bad unicode escape");
                    }
                    index += 4;
                }
            }
            sb.append(c);
        }
    }

    public JsonException error(String message) {
        return new JsonException(message + " at character " + index);
    }
}
