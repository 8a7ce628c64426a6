/*
 * Empty parameter type passed to IShare.share, with no fields.
 */
package com.meltevia.integrate.bean;

public class ShareParams {
}
