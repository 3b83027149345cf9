/*
 * Offers account-and-password registration with a generated default account name, links to the
 * user and privacy agreements, and a switch to phone registration. A RegisterPresenter created
 * around this dialog receives the typed values and the agreement checkbox state when confirm is
 * tapped. Back and cancel close the dialog and fall back to the stored-account login. The phone
 * link closes this dialog and opens the phone form.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.presenter.RegisterPresenter;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.security.InterfacePrefs;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.TimeFormatter;
import com.norlatro.layout.util.ValidateUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.Date;

public class RegisterNormalDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * The widgets are public and assigned in initView, so they are null until initContent has run.
	 */
	public ImageView backButton;
	public EditText accountInput;
	public EditText passwordInput;
	public TextView confirmButton;
	public TextView telRegisterText;
	public CheckBox agreementCheck;
	public TextView userAgreementText;
	public TextView privacyAgreementText;
	private RegisterPresenter presenter;

	public RegisterNormalDialog(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		this.setCancelable(true);
		// The presenter is created here, before any view exists, and is handed this dialog.
		presenter = new RegisterPresenter(this);
	}

	/**
	 * Every clickable widget is routed to onClick, which tells them apart by view id.
	 */
	private void initListener(){
		this.setOnCancelListener(new OnCancelListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				DialogManager.getInstance().dismissRegisterNormalDialog();
				AppSession.loginWithStoredAccount(mContext);
			}
		});
		confirmButton.setOnClickListener(this);
		telRegisterText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		userAgreementText.setOnClickListener(this);
		privacyAgreementText.setOnClickListener(this);
	}

	private void initView(){
		backButton = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_iv_back");
		accountInput = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_et_account");
		passwordInput = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_et_passwd");
		confirmButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_tv_confirm");
		telRegisterText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_tv_tel");
		agreementCheck = (CheckBox) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_cbx_agreement");
		userAgreementText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_tv_agreement");
		privacyAgreementText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_register_nomal_tv_privacy");
		//设置默认账号
		String dateNumber = TimeFormatter.formatDate(new Date(),"yyyyMMddHHmmss");
		String userName = ""+TimeFormatter.randomChar()+TimeFormatter.randomChar()+TimeFormatter.randomChar()+
				dateNumber.substring(8,dateNumber.length());
		accountInput.setText(userName);

		ValidateUtils.limitInput(accountInput);
		ValidateUtils.limitInput(passwordInput);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == backButton.getId()){
			SdkUtils.hideKeyboard(mContext, passwordInput);
			DialogManager.getInstance().dismissRegisterNormalDialog();
			AppSession.loginWithStoredAccount(mContext);
		}else if(v.getId() == confirmButton.getId()){
			SdkUtils.hideKeyboard(mContext, passwordInput);
			// The raw, untrimmed text is passed with null as the code, since this form has no code
			// field; the dialog itself checks nothing, not even the agreement box.
			presenter.register(accountInput.getText().toString(), passwordInput.getText().toString(), null, agreementCheck.isChecked());
		} else if(v.getId() == telRegisterText.getId()){
			SdkUtils.hideKeyboard(mContext, passwordInput);
			// This form is closed before the phone form opens, so only one registration dialog is
			// shown.
			DialogManager.getInstance().dismissRegisterNormalDialog();
			DialogManager.getInstance().showRegisterTelDialog(mContext);
		}else if(v.getId() == userAgreementText.getId()){
			SdkUtils.hideKeyboard(mContext, passwordInput);
			// The agreement content comes from InterfacePrefs under USER_AGREEMENT, and this
			// dialog is not dismissed, so it stays underneath.
			DialogManager.getInstance().showUserAgreement(mContext, InterfacePrefs.getInstance().getString("USER_AGREEMENT"));
		}else if(v.getId() == privacyAgreementText.getId()){
			SdkUtils.hideKeyboard(mContext, passwordInput);
			DialogManager.getInstance().showPrivacyAgreement(mContext, InterfacePrefs.getInstance().getString("PRIVACY_AGREEMENT"));
		}
	}

	@Override
	public void initContent() {
		// initView must come first because initListener registers handlers on the widgets it
		// finds.
		initView();
		initListener();
	}

	@Override
	public View getContentView() {
		return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_register_nomal");
	}


}
