/*
 * Forwards three salary requests to SalaryCardsApi and passes each success result to the matching
 * SalaryPresenterImpl method. Each call builds a new ResponseRetrofitCallBack with the stored
 * context and true. Only onSuccess is overridden, so errors stay with that callback's own handling
 * and the view never hears of them. The context and the view are held for the presenter's
 * lifetime.
 */
package com.sylevo.intelligentteach.salarycards.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.salarycards.api.SalaryCardsApi;
import com.sylevo.intelligentteach.salarycards.api.request.ChangePwdParam;
import com.sylevo.intelligentteach.salarycards.api.request.PwdParam;
import com.sylevo.intelligentteach.salarycards.api.request.SalaryParam;
import com.sylevo.intelligentteach.salarycards.api.response.PwdBean;
import com.sylevo.intelligentteach.salarycards.api.response.SalaryBean;
import com.sylevo.intelligentteach.salarycards.presenter.impl.SalaryPresenterImpl;

import java.util.List;

/**
 * Connects SalaryCardsApi to the view: each success result goes to the matching SalaryPresenterImpl
 * method; failures get the base callback's handling (a toast).
 */
public class SalaryPresenter {

    /**
     * Given to every callback this presenter creates.
     */
    Context context;
    SalaryPresenterImpl callback;

    public SalaryPresenter(Context context, SalaryPresenterImpl callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getSalaryPwd(PwdParam param) {
        SalaryCardsApi.getInstance().getSalaryPwd(param, new ResponseRetrofitCallBack<PwdBean>(context, true) {
            @Override
            public void onSuccess(PwdBean bean) {
                // The state string is passed on unread; the view decides what each state means.
                callback.responseSalaryPwd(bean);
            }
        });
    }

    public void setSalaryPwd(ChangePwdParam param) {
        SalaryCardsApi.getInstance().setSalaryPwd(param, new ResponseRetrofitCallBack<BaseEntity>(context, true) {
            @Override
            public void onSuccess(BaseEntity body) {
                // The view gets the whole BaseEntity and reads the outcome from it itself.
                callback.responseSetSalaryPwd(body);
            }
        });
    }

    public void getSalaryInfo(SalaryParam param) {
        SalaryCardsApi.getInstance().getSalaryInfo(param, new ResponseRetrofitCallBack<List<SalaryBean>>(context, true) {
            @Override
            public void onSuccess(List<SalaryBean> list) {
                // The list is passed on as received, with no sorting or filtering here.
                callback.responseSalaryInfo(list);
            }
        });
    }
}
