/*
 * Empty type with no fields or methods.
 */
package com.meltevia.integrate.bean;

public class TalkMemberChange {
}
