package com.valbelor.bibi.widget.groupview;

/**
 * Data for the login / logout row of the settings page. It has no label: LoginRowView picks the
 * button text from isLogin.
 */
public class LoginRowEntity extends BaseRowEntity {
    /**
     * LoginRowView unboxes it, so it must not be null.
     */
    private Boolean isLogin;

    public LoginRowEntity(RowActionEnum rowActionEnum, Boolean isLogin) {
        super(null, rowActionEnum);
        this.isLogin = isLogin;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }
}
