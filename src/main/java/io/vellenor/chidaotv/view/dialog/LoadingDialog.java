/*
 * Bottom dialog whose content comes from the dialog_loading layout; its initView hook adds no
 * setup of its own.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Context;

import io.vellenor.chidaotv.R;

public class LoadingDialog extends BottomDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }
}
