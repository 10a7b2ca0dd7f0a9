/*
 * Reports a push request's outcome: success, or failure with an error code.
 */
package com.tutk.kalay.push;

public interface KY_PushListener {

	void success();

	void failure(int code);

}
