/*
 * Lists saved accounts for selection, coloring the entry marked login-selected blue and the others
 * gray, and lets each row delete its account. A delete removes the account from the store through
 * AccountHelper and from the backing list, then refreshes the view. When zero or one account
 * remains, it also reports the new state to the callback held by DialogManager.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.security.AccountHelper;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class UserAccountAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Deletes change this list in place, so the caller's list shrinks too.
     */
    private List<UserInfo> list;
    public UserAccountAdapter(Context context, List<UserInfo> list){
        // never true; only references AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        mContext = context;
        this.list = list;
    }

    /**
     * No bounds check; an out-of-range pos throws from List.get.
     */
    public UserInfo getUser(int pos){
        return list.get(pos);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
        if (null == convertView) {
        	holder = new AccountViewHolder();
            convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pop_select_account");
            holder.textView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pop_select_account_tv_name");

            holder.deleteIcon = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_pop_select_account_iv_delete");
            convertView.setTag(holder);
        }else{
            holder = (AccountViewHolder) convertView.getTag();
        }
        UserInfo userInfo = list.get(position);
        if (userInfo.isLoginSelect()) {
			holder.textView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_blue_4894ff"));
		}else {
			holder.textView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_8b8e99"));
		}
        holder.textView.setText(userInfo.getAccount());
        // The listener is rebuilt on every bind so that its position matches the row currently
        // shown.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }
            
            @Override
            public void onClick(View v) {
                // The account is removed from the store first, keyed by the name read before the
                // list entry is dropped.
                AccountHelper accountHelper = new AccountHelper(mContext);
                accountHelper.setAccount(list.get(position).getAccount());
                accountHelper.removeAccount();
                // Removes by index, so later rows shift down by one; notifyDataSetChanged rebinds
                // them with their new positions.
                list.remove(position);
                notifyDataSetChanged();
                
                if (DialogManager.getInstance().getCallback() != null) {
                	// Only the empty and single-account cases are reported. With none left the
                	// callback gets two nulls; with one left it gets that account's name and
                	// password; with two or more left nothing is sent.
                	if (list.size() == 0) {
                		DialogManager.getInstance().getCallback().onAccountChanged(null, null);
					}else if (list.size() == 1) {
						DialogManager.getInstance().getCallback().onAccountChanged(list.get(0).getAccount(), list.get(0).getPassword());
					}
				}
            }
        });
        return convertView;
    }

    class AccountViewHolder{
        TextView textView;
        ImageView deleteIcon;

        AccountViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
