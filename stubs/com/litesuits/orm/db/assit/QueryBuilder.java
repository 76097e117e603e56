// Stand-in for the LiteOrm library, which no registry serves: a query of one class's table, with
// an optional WHERE clause (values bound to "?") and an optional offset and row count.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    public final Class<T> clazz;
    public final WhereBuilder whereBuilder = new WhereBuilder();
    public String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> where(String where, Object[] whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }
}
