/*
 * Holds two strings, a unit and its description, both null until their setters are called.
 */
package com.github.drameno.meedis.communication.msg;

public class MultiPartMeta {

    private String multiPartUnit;
    private String multiPartUnitDesc;

    public String getMultiPartUnit() {
        return multiPartUnit;
    }

    public void setMultiPartUnit(String multiPartUnit) {
        this.multiPartUnit = multiPartUnit;
    }

    public String getMultiPartUnitDesc() {
        return multiPartUnitDesc;
    }

    public void setMultiPartUnitDesc(String multiPartUnitDesc) {
        this.multiPartUnitDesc = multiPartUnitDesc;
    }
}
