/*
 * Response task whose success and failure callbacks do nothing, so subclasses supply only
 * request(); the base class still handles any loading dialog.
 */
package com.soltavan.Backome.executor;

import com.soltavan.Backome.model.ResponseBean;

/**
 * 空回调的请求
 */
public abstract class EmptyResponseTask<T> extends ResponseTask<T> {

    @Override
    public void onSuccess(ResponseBean<T> responseBean) {
        //do nothing
    }

    @Override
    public void onFailure(ResponseBean<T> responseBean) {
        //do nothing
    }
}
