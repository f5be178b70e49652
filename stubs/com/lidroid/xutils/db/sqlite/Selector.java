// Stand-in for the xUtils Selector: a query on one model class with one "column op value" condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private String where;
    private Object whereValue;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** The value is bound as a parameter; column and op are SQL written by the caller. */
    public Selector where(String column, String op, Object value) {
        where = "\"" + column + "\" " + op + " ?";
        // A list given for "in" or "between" is bound here as one string, whereas xUtils expands
        // it.
        whereValue = value;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        return where;
    }

    public Object getWhereValue() {
        return whereValue;
    }
}
