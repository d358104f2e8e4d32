/*
 * Pairs an untyped data object with a BOOK or ADS tag. Readers check the tag and cast data
 * themselves, because nothing here ties the two together.
 */
package com.drasavik.data.datamodels;

public class CompoundObject {
    private ObjectType type;
    private Object data;

    public ObjectType getType() {
        return type;
    }

    public void setType(ObjectType type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public enum ObjectType {
        BOOK, ADS
    }
}
