/*
 * Gson model with a data list whose entries each carry STS_CODE and MESSAGE. No @SerializedName is
 * used, so the JSON keys must match these field names exactly.
 */
package com.SolraLio.dmt_2.Model;

import java.util.List;

/**
 * Gson model of the removebeneficiaryaccount reply.
 */
public class BeneficiaryDeleteResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String STS_CODE;
        private String MESSAGE;

        public String getSTS_CODE() {
            return STS_CODE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }
    }
}
