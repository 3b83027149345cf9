/*
 * Lets the user pick one of several account names for the verified code, as the middle step of
 * password recovery. The UserName list is shown through a UsernameAdapter and also holds the
 * selection: each bean's isSelect flag is "1" for the chosen row and "0" for the rest. Tapping a
 * row rewrites those flags and refreshes the list. Confirm looks up the flagged name and passes
 * it, with the code, to step three. Back closes this step and reopens step one.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.adapter.UsernameAdapter;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.UserName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

/**
 * @ClassName: ForgotPasswordStepTwoDialog
 * 忘记密码 第二步 选择用户名
 */
public class ForgotPasswordStepTwoDialog extends BaseDialog implements View.OnClickListener , AdapterView.OnItemClickListener {
    /**
     * 选择用户名列表
     */
    private ListView userNameList;
    /**
     * 选择用户名列表适配器
     */
    private UsernameAdapter userNameAdapter;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 下一页按钮
     */
    private TextView confirmButton;
    /**
     * 数据源
     */
    private ArrayList<UserName> userNames;
    /**
     * 验证码
     */
    private String code;

    /**
     * The list is kept by reference, so selection flags set here are written into the beans the
     * caller passed in.
     */
    public ForgotPasswordStepTwoDialog(Context context, ArrayList<UserName> userNames,String code) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.setCancelable(true);
        this.userNames = userNames;
        this.code = code;
    }

    @Override
    public void initContent() {
        initView();
        initListener();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_forgot_passwd_step_two");
    }

    private void initView() {
        backButton = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_two_iv_back");
        userNameList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_two_username_lv");
        confirmButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_two_tv_confirm");
        // The adapter shares the same list, which is why notifyDataSetChanged in onItemClick is
        // enough to redraw the new selection.
        userNameAdapter = new UsernameAdapter(mContext, userNames);
        userNameList.setAdapter(userNameAdapter);
    }

    private void initListener() {
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                DialogManager.getInstance().dismissForgotStepThreeDialog();
                // Cancelling sends the user back to step one, like the back button.
                DialogManager.getInstance().showForgotStepOneDialog(mContext);
            }
        });
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        userNameList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            DialogManager.getInstance().dismissForgotStepTwoDialog();
            DialogManager.getInstance().showForgotStepOneDialog(mContext);
        } else if (v.getId() == confirmButton.getId()) {
            next();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks exactly one row. For example, tapping position 2 of 4 leaves the flags
        // "0","0","1","0" and clears any earlier choice.
        for (int i = 0; i < userNames.size(); i++) {
            String isSelect = "0";
            if (i == position) {
                isSelect = "1";
            }
            UserName userName = userNames.get(i);
            userName.setIsSelect(isSelect);
        }
        userNameAdapter.notifyDataSetChanged();
    }

    private void next() {
        String userName = null;
        // Takes the first bean flagged "1". If no bean is flagged, userName stays null and the
        // toast below asks for a choice.
        for (UserName bean : userNames) {
            if (bean.getIsSelect().equals("1")) {
                userName = bean.getUsername();
                break;
            }
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show("(MixSDK)请选择一个用户名");
            return;
        }
        // Step two is closed before step three opens, and the same code is passed along with the
        // chosen name.
        DialogManager.getInstance().dismissForgotStepTwoDialog();
        DialogManager.getInstance().showForgotStepThreeDialog(mContext, userName, code);
    }
}
