/*
 * Walks the welfare centre through its pages: the activity list with a role spinner, a rebate
 * activity's gears and issue lists, the item-choice steppers, and the title and server-name
 * applications. openWelfare first submits two game roles and waits until the server has recorded
 * each one, then opens the centre. openActivity taps an activity row and waits for that page's
 * list adapter. Rows are read through the local row helper, which waits for both the expected
 * count and laid-out children, so clicks land on real views. Back presses return to the page
 * beneath, and the tests keep using lists from there.
 */
package com.norlatro.layout.welfare.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlatro.layout.R;
import com.norlatro.layout.activity.FloatMenuBase;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.main.MixSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The welfare centre as the float menu's module "9" opens it, against the server stand-in's
 * "welfare" data, for the two roles the game submitted (一区青云 and 二区灵霄): activities 累计充值返利 (rebate, gears 101-103),
 * 端午, 自助, 道具自选 (15), 定制称号 (16) and 区服冠名 (17).
 */
public class WelfareCenterTest extends FloatMenuBase {
    // A logged-in user, whose game submitted two roles, taps the ball, then the menu's 福利中心 (module "9").
    private ListView openWelfare() {
        // Two roles on different servers give the spinner two entries. The first one submitted is
        // the one selected.
        openMenu();
        role("10001", "青云剑客", "1", "一区青云");
        role("20002", "灵霄法师", "2", "二区灵霄");
        tap("福利中心");
        ListView list = menu.findViewById(R.id.mixsdk_welfare_list);
        Spinner roles = menu.findViewById(R.id.mixsdk_welfare_role);
        await(() -> list.getAdapter() != null && roles.getAdapter() != null);
        return list;
    }

    private void role(String roleId, String roleName, String serverId, String serverName) {
        RoleInfo role = new RoleInfo();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        role.setServerId(serverId);
        role.setServerName(serverName);
        // The count of recorded roles before this submit, with a missing adRoles array counting as
        // 0. The wait below ends only when exactly one more role has arrived.
        int submitted = server.data.has("adRoles") ? server.data.getAsJsonArray("adRoles").size() : 0;
        MixSDK.submitUserGameRole(menu, role);
        await(() -> server.data.has("adRoles") && server.data.getAsJsonArray("adRoles").size() == submitted + 1);
    }

    // Opens the centre's activity row; returns the list of the page it opened.
    private ListView openActivity(int position, int listId) {
        ListView activities = menu.findViewById(R.id.mixsdk_welfare_list);
        // performItemClick with a null view still calls the list's item click listener for that
        // position. The position is also passed as the id.
        activities.performItemClick(null, position, position);
        ListView list = menu.findViewById(listId);
        await(() -> list.getAdapter() != null);
        return list;
    }

    // The list's row once it is shown with count rows.
    private static View row(ListView list, int count, int position) {
        // getChildCount counts only laid-out rows, so waiting for a child at position makes
        // getChildAt return a real view. The count check avoids reading a list that has not yet
        // refreshed to the expected size.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void centreShowsRolesAndActivities() {
        ListView list = openWelfare();
        Spinner roles = menu.findViewById(R.id.mixsdk_welfare_role);
        assertEquals(2, roles.getAdapter().getCount());
        assertEquals("一区青云-青云剑客", roles.getSelectedItem().toString());
        // Six activities. The first row's time field reads 限时活动, and the empty view stays hidden.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("限时活动", text(row(list, 6, 0), R.id.mixsdk_tv_welfare_time));
        assertEquals(View.GONE, menu.findViewById(R.id.mixsdk_welfare_empty).getVisibility());
    }

    @Test
    public void activityShowsDetailRuleAndGears() {
        openWelfare();
        ListView gears = openActivity(0, R.id.mixsdk_rebate_gear_list);
        View gear = row(gears, 3, 0);
        assertEquals("档位：100", text(gear, R.id.mixsdk_gear_amount));
        // Each counter on a gear shows its label followed by a count.
        assertEquals("发放中 2", text(gear, R.id.mixsdk_gear_ing_issue));
        assertEquals("发放失败 1", text(gear, R.id.mixsdk_gear_fail_issue));
        // The third gear's action text reads 已过期.
        assertEquals("已过期", text(row(gears, 3, 2), R.id.mixsdk_gear_opt));
        View rule = menu.findViewById(R.id.mixsdk_rebate_rule);
        await(() -> rule.getVisibility() == View.VISIBLE);
        assertEquals("限时活动", text(menu.getWindow().getDecorView(), R.id.mixsdk_rebate_time));
        // The rule opens in a web page above the activity.
        rule.performClick();
        // The web page is looked up by its id from the activity, so finding it shows it was added
        // there.
        await(() -> menu.findViewById(R.id.mixsdk_common_web) != null);
    }

    // Issuing: claim the code (shown in a message), a second claim of it fails; issued: copy a
    // code; failed: re-issue all; the description dialog opens and closes.
    @Test
    public void issueListsClaimCopyAndRepublish() {
        openWelfare();
        ListView gears = openActivity(0, R.id.mixsdk_rebate_gear_list);
        // Tapping the issuing counter opens that gear's issue list, which shows two issuing rows.
        row(gears, 3, 0).findViewById(R.id.mixsdk_gear_ing_issue).performClick();
        ListView issues = menu.findViewById(R.id.mixsdk_issue_list);
        View claim = row(issues, 2, 0).findViewById(R.id.mixsdk_item_fafang_ffz_get);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String claimed = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mixsdk_message_tv_msg);
        assertTrue(claimed, claimed.startsWith("领取成功，激活码为："));
        // The code is the part of the message after the fixed prefix. It is expected again later
        // among the issued codes and on the clipboard.
        String code = claimed.substring("领取成功，激活码为：".length());
        // Waiting for one row ensures the list has refreshed before the second tap on the same
        // view, which the server refuses as already claimed.
        row(issues, 1, 0);
        claim.performClick();
        awaitToast("该激活码已领取");

