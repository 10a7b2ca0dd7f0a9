/*
 * Receives every CloudApi outcome, server replies and local errors alike, as BaseResponse.
 */
package com.soltavan.Backome.function;

import com.soltavan.Backome.model.BaseResponse;

public interface ResponseCallback {
	public void onResponse(BaseResponse response);
}
