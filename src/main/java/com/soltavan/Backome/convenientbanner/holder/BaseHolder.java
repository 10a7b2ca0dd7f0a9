/*
 * Base view holder that calls the subclass's initView from its constructor, so views are found
 * before bindData fills them with an item; subclass field initializers run after that call and
 * would overwrite fields assigned in initView.
 */
package com.soltavan.Backome.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);
    public abstract void bindData(T data);
}
