/*
 * Holds one rebate gear row: ids, activity type, amount strings, review counts, issue-state
 * counts, numeric bounds, optType and an apply count, and derives which of five row layouts a list
 * should use. getAdapterItemType reads activeType first, then either the four issue counts or the
 * two check counts, then optType, and caches the answer in adapterItemType. Because of that cache,
 * every setter the decision depends on must run before the first call; later changes are ignored.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

/**
 * 领取福利-返利配置
 */

public class RebateGearItemBean implements Serializable {
    private int gearId;
    private int activeType;
    private String activeTypeName;
    /**
     * Amounts are kept as strings, so no arithmetic or formatting happens in this class.
     */
    private String gearAmount;
    /**
     * The two check counts matter only to activity types 21 and 22 in getAdapterItemType.
     */
    private int checkSuccessCount;
    private int checkFailCount;
    /**
     * These four issue counts decide the layout for the other listed activity types; any one above
     * zero is enough.
     */
    private int unIssueCount;
    private int ingIssueCount;
    private int successIssueCount;
    private int failIssueCount;
    private String gearCumulateAmount;
    private int numDown;
    private int numUp;
    private int optType;//0-新增、编辑；1-修改;2已过期;3活动已结束;
    private int unApplyCount;

    public RebateGearItemBean() {
        // Boolean.FALSE unboxes to false, so the body never runs and counts start at 0.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getActiveType() {
        return activeType;
    }

    public String getActiveTypeName() {
        return activeTypeName;
    }

    public int getCheckFailCount() {
        return checkFailCount;
    }

    public int getCheckSuccessCount() {
        return checkSuccessCount;
    }

    public int getFailIssueCount() {
        return failIssueCount;
    }

    public String getGearAmount() {
        return gearAmount;
    }

    public String getGearCumulateAmount() {
        return gearCumulateAmount;
    }

    public int getGearId() {
        return gearId;
    }

    public int getIngIssueCount() {
        return ingIssueCount;
    }

    public int getNumDown() {
        return numDown;
    }

    public int getNumUp() {
        return numUp;
    }

    public int getOptType() {
        return optType;
    }

    public int getSuccessIssueCount() {
        return successIssueCount;
    }

    public int getUnApplyCount() {
        return unApplyCount;
    }

