/*
 * Holds a list of problem choices, each pairing a problem text with a selected flag, so a screen
 * can show which options are picked. Nothing here limits how many entries may be selected at once
 * or checks that the problem texts are distinct.
 */
package com.norlatro.layout.bean.servicecenter;

import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class FeedbackInfo {
    /**
     * Null until setSelectProblemList is called, since neither constructor creates a list.
     */
    private List<SelectProblem> selectProblemList;

    public FeedbackInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<SelectProblem> getSelectProblemList() {
        return selectProblemList;
    }

    public void setSelectProblemList(List<SelectProblem> selectProblemList) {
        this.selectProblemList = selectProblemList;
    }

    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "selectProblemList=" + selectProblemList +
                '}';
    }

    /**
     * 选中的类型
     */
    public static class SelectProblem {
        private String problem;
        private boolean isSelect;

        public SelectProblem() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        /**
         * Sets both values at once, so a choice can start out selected without a separate
         * setSelect call.
         */
        public SelectProblem(String problem, boolean isSelect) {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
            this.problem = problem;
            this.isSelect = isSelect;
        }

        public String getProblem() {
            return problem;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        @Override
        public String toString() {
            return "SelectProblem{" +
                    "problem='" + problem + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
