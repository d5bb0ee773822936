/*
 * Lists what the personal page exposes to its presenter: the host activity and the widgets to fill
 * or toggle. The fragment hands itself to IndexPersonalPresenterImpl as this type and implements
 * each getter by returning a bound field.
 */
package com.calvedor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * Returns null while the fragment is detached, because the fragment implements it with
     * getActivity.
     */
    Activity getHostActivity();

    TextView getSaveMoneyValueView();

    /**
     * 获取原版更新提醒的视图
     */
    LinearLayout getUpdateOldLayout();

    /**
     * 获取原版版本的视图
     */
    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();
    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();
}
