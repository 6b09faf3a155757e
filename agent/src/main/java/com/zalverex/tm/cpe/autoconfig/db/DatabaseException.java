package com.zalverex.tm.cpe.autoconfig.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Database error whose message is looked up by its code.
 */
public class DatabaseException extends Exception {
    /** serialVersionUID. */
    private static final long serialVersionUID = 5454747036962062621L;

    /** messages. */
    private static Map<Short, String> messages = new HashMap<Short, String>();

    static {
        messages.put((short) 1, "Failure to create table!");
        messages.put((short) 11, "Error occured when try to query max id from tab_object!");
    }

    /** code. */
    private short code;

    /**
     * @param code the error code whose message is returned
     */
    public DatabaseException(short code) {
        this.code = code;
    }

    /**
     * @return the message
     */
    @Override
    public String getMessage() {
        // Only codes 1 and 11 have messages. Any other code, including the default 0, gives a null
        // message.
        return messages.get(this.code);
    }
}
