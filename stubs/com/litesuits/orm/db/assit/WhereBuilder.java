// Stand-in for the LiteOrm library, which no registry serves: a WHERE clause with "?" places and
// the values bound to them.
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    public String where;
    public Object[] whereArgs;

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public WhereBuilder where(String where, Object[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public String[] args() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }
}
