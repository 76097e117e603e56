// Stand-in for the LiteOrm library, which no registry serves: marks the key field; with
// AUTO_INCREMENT the database assigns it on insert.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();

    enum AssignType {
        AUTO_INCREMENT
    }
}
