/*
 * Shows a guide dialog with a text to read and a string the user can copy, or the user can close
 * it. Both strings come from runtime configuration or from string resources. onCreate sets a
 * layout found by name, then initView looks up the views, picks the two strings, styles the copy
 * button and wires both click handlers. initView therefore depends on that layout already being
 * set.
 */
package com.ralrotia.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sqwan.common.mvp.BaseDialog;
import com.sqwan.sdk.libs.SqR;
import com.ralrotia.core.IConfig;
import com.ralrotia.utils.Util;
import com.ralrotia.utils.ViewController;

public class DoubtGuideDialog extends BaseDialog {
    private TextView tvContent;
    private Button btnCopy;
    /**
     * Text put on the clipboard by the copy button; it can differ from guideContent, which is only
     * displayed.
     */
    private String copyContent;
    private String guideContent;

    public DoubtGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Util.getIdByName("sy37_doubt_guide_dialog", "layout", getContext()
                .getPackageName(), getContext()));
        initView();
    }


    private void initView() {
        tvContent = findViewById(Util.getIdByName("tv_content", "id",
                getContext().getPackageName(), getContext()));
        btnCopy = findViewById(Util.getIdByName("btn_copy", "id", getContext().getPackageName(), getContext()));
        // The configured pair is used only when both strings are non-empty; if just one is set,
        // both fall back to resource strings, so the shown and copied texts always come from the
        // same source.
        if(!TextUtils.isEmpty(IConfig.doubtGuideCopyContent)&&!TextUtils.isEmpty(IConfig.doubtGuideContent)){
            copyContent = IConfig.doubtGuideCopyContent;
            guideContent = IConfig.doubtGuideContent;
        }
        else if(Util.getIsSpecialSDK(getContext())){
            copyContent = getContext().getString(Util.getIdByName(SqR.string.sy37_doubt_guide_copy_content, "string", getContext()));
            guideContent = getContext().getString(Util.getIdByName(SqR.string.sy37_doubt_guide_content, "string", getContext()));
        }else{
            copyContent = getContext().getString(Util.getIdByName(SqR.string.sy37_doubt_37guide_copy_content, "string", getContext()));
            guideContent = getContext().getString(Util.getIdByName(SqR.string.sy37_doubt_37guide_content, "string", getContext()));
        }
        if(Util.getIsSpecialSDK(getContext())){
            btnCopy.setBackgroundResource(Util.getIdByName(SqR.drawable.sy37_kefu_reg_simple, "drawable", getContext()));
        }
        // The text view shows the chosen guide text, never the copy string.
        tvContent.setText(guideContent);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard receives copyContent under the label "simple text"; if getting
                    // the service or setting the clip throws, the trace is printed and no toast
                    // appears.
                    clipboard.setPrimaryClip(ClipData.newPlainText("simple text", copyContent));
                    ViewController.showToast(getContext(), "复制成功");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The close icon only dismisses; each new instance picks its strings again when created.
        findViewById(Util.getIdByName("iv_close", "id", getContext().getPackageName(), getContext())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
