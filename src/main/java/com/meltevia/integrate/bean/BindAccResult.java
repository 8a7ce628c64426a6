/*
 * Empty result type handed to BindAccCallBack.bindSuccess, with no fields.
 */
package com.meltevia.integrate.bean;

public class BindAccResult {
}
