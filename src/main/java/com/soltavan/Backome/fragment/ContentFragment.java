/*
 * Adds a title field, initially null, to the base fragment.
 */
package com.soltavan.Backome.fragment;

public abstract class ContentFragment extends BaseFragment {
    protected String title = null;
}
