/*
 * Argument-free callback carrying a single onFeedback notification.
 */
package com.yg.mapfactory.view;

public interface TouchFeedbackListener {
    void onFeedback();
}
