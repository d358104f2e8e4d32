/*
 * Mutable holder for one airtime network's name, code name, position and prefix list, read and
 * written through plain accessors with no validation.
 */
package com.drasavik.data.datamodels;

import java.util.List;

public class AirtimeNetworkObject {
    private String name;
    private String codeName;
    private int position;
    /**
     * Stored and returned as the same list reference, so a caller's later changes to the list show
     * through the getter.
     */
    private List<String> validPrefix;

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getValidPrefix() {
        return validPrefix;
    }

    public void setValidPrefix(List<String> validPrefix) {
        this.validPrefix = validPrefix;
    }
}
