/*
 * Gson maps the reply's Data object to DataBean, and its Banners array to BannersBean items that
 * each hold BannerImageURL. Gson leaves a field null when its key is missing, so callers check
 * getData before reading the banners.
 */
package com.SolraLio.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the GetAllData reply: the home screen's banners.
 */
public class GetAllDataResponseBean {

    @SerializedName("Data")
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        @SerializedName("Banners")
        private List<BannersBean> Banners;

        public List<BannersBean> getBanners() {
            return Banners;
        }

        public static class BannersBean {

            @SerializedName("BannerImageURL")
            private String BannerImageURL;

            public String getBannerImageURL() {
                return BannerImageURL;
            }
        }
    }
}
