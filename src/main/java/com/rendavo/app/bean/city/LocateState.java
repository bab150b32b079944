/*
 * Three distinct int codes that mark a location lookup's state.
 */
package com.rendavo.app.bean.city;

public class LocateState {
    public static final int LOCATING = 111;// 定位中
    public static final int SUCCESS = 888;// 定位成功
    public static final int FAILED = 666;// 定位失败
}
