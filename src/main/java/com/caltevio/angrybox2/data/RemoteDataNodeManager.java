package com.caltevio.angrybox2.data;

/**
 * A node is stored as "type###value", where type 0 is text and type 1 is a counter.
 */
public class RemoteDataNodeManager {
    private static final String sep = "###";

    // text = 0
    // counter = 1

    public static String createNode(int type,String value) {
        // A value that contains "###" splits into more than two tokens and is later read as
        // invalid.
        return type + sep + value;
    }

    /**
     * Counters come back bare and text comes back quoted and escaped, ready to paste into JSON.
     * Null or malformed nodes, including an empty value such as "1###", return "".
     */
    public static String getCleanNodeValue(String node) {
        if (node == null)
            return "";
        String[] tokens = node.split(sep);
        if (tokens == null || tokens.length != 2 || tokens[0] == null || tokens[1] == null)
            return "";

       return tokens[0].equals("1") ? tokens[1] : "\"" + tokens[1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // first element in node - type
    // type = 1 - add value to old value
    public static String setValue(String node,String value) {
        if (node == null)
            return "";
        String[] tokens = node.split(sep);
        if (tokens == null || tokens.length != 2 || tokens[0] == null || tokens[1] == null)
            return "";

        // Counters accumulate, e.g. node "1###5" with value "3" gives "1###8". Any parse failure
        // treats the old value as 0, and an unparsable value adds 0.
        if (tokens[0].equals("1")) {
            int newValue = 0; // value to add to old
            int oldValue; // currently stored value
            try {
                newValue = Integer.parseInt(value);
                oldValue = Integer.parseInt(tokens[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                oldValue = 0;
            }
            return tokens[0] + sep + (newValue + oldValue);
        }
        else {
            // Text nodes return the value as given, without the type prefix.
            return value;
        }



    }
}
