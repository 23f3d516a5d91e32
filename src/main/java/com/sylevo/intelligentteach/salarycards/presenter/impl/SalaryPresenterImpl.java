package com.sylevo.intelligentteach.salarycards.presenter.impl;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.salarycards.api.response.PwdBean;
import com.sylevo.intelligentteach.salarycards.api.response.SalaryBean;

import java.util.List;

/**
 * Receives SalaryPresenter results; each method is called only from a request's success callback.
 */
public interface SalaryPresenterImpl {
    void responseSalaryInfo(List<SalaryBean> list);

    void responseSalaryPwd(PwdBean bean);

    void responseSetSalaryPwd(BaseEntity response);
}
