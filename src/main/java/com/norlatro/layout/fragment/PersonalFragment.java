/*
 * Builds a four-page pager (profile, vouchers, unusable vouchers, trading records), with tabs and
 * lists set up by the static helpers bindTabs and listOf, which GiftFragment also uses. The
 * profile page first draws AppSession's user info. loadProfile then asks for the profile, the
 * additional info and the exclusive coins, and each answer redraws what it changed. Every edit,
 * including a new avatar uploaded from onActivityResult, goes through save. save resends the whole
 * shown profile with one field replaced and reloads the profile on success. Each list page wraps a
 * PagedList around its adapter.
 */
package com.norlatro.layout.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.TradingCenterAdapter;
import com.norlatro.layout.adapter.ViewPagerAdapter;
import com.norlatro.layout.adapter.VoucherAdapter;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.ExclusiveCoinInfo;
import com.norlatro.layout.bean.RechargesInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.UserMsgEditInfo;
import com.norlatro.layout.bean.UserOtherInfo;
import com.norlatro.layout.bean.VoucherInfo;
import com.norlatro.layout.bean.response.ExclusiveCoinResponse;
import com.norlatro.layout.bean.response.TradingCenterResponse;
import com.norlatro.layout.bean.response.VoucherListResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.dialog.afterlogin.MsgInputDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task.ExclusiveCoinTask;
import com.norlatro.layout.task.OtherInfoTask;
import com.norlatro.layout.task.TradingRecordTask;
import com.norlatro.layout.task.UpdateUserInfoTask;
import com.norlatro.layout.task.UploadImageTask;
import com.norlatro.layout.task.UserInfoTask;
import com.norlatro.layout.task.VoucherPageTask;
import com.norlatro.layout.task.VoucherTask;

import java.util.ArrayList;

/**
 * 个人中心, float module "5": four pages in a pager. The profile (edited field by field, the
 * avatar from the camera or the album) with the wallet; the vouchers; the unusable vouchers; the
 * trading records.
 */
public class PersonalFragment extends BaseFragment {
    // MsgInputDialog's input types (1 any text, 2 an e-mail address) and the longest entry.
    static final int INPUT_TEXT = 1;
    static final int INPUT_EMAIL = 2;
    /**
     * The same limit is passed to the input dialog for all five editable fields.
     */
    static final int INPUT_MAX_LENGTH = 30;
    // The coinState of an open exclusive coin, the status filter of the unusable vouchers, and the
    // trading records' date range ("" for no limit).
    static final int COIN_STATE_OPEN = 1;
    /**
     * The same status string that VoucherTask receives for the unusable list.
     */
    static final String VOUCHER_STATUS_UNUSABLE = "2";
    static final String RECORDS_START = "";
    static final String RECORDS_END = "";

    /**
     * The inflated profile page. setRow, showCoins and bindEdit all look up their views inside it,
     * so it must be assigned before initInfoPage runs.
     */
    private View infoPage;
    /**
     * Starts as AppSession's user info and is replaced by each successful loadUserInfo. save reads
     * from it, so an edit sends the most recently loaded values.
     */
    private UserInfo userInfo;
    /**
     * Null until loadOtherInfo succeeds. Every reader checks for null; while it is null, save
     * sends none of the additional fields.
     */
    private UserOtherInfo otherInfo;
    private UserInfoTask userInfoTask;
    private OtherInfoTask otherInfoTask;
    private ExclusiveCoinTask coinTask;
    private UpdateUserInfoTask updateTask;
    private UploadImageTask uploadTask;
    private VoucherPageTask voucherPageTask;
    private VoucherTask voucherTask;
    private TradingRecordTask recordTask;

    // A profile field: its shown value and where an edit puts it.
    private abstract class Field {
        /**
         * get supplies the text the input dialog starts with. set writes the new value into an
         * edit that save has already filled from the current profile.
         */
        abstract String get();

        abstract void set(UserMsgEditInfo edit, String value);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_personal");
    }

