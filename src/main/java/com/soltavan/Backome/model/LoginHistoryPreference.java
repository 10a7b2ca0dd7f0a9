/*
 * Declares an empty class with no fields or methods.
 */
package com.soltavan.Backome.model;

public class LoginHistoryPreference {
}