        menu.onBackPressed();
        await(() -> gears.getChildCount() > 0
                && text(gears.getChildAt(0), R.id.mixsdk_gear_success_issue).equals("发放成功 3"));
        gears.getChildAt(0).findViewById(R.id.mixsdk_gear_success_issue).performClick();
        ListView issued = menu.findViewById(R.id.mixsdk_issue_list);
        View copy = row(issued, 3, 0).findViewById(R.id.mixsdk_item_fafang_dff_copy);
        // Copying shows the code in a message and puts it on the clipboard. The first issued row
        // holds the code claimed above.
        copy.performClick();
        assertEquals("激活码为：" + code,
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mixsdk_message_tv_msg));
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu.onBackPressed();
        row(gears, 3, 0).findViewById(R.id.mixsdk_gear_fail_issue).performClick();
        ListView failed = menu.findViewById(R.id.mixsdk_issue_list);
        assertEquals("强化石", text(row(failed, 1, 0), R.id.mixsdk_item_fafang_ffsb_title));
        // Re-issuing all failed items shows a toast, and the failed list then empties.
        menu.findViewById(R.id.mixsdk_issue_republish).performClick();
        awaitToast("已重新发放");
        await(() -> failed.getAdapter().getCount() == 0);

        menu.findViewById(R.id.mixsdk_issue_des).performClick();
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description.isShowing());
        description.findViewById(R.id.mixsdk_des_tv_close).performClick();
        assertFalse(description.isShowing());
    }

    // The steppers keep the total within the zone's value; a second choice for the role fails
    // with the server's message.
    @Test
    public void itemChoiceSubmitsOncePerRole() {
        openWelfare();
        ListView items = openActivity(3, R.id.mixsdk_item_select_list);
        // Rows 0 and 2 are two of the three items, and the third row belongs to day 2.
        View diamond = row(items, 3, 0);
        View stone = row(items, 3, 2);
        assertEquals("第2天", text(stone, R.id.mixsdk_apply_item_day));
        // Six taps on the first item and three on the third bring the chosen value to 90 of the
        // zone's 100.
        for (int i = 0; i < 6; i++) {
            diamond.findViewById(R.id.mixsdk_apply_item_plus).performClick();
        }
        for (int i = 0; i < 3; i++) {
            stone.findViewById(R.id.mixsdk_apply_item_plus).performClick();
        }
        assertEquals("已选价值：90 / 100", text(menu.getWindow().getDecorView(), R.id.mixsdk_item_select_total));
        menu.findViewById(R.id.mixsdk_item_select_submit).performClick();
        awaitToast("申请成功");
        // A successful submit closes the page, so its list can no longer be found.
        assertNull(menu.findViewById(R.id.mixsdk_item_select_list));

        // The page is reopened for the same role. Adding one of the second item and submitting is
        // refused by the server.
        View again = row(openActivity(3, R.id.mixsdk_item_select_list), 3, 1);
        again.findViewById(R.id.mixsdk_apply_item_plus).performClick();
        menu.findViewById(R.id.mixsdk_item_select_submit).performClick();
        awaitToast("该角色已申请过道具自选");
    }

    // A title (template + name) and a server name are applied for and listed in the records; a
    // second pending title and a taken server name fail with the server's message.
    @Test
    public void titleAndServerNameApplications() {
        openWelfare();
        ListView titles = openActivity(4, R.id.mixsdk_name_apply_titles);
        // Picks the first template in the first row, which the selected line then names as 金色称号.
        row(titles, 2, 0).findViewById(R.id.mixsdk_benefits_apply_item_layout_1).performClick();
        // The fourth template is alone in its row.
        assertEquals(View.GONE, row(titles, 2, 1).findViewById(R.id.mixsdk_benefits_apply_item_layout_2).getVisibility());
        assertEquals("已选模板：金色称号", text(menu.getWindow().getDecorView(), R.id.mixsdk_name_apply_selected));
        EditText input = menu.findViewById(R.id.mixsdk_name_apply_input);
        input.setText("剑圣");
        menu.findViewById(R.id.mixsdk_name_apply_submit).performClick();
        awaitToast("申请已提交");
        ListView records = menu.findViewById(R.id.mixsdk_name_apply_records);
        // The record shows the name, then the template in full-width brackets.
        assertEquals("剑圣（金色称号）", text(row(records, 1, 0), R.id.mixsdk_welfare_service_name));
        input.setText("剑仙");
        menu.findViewById(R.id.mixsdk_name_apply_submit).performClick();
        // The first title application is still pending, so a second title is refused.
        awaitToast("已有审核中的称号申请");

        menu.onBackPressed();
        // Server-name applications reuse the page layout with the title templates hidden, and
        // their records list is the one returned.
        ListView serverNames = openActivity(5, R.id.mixsdk_name_apply_records);
        assertEquals(View.GONE, menu.findViewById(R.id.mixsdk_name_apply_titles).getVisibility());
        EditText name = menu.findViewById(R.id.mixsdk_name_apply_input);
        name.setText("青云之巅");
        menu.findViewById(R.id.mixsdk_name_apply_submit).performClick();
        awaitToast("申请已提交");
        assertEquals("青云之巅", text(row(serverNames, 1, 0), R.id.mixsdk_welfare_service_name));
        // Submitting the same server name again is refused because it is already taken.
        name.setText("青云之巅");
        menu.findViewById(R.id.mixsdk_name_apply_submit).performClick();
        awaitToast("该区服名称已被申请");
    }
}
