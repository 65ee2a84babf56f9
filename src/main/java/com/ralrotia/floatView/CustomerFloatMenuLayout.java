/*
 * Builds a customer-service menu and shows one of its fixed buttons for each entry in
 * SqFloatViewManager's mCustomerFloatConfigs. The constructor inflates the layout and then runs
 * initView. initView binds the buttons and, by config name, makes a button visible, sets its text
 * from the config description and attaches a click handler. That handler records a track action
 * and then either opens a web page or switches account. getFloatView builds a labelled icon view
 * for one config, whose click opens a URL in one of three ways depending on the open type and URL.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sqwan.common.dev.DevLogic;
import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.ralrotia.bean.CustomerFloatConfig;
import com.ralrotia.utils.AppUtils;
import com.ralrotia.utils.DisplayUtil;
import com.ralrotia.utils.Util;

/**
 * The config list is read from the SqFloatViewManager singleton only during construction, so
 * entries loaded later do not change a menu that is already built.
 */
public class CustomerFloatMenuLayout extends LinearLayout {

    private Context mContext;

    private LinearLayout mContentLayout;

    private TextView tvAccount;
    private TextView tvCustomer;
    private TextView tvLogout;
    private TextView tvMibao;

    public CustomerFloatMenuLayout(Context context) {
        this(context, null);
    }

    public CustomerFloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerFloatMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Inflated before initView so that the findViewById calls there can find the buttons.
        LayoutInflater.from(context).inflate(Util.getIdByName("sy37_windows_pop_customer_service", "layout", context), this, true);

        initView();
    }

    private void initView() {
        mContentLayout = findViewById(Util.getIdByName("sq_ll_customer_root_view", "id", mContext));
        tvAccount = findViewById(Util.getIdByName("btn_customer_account", "id", mContext));
        tvCustomer = findViewById(Util.getIdByName("btn_customer", "id", mContext));
        tvMibao = findViewById(Util.getIdByName("btn_customer_mibao", "id", mContext));
        tvLogout = findViewById(Util.getIdByName("btn_customer_logout", "id", mContext));

        // With a null or empty config list the method returns right after binding, leaving the
        // buttons as the layout declares them.
        if (SqFloatViewManager.getInstance().mCustomerFloatConfigs == null
                || SqFloatViewManager.getInstance().mCustomerFloatConfigs.size() <= 0) {
            return;
        }
        for (int i = 0; i < SqFloatViewManager.getInstance().mCustomerFloatConfigs.size(); i++) {
            // Declared final so the anonymous listeners can capture it; each listener keeps its
            // own config and reads the URL only when clicked.
            final CustomerFloatConfig config = SqFloatViewManager.getInstance().mCustomerFloatConfigs.get(i);
            // A String switch compares with equals, so a null name throws a NullPointerException.
            // Names other than the three cases are skipped. A repeated name overwrites the same
            // button's text and listener with the later entry.
            switch (config.getName()) {
                case "repair":
                    tvAccount.setVisibility(View.VISIBLE);
                    tvAccount.setText(config.getDesc());
                    tvAccount.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_ACCOUNT, true);
                            AppUtils.toSQWebUrl(getContext(), config.getUrl(), "");
                        }
                    });
                    break;
                case "phone":
                    tvCustomer.setVisibility(View.VISIBLE);
                    tvCustomer.setText(config.getDesc());
                    tvCustomer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_HELP, true);
                            String token = Util.getToken(getContext());
                            // The token is fetched at click time and appended as the only query
                            // parameter, so a configured URL u becomes u?token=T.
                            String url = config.getUrl() + "?token=" + token;
                            AppUtils.toSQWebUrl(getContext(), url, "");
                        }
                    });
                    break;
                case "revoked":
                    tvLogout.setVisibility(View.VISIBLE);
                    tvLogout.setText(config.getDesc());
                    tvLogout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_OFF, true);
                            // Uses the same account switch as the switch item in
                            // CommonFloatMenuLayout.
                            SqFloatViewManager.getInstance().floatViewChangeAccount(mContext);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds a clickable label with the sq_icon_fix_tool drawable above the description text, 10sp
     * dark grey text, 2dp side padding and 4dp side margins as LinearLayout parameters.
     */
    private TextView getFloatView(final CustomerFloatConfig config) {
        TextView tvName = new TextView(mContext);
        tvName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                mContext.getResources().getDrawable(Util.getIdByName("sq_icon_fix_tool", "drawable", mContext)),
                null,
                null
        );
        float density = mContext.getResources().getDisplayMetrics().density;
        // Multiplying by density converts 4dp to pixels; at a density of 3.0 the gap is 12px.
        tvName.setCompoundDrawablePadding((int) (4 * density)); // 这里设置的是图片和文本之间的间距
        tvName.setTextColor(Color.parseColor("#222121"));
        tvName.setTextSize(10);
        tvName.setText(config.getDesc());
        tvName.setGravity(Gravity.CENTER);
        tvName.setPadding(DisplayUtil.dip2px(mContext, 2), 0, DisplayUtil.dip2px(mContext, 2), 0);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
        tvName.setLayoutParams(lp);

        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For open type 1, a URL containing "/user-system/" gets gid, pid, dev and token
                // appended, so u becomes u?gid=G&pid=P&dev=D&token=T and opens through toSQWebUrl.
                // Other type-1 URLs open unchanged through toSQWebUrlWithTitle, and any other open
                // type passes the URL to toSdkUrl.
                if (config.getOpenType() == 1) {
                    String gmUrl = config.getUrl();
                    if (gmUrl.contains("/user-system/")) {
                        gmUrl += "?gid=" + Util.getGameID(mContext) + "&pid=" + Util.getPaternerID(mContext)
                                + "&dev=" + DevLogic.getInstance(mContext).getValue()
                                + "&token=" + Util.getToken(mContext);
                        AppUtils.toSQWebUrl(getContext(), gmUrl, "");
                    } else {
                        AppUtils.toSQWebUrlWithTitle(getContext(), gmUrl, "");
                    }
                } else {
                    AppUtils.toSdkUrl(mContext, config.getUrl());
                }

            }
        });

        return tvName;
    }

}
