/*
 * Supplies banner data to the slider. The item count is the size of the list passed to the
 * constructor, and each slide shows the banner image URL at the same position. The list reference
 * is stored as is, so later changes to it are reflected.
 */
package com.SolraLio.slider_new;

import com.SolraLio.WebService.ResponseBean.GetAllDataResponseBean;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    List<GetAllDataResponseBean.DataBean.BannersBean>urlList;
    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public MainSliderAdapter(List<GetAllDataResponseBean.DataBean.BannersBean>urlList) {
        this.urlList = urlList;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(urlList.get(position).getBannerImageURL());
    }
}
