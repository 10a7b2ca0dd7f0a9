/*
 * Receives the parsed result of a version check, split into success and failure.
 */
package com.soltavan.Backome.activity.simple;

import com.soltavan.Backome.model.lambda.CheckVersionResponse;

/* 操作结果回调接口 */
public interface VersionCheckCallback {
    void onCheckSuccess(CheckVersionResponse response); // 检查版本成功

    void onCheckFailed(CheckVersionResponse response); // 检查版本失败
}
