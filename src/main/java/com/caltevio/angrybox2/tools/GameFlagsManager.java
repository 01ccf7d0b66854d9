/*
 * Stores boolean game flags keyed by integer in a static map that reset creates or replaces.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.utils.ArrayMap;
import com.caltevio.angrybox2.U;

public class GameFlagsManager {
    static ArrayMap<Integer, Boolean> flags;

    public static void reset() {
        flags = new ArrayMap<Integer, Boolean>();
    }

    /**
     * Flags set before reset are logged and dropped; a repeated key overwrites its value.
     */
    public static void addEditFlag(int flag, boolean value) {
        if (flags == null) {
            U.msg("flagArray is null");
            return;
        }

        flags.put(flag, value);
    }

    /**
     * Unset flags read as false, and any exception, such as a NullPointerException before reset
     * has run, is printed and also yields false.
     */
    public static boolean getFlagValue(int flag) {
        try {
            if (flags.get(flag) == null) {
                return false;
            }

            if (flags.get(flag)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
