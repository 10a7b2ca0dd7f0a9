/*
 * States of an authorization request reply: none, yes and no, with LAST declared after them.
 */
package com.soltavan.Backome.enums;

public enum AuthorizedRequestResponse {
    AUTHORIZED_REQUEST_RESPONSE_NONE,
    AUTHORIZED_REQUEST_RESPONSE_RESPONSE_YES,
    AUTHORIZED_REQUEST_RESPONSE_RESPONSE_NO,

    AUTHORIZED_REQUEST_RESPONSE_LAST
}
