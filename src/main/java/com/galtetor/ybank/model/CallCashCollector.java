/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.galtetor.ybank.model;

public class CallCashCollector {
}
