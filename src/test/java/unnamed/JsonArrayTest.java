package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class JsonArrayTest {

    private static String read(String text) throws JsonException {
        return new JsonArray(new JsonReader(text)).toString();
    }

    @Test
    public void readsAnArrayAndWritesItBackCompact() throws JsonException {
        assertEquals("[\"a \\\"b\\\"\\\\\\n\\tc/\u00e9\\u0001\",12,-3,2.5,true,false,null,[1,[]],[],null,\"x\"]",
                read(" [ \"a \\\"b\\\"\\\\\\n\\tc\\/\\u00e9\\u0001\" , 12,-3 ,2.5;true,false , null,[1, []], [ ],,\"x\",] "));
        assertEquals("[]", read("[]"));
        assertEquals("[1,null,2]", read("[1,,2]"));
    }

    @Test
    public void textThatIsNotAnArrayOfValuesIsRefused() {
        String[][] cases = {
            {"[1 2]", "Expected a ',' or ']'"},
            {"[1,2", "Expected a ',' or ']'"},
            {"[1,", "Bad value ''"},
            {"[tru]", "Bad value 'tru'"},
            {"[\"open]", "Unterminated string"},
            {"[\"\\u12\"]", "Bad unicode escape"},
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                read(cases[i][0]);
                fail(cases[i][0]);
            } catch (JsonException e) {
                assertEquals(cases[i][0], true, e.getMessage().startsWith(cases[i][1] + " at character "));
            }
        }
    }
}
