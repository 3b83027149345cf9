/*
 * Prompts for one text value, with an optional hint, prefilled text and a length limit, and hands
 * the accepted text to MsgCallBack. The yes handler rejects empty input with a toast, then checks
 * the text according to inputType. Type 1 accepts any text, type 2 requires an email address, and
 * any other type returns without calling back or closing. When the text is accepted, the callback
 * runs before the dialog is dismissed; the no button closes the dialog without calling back.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.util.ValidateUtils;

/**
 * 文本输入弹窗
 *
 */
public class MsgInputDialog extends BaseDialog implements View.OnClickListener {

    // 布局控件
    //no
    private TextView noButton;
    //yes
    private TextView yesButton;
    // 输入框
    private EditText inputEdit;
    // 默认输入内容
    private String defaultText;
    // 提示输入文字
    private String hintText;
    // 输入长度限制
    private int maxLength;
    // 输入类型
    int inputType;
    // 回调接口
    private MsgCallBack callBack;

    /**
     * callBack is called without a null check, so it must be non-null for an accepted yes tap.
     */
    public MsgInputDialog(Context context, String defaultText, String hintText, int maxLength, int inputType, MsgCallBack callBack) {
        super(context);

        setCancelable(true);
        this.defaultText = defaultText;
        this.hintText = hintText;
        this.maxLength = maxLength;
        this.inputType = inputType;
        this.callBack = callBack;
    }

    @Override
    public void initContent() {
        noButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_no");
        yesButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_yes");

        inputEdit = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_et_msg_input");
        if (!TextUtils.isEmpty(hintText)) {
            inputEdit.setHint(hintText);
        }
        // The length filter is installed only after this block, so a default text longer than
        // maxLength is kept in full; the limit applies only to later edits.
        if (!TextUtils.isEmpty(defaultText)) {
            inputEdit.setText(defaultText);
            //设置焦点位置
            inputEdit.setSelection(defaultText.length());
        }
        //设置输入长度
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_dialog_msg_input");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (noButton.getId() == id) {
            DialogManager.getInstance().dismissMsgInputDialog();

        } else if (yesButton.getId() == id) {
            String msg = inputEdit.getText().toString();
            // Empty input never reaches the inputType switch.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.show("(MIXSDK)输入内容不能为空！");
                return;
            }
            // inputType 1 accepts the text as is and 2 must pass the email check. Any other value
            // returns here without callback or dismiss, which leaves the dialog open.
            switch (inputType) {
                case 1:

                    break;
                case 2:
                    if (TextUtils.isEmpty(msg)) {
                        callBack.msgResult("");
                        return;
                    }
                    if (!ValidateUtils.isEmail(msg)) {
                        ToastUtils.show("(MIXSDK)请输入正确的邮箱！");
                        return;
                    }
                    break;
                default:
                    return;
            }
            // The callback runs before the dismiss, so it runs while the dialog is still showing.
            callBack.msgResult(msg);
            DialogManager.getInstance().dismissMsgInputDialog();
        }
    }

    /**
     * 回调接口
     */
    public interface MsgCallBack {
        void msgResult(String message);//输入结果
    }
}
