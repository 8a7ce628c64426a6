/*
 * Declares no methods, so implementing it requires no code at all.
 */
package com.meltevia.integrate.callback;

public interface GamePariseCallBack {
}
