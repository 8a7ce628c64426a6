package com.renlara.sdk.data.tools;

/**
 * DEBUG logs everything; SUPRESS logs nothing but the production warnings.
 */
public enum LogLevel {
    DEBUG,
    SUPRESS
}
