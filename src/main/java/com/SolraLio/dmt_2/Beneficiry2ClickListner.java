package com.SolraLio.dmt_2;

import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;

/**
 * A tap in the beneficiary list, with the action code DMT2ListRecyclerAdapter sends.
 */
public interface Beneficiry2ClickListner {
    void onBenifClick(int action, GetBeneficaryResponseBean.DataBean data);
}
