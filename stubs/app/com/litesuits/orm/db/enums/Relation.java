/* Part of the LiteOrm stand-in (see com.litesuits.orm.LiteOrm). */
package com.litesuits.orm.db.enums;

public enum Relation {
    /** The field holds one entity of another table, saved and loaded with its owner. */
    OneToOne
}