    @Override
    public void initFragment() {
        setTitleText(getArguments().getString("title"));
        ReflectResource res = ReflectResource.getInstance(getContext());
        Context context = getContext();
        userInfoTask = new UserInfoTask(context);
        otherInfoTask = new OtherInfoTask(context);
        coinTask = new ExclusiveCoinTask(context);
        updateTask = new UpdateUserInfoTask(context);
        uploadTask = new UploadImageTask(context);
        voucherPageTask = new VoucherPageTask(context);
        voucherTask = new VoucherTask(context);
        recordTask = new TradingRecordTask(context);

        infoPage = res.getLayoutView("mixsdk_page_personal_info");
        View voucherPage = res.getLayoutView("mixsdk_page_list");
        View unusablePage = res.getLayoutView("mixsdk_page_list");
        View recordPage = res.getLayoutView("mixsdk_page_list");
        ArrayList<View> pages = new ArrayList<>();
        pages.add(infoPage);
        pages.add(voucherPage);
        pages.add(unusablePage);
        pages.add(recordPage);
        ViewPager pager = (ViewPager) res.getWidgetView(mContentView, "mixsdk_personal_pager");
        pager.setAdapter(new ViewPagerAdapter(pages));
        // The tabs are given in the same order as the pages added above, so tab i opens page i.
        bindTabs(context, pager, new TextView[]{
                (TextView) res.getWidgetView(mContentView, "mixsdk_personal_tab_info"),
                (TextView) res.getWidgetView(mContentView, "mixsdk_personal_tab_voucher"),
                (TextView) res.getWidgetView(mContentView, "mixsdk_personal_tab_unusable"),
                (TextView) res.getWidgetView(mContentView, "mixsdk_personal_tab_trading")});

        initInfoPage();
        initVouchers(listOf(voucherPage, "暂无代金券"), false);
        // The same builder is used twice; the flag decides which task and which request fill the
        // list.
        initVouchers(listOf(unusablePage, "暂无不可用代金券"), true);
        initRecords(listOf(recordPage, "暂无交易记录"));
    }

