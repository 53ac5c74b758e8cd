package com.SolraLio.dmt_2;

import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;

/**
 * A tap in the beneficiary list; position is the action code DMT2ListRecyclerAdapter sends.
 */
public interface Beneficiry2ClickListner {
    void onBenifClick(int position, GetBeneficaryResponseBean.DataBean data);
}
