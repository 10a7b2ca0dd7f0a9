/*
 * Names the error kinds an API response can report, from parameter, permission and limit errors to
 * user, code, password and captcha checks.
 */
package com.soltavan.Backome.enums;

public enum ApiErrorCode {
    ParameterError("ParameterError"),
    AccessPermissionError("AccessPermissionError"),
    CountLimitError("CountLimitError"),
    RateLimitError("RateLimitError"),
    UserIsExist("UserIsExist"),
    UserNotExist("UserNotExist"),
    CodeInvalid("CodeInvalid"),
    CodeExpired("CodeExpired"),
    PasswordInvalid("PasswordInvalid"),
    CaptchaExpired("CaptchaExpired"),
    CaptchaInvalid("CaptchaInvalid")
    ;
    /**
     * Each constant's message is the same text as its own name().
     */
    public String message;

    private ApiErrorCode(String message) {
        this.message = message;
    }
}
