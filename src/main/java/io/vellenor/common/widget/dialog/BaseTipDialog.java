/*
 * Base for cancelable dialogs that scale in on start and scale out before closing. Subclasses
 * supply a layout id and a doBusiness hook. onCreate sets the layout, records the content view and
 * then calls doBusiness, so subclasses can look up their views there. dismiss only starts the
 * scale-out animation, and the real Dialog dismissal happens once that animation ends.
 */
package io.vellenor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import io.vellenor.common.Anims;
import io.vellenor.common.Styles;
import io.vellenor.common.util.ViewUtils;

public abstract class BaseTipDialog extends Dialog {

    public final static int NORMAL_TYPE = 0;

    View mDialogView;
    protected Context context;

    private AnimationSet mScaleInAnim;
    private AnimationSet mScaleOutAnim;

    protected abstract void doBusiness();

    protected abstract int getContentView();

    /**
     * Stores the context after delegating, since Java allows no statement before this(...) in a
     * constructor.
     */
    public BaseTipDialog(Context context) {
        this(context, NORMAL_TYPE);
        this.context = context;
    }

    public BaseTipDialog(Context context, int type) {
        super(context, Styles.VersionDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mScaleInAnim = (AnimationSet) ViewUtils.loadAnimation(getContext(), Anims.wk_dialog_scale_in);
        mScaleOutAnim = (AnimationSet) ViewUtils.loadAnimation(getContext(), Anims.wk_dialog_scale_out);
        mScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content so it stays invisible once the animation ends, and posts the
                // real dismissal so it runs after this callback returns.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    public void run() {
                        BaseTipDialog.super.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        // Needs onCreate to have run first, since mDialogView is set there.
        mDialogView.startAnimation(mScaleOutAnim);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getContentView());
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        doBusiness();
    }

    @Override
    protected void onStart() {
        mDialogView.startAnimation(mScaleInAnim);
    }

    public interface OnSweetClickListener {
        void onClick(BaseTipDialog dialog);
    }
}
