/*
 * Gson model of a remitter, keeping only its id, plus a list of beneficiaries with their name,
 * account number, mobile, IFSC and status code. AppController keeps remitterDetail and
 * beneficiaryList typed by these nested classes, so changing them affects that shared state.
 */
package com.SolraLio.dmt_2.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getbeneficiarydetails reply: the remitter and its beneficiaries.
 */
public class GetBeneficaryResponseBean {

    @SerializedName("remitter")
    private RemitterBean remitter;

    @SerializedName("data")
    private List<DataBean> data;

    public RemitterBean getRemitter() {
        return remitter;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class RemitterBean {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class DataBean {

        private String BENEFICIARYID;
        private String benename;
        private String beneaccno;
        private String benemobile;
        private String IFSC;
        private String URL;
        private String STS_CODE;

        /**
         * getId and getBENEFICIARYID return the same field, so either can be used.
         */
        public String getId() {
            return BENEFICIARYID;
        }

        public String getBENEFICIARYID() {
            return BENEFICIARYID;
        }

        public String getBenename() {
            return benename;
        }

        public String getBeneaccno() {
            return beneaccno;
        }

        public String getBenemobile() {
            return benemobile;
        }

        public String getIFSC() {
            return IFSC;
        }

        public String getURL() {
            return URL;
        }

        public String getSTS_CODE() {
            return STS_CODE;
        }
    }
}