    public int getUnIssueCount() {
        return unIssueCount;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setActiveTypeName(String activeTypeName) {
        this.activeTypeName = activeTypeName;
    }

    public void setCheckFailCount(int checkFailCount) {
        this.checkFailCount = checkFailCount;
    }

    public void setCheckSuccessCount(int checkSuccessCount) {
        this.checkSuccessCount = checkSuccessCount;
    }

    public void setFailIssueCount(int failIssueCount) {
        this.failIssueCount = failIssueCount;
    }

    public void setGearAmount(String gearAmount) {
        this.gearAmount = gearAmount;
    }

    public void setGearCumulateAmount(String gearCumulateAmount) {
        this.gearCumulateAmount = gearCumulateAmount;
    }

    public void setGearId(int gearId) {
        this.gearId = gearId;
    }

    public void setIngIssueCount(int ingIssueCount) {
        this.ingIssueCount = ingIssueCount;
    }

    public void setNumDown(int numDown) {
        this.numDown = numDown;
    }

    public void setNumUp(int numUp) {
        this.numUp = numUp;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setSuccessIssueCount(int successIssueCount) {
        this.successIssueCount = successIssueCount;
    }

    public void setUnApplyCount(int unApplyCount) {
        this.unApplyCount = unApplyCount;
    }

    public void setUnIssueCount(int unIssueCount) {
        this.unIssueCount = unIssueCount;
    }

    /**
     * Cache for getAdapterItemType; -1 means not yet computed and lies outside the 0 to 4 range of
     * the TYPE_ constants. With no setter, only that method writes it, and as a non-transient
     * field it is serialized along with the object.
     */
    private int adapterItemType=-1;
    public static final int TYPE_JUST_LINE=0;//直线item
    public static final int TYPE_FAFANG_STATUS=1;//显示发放状态
    public static final int TYPE_QFGM=2;//弯曲分割线
    /**
     * The two _CUMULATE constants are returned only for activity type 23.
     */
    public static final int TYPE_JUST_LINE_CUMULATE=3;
    public static final int TYPE_FAFANG_STATUS_CUMULATE=4;



    /**
     * Returns the cached value once set; otherwise picks a layout from activeType and stores it.
     * Examples: type 21 with checkFailCount 1 gives TYPE_QFGM (2); type 5 with all counts 0 and
     * optType 3 gives TYPE_FAFANG_STATUS (1); type 23 with counts 0 and optType 0 gives
     * TYPE_JUST_LINE_CUMULATE (3); an unlisted type such as 30 gives TYPE_JUST_LINE (0).
     */
    public int getAdapterItemType() {
        if(adapterItemType!=-1)
            return adapterItemType;
        // The two case groups before 21 apply the identical test; they differ only in their
        // labels.
        switch (activeType){
            case 11://累计充值返利
            case 3://累计消费返利
            case 12://累计消费转盘
            case 24://累计终极返利
                // Only counts above zero trigger this, so a negative count behaves like zero.
                if(unIssueCount > 0 || ingIssueCount>0 || successIssueCount>0 || failIssueCount>0){
                    adapterItemType = TYPE_FAFANG_STATUS;
                }else {
                    // With no issues recorded, optType 2 or 3 still selects the status layout; any
                    // other value, including 0 and 1, falls back to the plain line.
                    if(optType == 2 || optType == 3){
                        adapterItemType = TYPE_FAFANG_STATUS;
                    }else {
                        adapterItemType = TYPE_JUST_LINE;
                    }
                }
                break;
            case 9://钻石返利
            case 1://升级送礼
            case 2://限时返利
            case 4://每日登陆（新）
            case 7://充值转盘
            case 5://多日连续消费
            case 6://单笔消费返利
            case 8://消费转盘
            case 13://连续登录转盘
            case 14://等级达成转盘
            case 18://每日消费终极返利
                if(unIssueCount > 0 || ingIssueCount>0 || successIssueCount>0 || failIssueCount>0){
                    adapterItemType = TYPE_FAFANG_STATUS;
                }else {
                    if(optType == 2 || optType == 3){
                        adapterItemType = TYPE_FAFANG_STATUS;
                    }else {
                        adapterItemType = TYPE_JUST_LINE;
                    }
                }
                break;
            case 21://节日活动返利
                // Types 21 and 22 test the check counts instead of the issue counts and map onto
                // TYPE_QFGM.
                if(checkSuccessCount>0 || checkFailCount>0){
                    adapterItemType = TYPE_QFGM;
                }else {
                    if(optType == 2 || optType == 3){
                        adapterItemType = TYPE_QFGM;
                    }else {
                        adapterItemType = TYPE_JUST_LINE;
                    }
                }
                break;
            case 22://电商活动返利
                if(checkSuccessCount>0 || checkFailCount>0){
                    adapterItemType = TYPE_QFGM;
                }else {
                    if(optType == 2 || optType == 3){
                        adapterItemType = TYPE_QFGM;
                    }else {
                        adapterItemType = TYPE_JUST_LINE;
                    }
                }
                break;
            case 23://自助发起返利
                // The same conditions as the first groups, merged into one test, but mapped onto
                // the _CUMULATE constants.
                if(unIssueCount > 0 || ingIssueCount>0 || successIssueCount>0 || failIssueCount>0
                        || optType == 2 || optType == 3 ){
                    adapterItemType = TYPE_FAFANG_STATUS_CUMULATE;
                }else {
                    adapterItemType = TYPE_JUST_LINE_CUMULATE;
                }
                break;
            // Any activeType not listed, including 0 from a never-set field, gets the plain line.
            default:
                adapterItemType = TYPE_JUST_LINE;
                break;
        }
        return adapterItemType;
    }
}
