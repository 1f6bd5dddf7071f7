/*
 * Declares an empty public class with no fields or methods.
 */
package com.privenex.modules.sms.cloud;

public class SmsFactory {
}
