/*
 * Declares the log-in and log-out hooks that user services implement.
 */
package com.rendavo.app.service;

import com.rendavo.app.bean.TUser;

abstract public class AbstractUserService {
    protected abstract void LogIn(TUser user); //登入

    protected abstract void LogOut(); //登出



}
