// Stand-in for the LiteOrm library, which no registry serves: what an update does on a conflict.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int sqlite;

    ConflictAlgorithm(int sqlite) {
        this.sqlite = sqlite;
    }
}
