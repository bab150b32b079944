/*
 * Declares an empty class that holds no fields and no methods.
 */
package com.rendavo.app.bean;

public class MsgInfo {
}
