/*
 * Carries one Boolean flag; as a wrapper type it can be null, so callers must check before
 * unboxing it.
 */
package com.rendavo.app.bean.login;

public class PhoneBindInfo {

    /**
     * needConfirm : true:需要弹出确认收回原账号openId对应的手机号码,false:可以直接进行新老号码的替换
     */

    private Boolean needConfirm;

    public Boolean getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(Boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

}
