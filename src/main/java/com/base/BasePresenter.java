package com.base;

/**
 * Base of every presenter: BaseActivity attaches the screen as its view.
 */
public class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    protected V getView() {
        // Null before attachView and after detachView. Check it before use, especially after
        // asynchronous work.
        return view;
    }
}
