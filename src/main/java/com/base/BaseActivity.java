package com.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Base of every activity. onCreate calls one hook per purpose, in this order; later screens point
 * their overrides at these names:
 * <ol>
 * <li>{@link #applyBaseFlag(boolean)}: window flags (called with true: translucent status bar;
 * an override passes false to keep the bar)</li>
 * <li>{@link #createContentView()}: the content view</li>
 * <li>{@link #createPresenter()}: fills {@link #presenter}; the activity is then attached as its view</li>
 * <li>{@link #initBundle(Bundle)}: saved state (savedInstanceState)</li>
 * <li>{@link #initData(Bundle)}: intent extras (getIntent().getExtras())</li>
 * <li>{@link #initView()}: views</li>
 * <li>{@link #initListener()}: listeners and observers</li>
 * <li>{@link #initData()}: data</li>
 * </ol>
 * Also: {@link #showLoading(boolean)}, {@link #hideLoading()}, {@link #showMessage(String)},
 * {@link #emptyView} for adapters, and {@link #onClick(View)} for setOnClickListener(this).
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    protected P presenter;
    protected View emptyView;
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the window flag is set before any
        // content exists.
        applyBaseFlag(true);
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Built before createPresenter and initView so adapters set up in the hooks can use
        // emptyView.
        TextView empty = new TextView(this);
        empty.setText("暂无内容");
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(Color.GRAY);
        emptyView = empty;
        // The presenter is attached before any init hook runs, so the hooks may call it. It stays
        // null unless createPresenter assigns it.
        createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initBundle(savedInstanceState);
        // getExtras() is null when the intent carries no extras, so overrides must accept null.
        initData(getIntent().getExtras());
        initView();
        initListener();
        initData();
    }

    protected void applyBaseFlag(boolean isTransparent) {
        if (isTransparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected abstract View createContentView();

    protected void createPresenter() {
    }

    protected void initBundle(Bundle savedInstanceState) {
    }

    protected void initData(Bundle extras) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void showLoading(boolean cancelable) {
        // One dialog is created lazily and reused. Its cancelable flag is reset on every call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.setCancelable(cancelable);
        // Skipped while finishing, since the window may be going away and showing a dialog then
        // can fail.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive this window. Detaching drops
        // the presenter's reference to this activity.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
