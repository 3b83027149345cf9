package com.norlatro.layout.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Input checks of the account, password, phone and code fields.
 */
public class ValidateUtils {

    // Accounts and passwords are 6 to 20 letters or digits.
    private static final String PASSWORD_REGEX = "^[A-Za-z0-9]{6,20}$";
    // A mainland mobile number: 11 digits starting with 1.
    private static final String PHONE_REGEX = "^1\\d{10}$";
    // A verification code is 4 to 6 digits.
    private static final String CODE_REGEX = "^\\d{4,6}$";
    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    // Drops every typed character that is not an ASCII letter or digit.
    private static final InputFilter LETTER_DIGIT_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            // Each inserted character is checked, so pasted text is filtered as well as typed
            // text.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    kept.append(c);
                }
            }
            // null keeps the source unchanged.
            return kept.length() == end - start ? null : kept.toString();
        }
    };

    // Account, password and code fields take letters and digits only, at most 20.
    public static void limitInput(EditText editText) {
        // Letters are filtered before the cap of 20 applies.
        editText.setFilters(new InputFilter[]{LETTER_DIGIT_FILTER, new InputFilter.LengthFilter(20)});
    }

    // Phone and code fields take digits only, at most 11.
    public static void initEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    public static boolean isPhone(String phone) {
        // Null gives false.
        return phone != null && phone.matches(PHONE_REGEX);
    }

    // "" when the code is valid, else the tip to show.
    public static String checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "(MixSDK)请输入验证码";
        }
        if (!code.matches(CODE_REGEX)) {
            return "(MixSDK)请输入正确的验证码";
        }
        return "";
    }

    // "" when the phone and the code are valid, else the tip to show.
    public static String checkPhoneAndCode(String phone, String code) {
        // The phone is checked first, so the code's tip shows only once the phone is valid.
        return isPhone(phone) ? checkCode(code) : "(MixSDK)请输入正确的手机号";
    }

    // "" when the password is valid, else the reason to show.
    public static String validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return "(MixSDK)请输入密码";
        }
        // Length is checked before the pattern, so "abc" gets the length tip and "abc!def" gets
        // the letters tip.
        if (password.length() < 6 || password.length() > 20) {
            return "(MixSDK)密码长度为6-20位";
        }
        if (!password.matches(PASSWORD_REGEX)) {
            return "(MixSDK)密码只能由字母和数字组成";
        }
        return "";
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches(EMAIL_REGEX);
    }
}
