// Stand-in for the xUtils DbException: the checked exception that the DbUtils stand-in throws.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    /**
     * Only this constructor exists here; xUtils also offers constructors that take a message.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
