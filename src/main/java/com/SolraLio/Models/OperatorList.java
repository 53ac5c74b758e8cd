/*
 * Holds one operator's ID, code, name and description. Only the ID and code have getters; the name
 * and description can be set but not read back here.
 */
package com.SolraLio.Models;

/**
 * One operator row of the GetOperators reply.
 */
public class OperatorList {

    private int operatorID;
    private String operatorCode, operatorName, operatorDesc;

    public int getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(int operatorID) {
        this.operatorID = operatorID;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOeratorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorDesc(String operatorDesc) {
        this.operatorDesc = operatorDesc;
    }
}