    // Tabs over a pager's pages: a tap opens its page, the open page's tab is blue.
    static void bindTabs(Context context, final ViewPager pager, final TextView[] tabs) {
        // The colours are looked up once and captured by every listener below.
        final int selected = ReflectResource.getInstance(context).getColor("mixsdk_color_blue_4894ff");
        final int normal = ReflectResource.getInstance(context).getColor("mixsdk_color_gray_8a8d99");
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Tab 0 starts highlighted, matching the first page, which a ViewPager shows when it
            // opens.
            tabs[i].setTextColor(i == 0 ? selected : normal);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
        }
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // the pager before.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every tab is recoloured on each page change, whether it came from a tap or a
                // swipe.
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setTextColor(i == position ? selected : normal);
                }
            }
        });
    }

    // The list of a "mixsdk_page_list" page, showing emptyText while it has no rows.
    static ListView listOf(View page, String emptyText) {
        ReflectResource res = ReflectResource.getInstance(page.getContext());
        ListView list = (ListView) res.getWidgetView(page, "mixsdk_page_list_view");
        TextView empty = (TextView) res.getWidgetView(page, "mixsdk_page_list_empty");
        empty.setText(emptyText);
        // While its adapter has no rows, the ListView hides itself and shows this text instead.
        list.setEmptyView(empty);
        return list;
    }

    private void initInfoPage() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        userInfo = AppSession.getUserInfo();
        // The row id serves both as the tap target here and as the text view that setRow fills, so
        // each editable row is found through the same id in both places.
        bindEdit("mixsdk_personal_nickname", "请输入昵称", INPUT_TEXT, new Field() {
            String get() {
                return userInfo.getNikeName();
            }

            void set(UserMsgEditInfo edit, String value) {
                edit.setNickname(value);
            }
        });
        bindEdit("mixsdk_personal_birthday", "请输入生日，如 2000-01-01", INPUT_TEXT, new Field() {
            String get() {
                return userInfo.getBirthday();
            }

            void set(UserMsgEditInfo edit, String value) {
                edit.setBirthday(value);
            }
        });
        bindEdit("mixsdk_personal_email", "请输入邮箱", INPUT_EMAIL, new Field() {
            String get() {
                // If the row is tapped before the additional info has loaded, the dialog starts
                // with no text.
                return otherInfo == null ? null : otherInfo.getOther_email();
            }

            void set(UserMsgEditInfo edit, String value) {
                edit.setEmail(value);
            }
        });
        bindEdit("mixsdk_personal_phone", "请输入联系电话", INPUT_TEXT, new Field() {
            String get() {
                return otherInfo == null ? null : otherInfo.getOther_phone();
            }

            void set(UserMsgEditInfo edit, String value) {
                edit.setPhone(value);
            }
        });
        bindEdit("mixsdk_personal_address", "请输入地址", INPUT_TEXT, new Field() {
            String get() {
                return otherInfo == null ? null : otherInfo.getOther_address();
            }

            void set(UserMsgEditInfo edit, String value) {
                edit.setAddress(value);
            }
        });
        View.OnClickListener changeAvatar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        };
        res.getWidgetView(infoPage, "mixsdk_personal_avatar").setOnClickListener(changeAvatar);
        res.getWidgetView(infoPage, "mixsdk_personal_avatar_change").setOnClickListener(changeAvatar);
        // Session data is drawn at once; loadProfile then replaces it with the server's answers as
        // they arrive.
        showInfo();
        loadProfile();
    }

    // A tap on the field's row asks for its new value, which is saved at once.
    private void bindEdit(String id, final String hint, final int inputType, final Field field) {
        ReflectResource.getInstance(getContext()).getWidgetView(infoPage, id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current value prefills the dialog. Whatever the dialog returns is saved,
                // even if it is unchanged.
                DialogManager.getInstance().showMsgInputDialog(getContext(), field.get(), hint, INPUT_MAX_LENGTH,
                        inputType, new MsgInputDialog.MsgCallBack() {
                            @Override
                            public void msgResult(String message) {
                                save(field, message);
                            }
                        });
            }
        });
    }

    // The profile, its additional info and the exclusive coins, each shown when it arrives.
    private void loadProfile() {
        // These are three separate requests whose answers may come in any order. A failed answer
        // leaves the rows as they were.
        userInfoTask.loadUserInfo(userInfo.getToken(), new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    userInfo = (UserInfo) data;
                    // showInfo redraws every row, so it also keeps the additional-info rows if
                    // they have already arrived.
                    showInfo();
                }
            }
        });
        otherInfoTask.loadOtherInfo(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    otherInfo = (UserOtherInfo) data;
                    showInfo();
                }
            }
        });
        // loadProfile runs again after each save, so any earlier coin request on this task is
        // cancelled before the new one starts.
        coinTask.cancelTask();
        coinTask.loadExclusiveCoins(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    showCoins((ExclusiveCoinResponse) data);
                }
            }
        });
    }

    private void showInfo() {
        setRow("mixsdk_personal_user_name", "账号：", userInfo.getUserName(), false);
        setRow("mixsdk_personal_user_id", "用户ID：", userInfo.getUserId(), false);
        setRow("mixsdk_personal_bind_phone", "绑定手机：", userInfo.getBindingPhone(), false);
        setRow("mixsdk_personal_bind_email", "绑定邮箱：", userInfo.getBindEmail(), false);
        setRow("mixsdk_personal_nickname", "昵称：", userInfo.getNikeName(), true);
        setRow("mixsdk_personal_birthday", "生日：", userInfo.getBirthday(), true);
        setRow("mixsdk_personal_email", "邮箱：", otherInfo == null ? null : otherInfo.getOther_email(), true);
        setRow("mixsdk_personal_phone", "联系电话：", otherInfo == null ? null : otherInfo.getOther_phone(), true);
        setRow("mixsdk_personal_address", "地址：", otherInfo == null ? null : otherInfo.getOther_address(), true);
        // A missing platform-coin object is shown as 0, giving "平台币：0".
        setRow("mixsdk_personal_ptb", "平台币：",
                String.valueOf(userInfo.getPTB() == null ? 0 : userInfo.getPTB().getPTBNum()), false);
        setRow("mixsdk_personal_zsb", "赠送币：",
                String.valueOf(userInfo.getZSB() == null ? 0 : userInfo.getZSB().getZSBNum()), false);
        if (!TextUtils.isEmpty(userInfo.getAvatarPicture())) {
            ImageView avatar = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(infoPage, "mixsdk_personal_avatar");
            ImageLoader.getInstance().loadImage(userInfo.getAvatarPicture(), avatar, true);
        }
    }

    private void setRow(String id, String label, String value, boolean editable) {
        TextView row = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(infoPage, id);
        // For example, label "昵称：", a null value and editable true give "昵称：  [修改]".
        row.setText(label + (value == null ? "" : value) + (editable ? "  [修改]" : ""));
    }

    // The exclusive coins, when they are open: the game's own, then one line per other channel.
    private void showCoins(ExclusiveCoinResponse coins) {
        TextView view = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(infoPage, "mixsdk_personal_exclusive");
        // Hidden when there is no answer or its coinState is not 1.
        if (coins == null || coins.getCoinState() != COIN_STATE_OPEN) {
            view.setVisibility(View.GONE);
            return;
        }
        // For example, 30 of the game's own coins and one other channel "A" holding 5 give
        // "专属币：30\nA：5".
        StringBuilder text = new StringBuilder("专属币：").append(coins.getSelfCoinNum());
        if (coins.getOtherCoinNumList() != null) {
            for (ExclusiveCoinInfo coin : coins.getOtherCoinNumList()) {
                text.append('\n').append(coin.getPidName()).append("：").append(coin.getCoinNum());
            }
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    // Sends the shown profile with the field changed; the profile reloads once it is saved.
    private void save(Field field, String value) {
        UserMsgEditInfo edit = new UserMsgEditInfo();
        // Each update sends the full profile. Every field is first copied from userInfo and
        // otherInfo, and only afterwards is the one edited field overwritten.
        edit.setImage(userInfo.getAvatarPicture());
        edit.setNickname(userInfo.getNikeName());
        edit.setBirthday(userInfo.getBirthday());
        if (otherInfo != null) {
            edit.setEmail(otherInfo.getOther_email());
            edit.setPhone(otherInfo.getOther_phone());
            edit.setAddress(otherInfo.getOther_address());
            edit.setLocalid(otherInfo.getOther_localid());
            edit.setZone(otherInfo.getOther_zone());
            edit.setProvince(otherInfo.getOther_province());
            try {
                edit.setCity(Integer.parseInt(otherInfo.getOther_city()));
            } catch (NumberFormatException e) {
                // No city, or not a number: none is sent.
            }
        }
        // This must come after the copying above; otherwise the copied current value would
        // overwrite the new one.
        field.set(edit, value);
        updateTask.updateUserInfo(edit, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ToastUtils.show("(MixSDK)修改成功");
                    // On success, the profile, the additional info and the coins are all reloaded,
                    // so the rows show what the server saved.
                    loadProfile();
                }
            }
        });
    }

    // The camera's thumbnail or the album's picture becomes the avatar.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = pickedPhoto(requestCode, resultCode, data);
        // A null bitmap ends here, and nothing is uploaded.
        if (bitmap == null) {
            return;
        }
        uploadTask.uploadImage(bitmap, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    // The upload answers with a String, which save puts into the image field
                    // through a Field made for this one edit.
                    save(new Field() {
                        String get() {
                            return userInfo.getAvatarPicture();
                        }

                        void set(UserMsgEditInfo edit, String value) {
                            edit.setImage(value);
                        }
                    }, (String) data);
                }
            }
        });
    }

    // The user's vouchers, or the unusable ones.
    private void initVouchers(ListView list, final boolean unusable) {
        final VoucherAdapter adapter = new VoucherAdapter(new ArrayList<VoucherInfo>(), getContext());
        list.setAdapter(adapter);
        // No field keeps this list. The scroll listener set on the ListView and the pending
        // callbacks hold the only references to it.
        new PagedList<VoucherInfo>(list) {
            @Override
            void load(int page, int size) {
                // Captured because inside the callback "this" refers to the ActionCallBack and not
                // to the list.
                final PagedList<VoucherInfo> vouchers = this;
                ActionCallBack callBack = new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object data) {
                        if (resultCode == 1) {
                            VoucherListResponse response = (VoucherListResponse) data;
                            vouchers.loaded(response.getList(), response.getTotal());
                        } else {
                            vouchers.failed();
                        }
                    }
                };
                // The unusable list asks VoucherTask with status "2". The other list asks
                // VoucherPageTask with the token, which is read on every page load so it follows
                // the latest userInfo.
                if (unusable) {
                    voucherTask.loadUsableVouchers(callBack, VOUCHER_STATUS_UNUSABLE, page, size);
                } else {
                    voucherPageTask.loadVoucherPage(callBack, userInfo.getToken(), page, size);
                }
            }

            @Override
            void show(ArrayList<VoucherInfo> items) {
                adapter.setVouchers(items);
            }
        }.reload();
    }

    private void initRecords(ListView list) {
        final TradingCenterAdapter adapter = new TradingCenterAdapter(new ArrayList<RechargesInfo>(), getContext());
        list.setAdapter(adapter);
        new PagedList<RechargesInfo>(list) {
            @Override
            void load(int page, int size) {
                final PagedList<RechargesInfo> records = this;
                recordTask.loadTradingRecords(new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object data) {
                        if (resultCode == 1) {
                            TradingCenterResponse response = (TradingCenterResponse) data;
                            records.loaded(response.getList(), response.getTotal());
                        } else {
                            records.failed();
                        }
                    }
                }, RECORDS_START, RECORDS_END, page, size);
            }

            @Override
            void show(ArrayList<RechargesInfo> items) {
                adapter.setRecharges(items);
            }
        }.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initFragment creates all eight tasks together, so a null userInfoTask means the fragment
        // is being destroyed before any task exists.
        if (userInfoTask == null) {
            return;
        }
        userInfoTask.cancelTask();
        otherInfoTask.cancelTask();
        coinTask.cancelTask();
        updateTask.cancelTask();
        uploadTask.cancelTask();
        voucherPageTask.cancelTask();
        voucherTask.cancelTask();
        recordTask.cancelTask();
    }
}
