/* Part of the LiteOrm stand-in (see com.litesuits.orm.LiteOrm). How a primary key gets its value. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The entity brings its own key. */
    BY_MYSELF,
    /** SQLite numbers the row; the key is written back into the entity. */
    AUTO_INCREMENT
}
