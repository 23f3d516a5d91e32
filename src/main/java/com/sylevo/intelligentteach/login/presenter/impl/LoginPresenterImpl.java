/*
 * Callback contract the view implements to receive LoginPresenter's successful results, one method
 * per request. The two login overloads share responseLogin, and the certify request reports only
 * its response code.
 */
package com.sylevo.intelligentteach.login.presenter.impl;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.login.TokenBean;
import com.sylevo.intelligentteach.login.UserInfoBean;

public interface LoginPresenterImpl {
    void responseLogin(TokenBean body);

    void responseUserInfo(UserInfoBean userInfoBean);

    void responseThirdLogin(BaseEntity baseEntity);

    void responseServicePhone(BaseEntity baseEntity);

    void responseBindInfo(BaseEntity baseEntity);

    void responseUnBind(BaseEntity baseEntity);
    void responseCertify(Integer code);
}
