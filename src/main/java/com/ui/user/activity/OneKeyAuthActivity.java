package com.ui.user.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

import core.user.login.auth.OneKeyLoginHelper;

/**
 * One-key login: asks the one-key login service, which this app cannot reach here, says so and closes.
 */
@Route(path = "/user/OneKeyAuthActivity")
public class OneKeyAuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!OneKeyLoginHelper.isAvailable(this)) {
            ToastUtils.showShort("一键登录不可用");
        }
        finish();
    }
}
