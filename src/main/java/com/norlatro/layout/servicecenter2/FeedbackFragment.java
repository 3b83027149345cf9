/*
 * Runs a three-panel feedback screen from one fragment: showPanel switches between the submit,
 * records and details views, and the back handler steps from details to records before closing.
 * The submit form keeps the chosen problem as select flags in feedbackInfo and the uploaded
 * picture URLs in imageUrls; commit sends both through a RequestTask. The records panel tracks a
 * type filter, a period filter and the last page shown. Changing a filter reloads from page 1, and
 * the more button asks for the next page. Each network helper is created on first use and
 * cancelled in onDestroy if it exists.
 */
package com.norlatro.layout.servicecenter2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.PullBoxInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.servicecenter.FeedbackDetailsBean;
import com.norlatro.layout.bean.servicecenter.FeedbackInfo;
import com.norlatro.layout.bean.servicecenter.FeedbackRecordBean;
import com.norlatro.layout.bean.servicecenter.FeedbackRecordInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.servicecenter.FeedbackDetailsLoader;
import com.norlatro.layout.servicecenter.FeedbackRecordsLoader;
import com.norlatro.layout.task.UploadImageTask;
import com.norlatro.layout.util.DensityUtils;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.widget.PullBoxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feedback page: a submit tab (problem type, text, pictures uploaded one by one) and a records
 * tab (filtered by type and period, a page at a time) whose rows open their details.
 */
public class FeedbackFragment extends BaseFragment {
    /**
     * Number of rows asked for per records page.
     */
    private static final int PAGE_SIZE = 10;
    // Problem types in the order of their codes 1 to 6 (see FeedbackDetailsBean.getProblemType).
    private static final String[] PROBLEMS = {"登录问题", "游戏问题", "充值问题", "账号找回", "投诉受理", "其他"};
    // Record filters: type 0 is every type, the others are the problem codes; periods are 0 all,
    // 1 a week, 2 a month, 3 three months.
    private static final String[] RECORD_TYPES = {"全部类型", "登录问题", "游戏问题", "充值问题", "账号找回", "投诉受理", "其他"};
    private static final String[] RECORD_CYCLES = {"全部时间", "近一周", "近一个月", "近三个月"};

    /**
     * Its select list is rebuilt in initFragment with one entry per PROBLEMS label, so list
     * indices match the label indices.
     */
    private final FeedbackInfo feedbackInfo = new FeedbackInfo();
    /**
     * URLs of uploaded pictures in upload order; they are joined with commas on submit and cleared
     * with the form.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Index into RECORD_TYPES, sent as the type filter; it stays 0 until the user picks another.
     */
    private int recordType;
    /**
     * Index into RECORD_CYCLES, sent as the period filter.
     */
    private int recordCycle;
    /**
     * The last page whose results were shown; the more button requests recordPage + 1.
     */
    private int recordPage;

    private TextView tvSubmitTab;
    private TextView tvRecordsTab;
    private View submitLayout;
    private View recordsLayout;
    private View detailsLayout;
    private TextView tvProblem;
    private EditText etContent;
    private LinearLayout picsLayout;
    private TextView tvRecordType;
    private TextView tvRecordCycle;
    private LinearLayout recordList;
    private View tvRecordsEmpty;
    private View tvRecordsMore;
    private LinearLayout detailsPics;
    private LinearLayout detailsAnswers;

    /**
     * The last drop-down opened, kept so that a second tap can close it.
     */
    private PullBoxLayout pullBox;
    /**
     * The helpers below are created on first use and kept so onDestroy can cancel them.
     */
    private UploadImageTask uploadTask;
    private RequestTask submitTask;
    private FeedbackRecordsLoader recordsLoader;
    private FeedbackDetailsLoader detailsLoader;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_feedback");
    }

    @Override
    public void initFragment() {
        setTitleText("意见反馈");
        // Starts with every entry unselected, so no type is chosen at first and commit refuses
        // until one is.
        List<FeedbackInfo.SelectProblem> problems = new ArrayList<>();
        for (String problem : PROBLEMS) {
            problems.add(new FeedbackInfo.SelectProblem(problem, false));
        }
        feedbackInfo.setSelectProblemList(problems);
        // Views must be looked up first, because the listeners read these fields.
        initView();
        initListener();
    }

    /**
     * Finds a widget by resource name inside this fragment's own content view.
     */
    private View find(String name) {
        return ReflectResource.getInstance(getContext()).getWidgetView(mContentView, name);
    }

    private void initView() {
        tvSubmitTab = (TextView) find("mixsdk_feedback_tab_submit");
        tvRecordsTab = (TextView) find("mixsdk_feedback_tab_records");
        submitLayout = find("mixsdk_feedback_submit_layout");
        recordsLayout = find("mixsdk_feedback_records_layout");
        detailsLayout = find("mixsdk_feedback_details_layout");
        tvProblem = (TextView) find("mixsdk_feedback_problem");
        etContent = (EditText) find("mixsdk_feedback_content");
        picsLayout = (LinearLayout) find("mixsdk_feedback_pics");
        tvRecordType = (TextView) find("mixsdk_feedback_record_type");
        tvRecordCycle = (TextView) find("mixsdk_feedback_record_cycle");
        recordList = (LinearLayout) find("mixsdk_feedback_record_list");
        tvRecordsEmpty = find("mixsdk_feedback_record_empty");
        tvRecordsMore = find("mixsdk_feedback_record_more");
        detailsPics = (LinearLayout) find("mixsdk_feedback_details_pics");
        detailsAnswers = (LinearLayout) find("mixsdk_feedback_details_answers");
    }

    private void initListener() {
        // Back leaves the details for the records, otherwise closes the page.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test relies on the visibility that showPanel sets, so it holds only while
                // every panel switch goes through showPanel.
                if (detailsLayout.getVisibility() == View.VISIBLE) {
                    showPanel(recordsLayout);
                } else {
                    ((Float$TransPluginActivity) getActivity()).goChildFragmentBack();
                }
            }
        });
        tvSubmitTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(submitLayout);
            }
        });
        tvRecordsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the records tab reloads page 1 instead of reusing rows shown earlier.
                showRecords();
            }
        });
        tvProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPullBox(tvProblem, true, PROBLEMS, selectedProblem(), new PullBoxLayout.OnItemClickListener() {
                    @Override
                    public void callback(PullBoxInfo data, int position) {
                        // Clears every other flag, so at most one problem is selected; for
                        // example, tapping the third item sets only index 2, which commit sends as
                        // type 3.
                        for (int i = 0; i < PROBLEMS.length; i++) {
                            feedbackInfo.getSelectProblemList().get(i).setSelect(i == position);
                        }
                        tvProblem.setText(data.getMessage());
                    }
                });
            }
        });
        find("mixsdk_feedback_add_pic").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        find("mixsdk_feedback_commit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        tvRecordType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPullBox(tvRecordType, false, RECORD_TYPES, recordType, new PullBoxLayout.OnItemClickListener() {
                    @Override
                    public void callback(PullBoxInfo data, int position) {
                        // A new type filter starts over at page 1, replacing the rows shown.
                        recordType = position;
                        tvRecordType.setText(data.getMessage());
                        loadRecords(1);
                    }
                });
            }
        });
        tvRecordCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPullBox(tvRecordCycle, false, RECORD_CYCLES, recordCycle, new PullBoxLayout.OnItemClickListener() {
                    @Override
                    public void callback(PullBoxInfo data, int position) {
                        recordCycle = position;
                        tvRecordCycle.setText(data.getMessage());
                        loadRecords(1);
                    }
                });
            }
        });
        tvRecordsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last one shown; the button is visible only while
                // that page is below the server's last page.
                loadRecords(recordPage + 1);
            }
        });
    }

    // Shows one of the three panels; the tab of the submit panel or of the records is marked.
    private void showPanel(View panel) {
        submitLayout.setVisibility(panel == submitLayout ? View.VISIBLE : View.GONE);
        recordsLayout.setVisibility(panel == recordsLayout ? View.VISIBLE : View.GONE);
        detailsLayout.setVisibility(panel == detailsLayout ? View.VISIBLE : View.GONE);
        ReflectResource res = ReflectResource.getInstance(getContext());
        // The submit tab is blue only for the submit panel, while the records tab is blue for both
        // the records and the details panels.
        tvSubmitTab.setTextColor(res.getColor(panel == submitLayout ? "mixsdk_color_blue_4894ff" : "mixsdk_color_gray_969eb7"));
        tvRecordsTab.setTextColor(res.getColor(panel == submitLayout ? "mixsdk_color_gray_969eb7" : "mixsdk_color_blue_4894ff"));
    }

    // A tap on the anchor of an open box closes it; otherwise the box opens below the anchor.
    private void showPullBox(View anchor, boolean isProblemPull, String[] labels, int selected,
                             PullBoxLayout.OnItemClickListener listener) {
        // isShow is read from the previous box, so a tap while any box is open closes it without
        // opening a new one, even when the tap lands on a different anchor.
        if (pullBox != null && pullBox.isShow) {
            pullBox.dismiss();
            return;
        }
        List<PullBoxInfo> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // Marks the current choice; a selected value of -1, as when no problem is chosen,
            // marks nothing.
            list.add(new PullBoxInfo(labels[i], i == selected));
        }
        pullBox = new PullBoxLayout(getContext(), isProblemPull);
        // The list is given the anchor's width and 37dp converted to pixels for the current screen
        // density.
        pullBox.setListData(list, anchor.getWidth(), DensityUtils.dip2px(getContext(), 37));
        pullBox.setOnItemClickListener(listener);
        pullBox.show(anchor);
    }

    // Index of the chosen problem type, or -1.
    private int selectedProblem() {
        for (int i = 0; i < PROBLEMS.length; i++) {
            if (feedbackInfo.getSelectProblemList().get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bitmap from this result ends the handling without an upload.
        Bitmap bitmap = pickedPhoto(requestCode, resultCode, data);
        if (bitmap == null) {
            return;
        }
        uploadPicture(bitmap);
    }

    // Uploads the picture; once stored, its URL goes with the feedback and a thumbnail is shown.
    private void uploadPicture(final Bitmap bitmap) {
        // One UploadImageTask is reused for every picture.
        if (uploadTask == null) {
            uploadTask = new UploadImageTask(getContext());
        }
        uploadTask.uploadImage(bitmap, new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Only code 1 adds both the URL and the thumbnail, so a failed upload changes
                // neither, and imageUrls and picsLayout stay in step.
                if (code == 1) {
                    imageUrls.add((String) data);
                    // The local bitmap is shown directly, so the thumbnail needs no download of
                    // the stored URL.
                    addPicture(picsLayout).setImageBitmap(bitmap);
                }
            }
        });
    }

    // A 64dp picture added at the end of the row.
    private ImageView addPicture(LinearLayout row) {
        ImageView pic = new ImageView(getContext());
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 64), DensityUtils.dip2px(getContext(), 64));
        // There is only a right margin, so the thumbnails sit 6dp apart in their row.
        params.rightMargin = DensityUtils.dip2px(getContext(), 6);
        row.addView(pic, params);
        return pic;
    }

    private void commit() {
        // selectedProblem returns -1 to 5, so type is 0 when nothing is chosen and otherwise the
        // 1-based code; for example, index 2 gives type 3.
        final int type = selectedProblem() + 1;
        // The text is trimmed, so input made only of spaces counts as empty.
        final String content = etContent.getText().toString().trim();
        if (type == 0) {
            ToastUtils.show("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        // For example, two uploaded URLs a and b become "a,b"; with no pictures the result is an
        // empty string.
        final String images = TextUtils.join(",", imageUrls);
        // Each commit creates a new task and overwrites submitTask.
        submitTask = new RequestTask(getContext(), new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground() throws Exception {
                return ApiClient2.submitFeedback(new TypeToken<ResultWrapper<Object>>() {
                }.getType(), type, content, images);
            }

            @Override
            public void onSuccess(String msg, Object data) {
                // The form is cleared before the dialog opens, so the submit panel is already
                // empty when the user returns to it.
                clearForm();
                DialogManager.getInstance().showCommitSucceedDialog(getActivity(), new ActionCallBack() {
                    @Override
                    public void onActionResult(int code, Object data) {
                        // The callback calls showRecords whatever code it receives, so the records
                        // reload from page 1 and include the new entry.
                        showRecords();
                    }
                });
            }

            @Override
            public void onError(String msg, ResultWrapper result) {
                // The server's message is shown first; an empty one falls back to the fixed text.
                ToastUtils.show(TextUtils.isEmpty(msg) ? "(MixSDK)提交失败，请稍后再试" : msg);
            }
        });
        // The thread-pool executor is used only where SdkUtils allows it; otherwise execute()
        // starts the task.
        if (SdkUtils.canExecuteOnExecutor()) {
            submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            submitTask.execute();
        }
    }

    private void clearForm() {
        for (FeedbackInfo.SelectProblem problem : feedbackInfo.getSelectProblemList()) {
            problem.setSelect(false);
        }
        tvProblem.setText("");
        etContent.setText("");
        // Pictures are removed both as URLs and as thumbnails, so the two stay in step.
        imageUrls.clear();
        picsLayout.removeAllViews();
    }

    private void showRecords() {
        showPanel(recordsLayout);
        loadRecords(1);
    }

    // Page 1 replaces the rows, later pages add to them.
    private void loadRecords(final int page) {
        if (recordsLoader == null) {
            recordsLoader = new FeedbackRecordsLoader(getContext());
        }
        recordsLoader.loadFeedbackRecords(page, recordType, PAGE_SIZE, recordCycle, new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Any code other than 1 leaves the current rows, page number and buttons as they
                // were.
                if (code != 1) {
                    return;
                }
                FeedbackRecordBean bean = (FeedbackRecordBean) data;
                // Old rows are cleared only inside the callback, so they stay on screen until the
                // reply arrives.
                if (page == 1) {
                    recordList.removeAllViews();
                }
                // The page is recorded only on success, so a failed more request can be retried
                // for the same page.
                recordPage = page;
                if (bean.getFeedbackRecordInfoList() != null) {
                    for (FeedbackRecordInfo info : bean.getFeedbackRecordInfoList()) {
                        recordList.addView(recordRow(info));
                    }
                }
                // The empty notice depends on every row now in the list, not just the rows from
                // this page.
                tvRecordsEmpty.setVisibility(recordList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                // For example, with page 2 loaded and a last page of 3, more stays visible; once
                // page 3 is loaded, it hides.
                tvRecordsMore.setVisibility(page < bean.getLastPage() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private View recordRow(final FeedbackRecordInfo info) {
        ReflectResource res = ReflectResource.getInstance(getContext());
        View row = res.getLayoutView("mixsdk_item_feedback_record");
        ((TextView) res.getWidgetView(row, "mixsdk_record_type")).setText(info.getProblemType());
        ((TextView) res.getWidgetView(row, "mixsdk_record_time")).setText(info.getFeedbackTime());
        ((TextView) res.getWidgetView(row, "mixsdk_record_content")).setText(info.getProblemContent());
        ((TextView) res.getWidgetView(row, "mixsdk_record_state")).setText(info.isRevert() ? "已回复" : "待回复");
        // Each row keeps its own record, so a tap loads that feedback's details by its id.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetails(info.getFeedbackId());
            }
        });
        return row;
    }

    private void showDetails(int feedbackId) {
        // One details loader is reused for every record that is opened.
        if (detailsLoader == null) {
            detailsLoader = new FeedbackDetailsLoader(getContext());
        }
        detailsLoader.loadFeedbackDetails(feedbackId, new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // The panel switches only after a successful load and fill, so a failure leaves
                // the records showing.
                if (code == 1) {
                    fillDetails((FeedbackDetailsBean) data);
                    showPanel(detailsLayout);
                }
            }
        });
    }

    // The feedback, its pictures (a tap opens them full screen) and its replies.
    private void fillDetails(FeedbackDetailsBean bean) {
        final ReflectResource res = ReflectResource.getInstance(getContext());
        ((TextView) find("mixsdk_feedback_details_type")).setText(bean.getProblemType());
        ((TextView) find("mixsdk_feedback_details_time")).setText(bean.getFeedbackCreatedTime());
        ((TextView) find("mixsdk_feedback_details_content")).setText(bean.getFeedbackContent());
        // The same panel is reused for every record, so the previous pictures and replies are
        // removed first.
        detailsPics.removeAllViews();
        // An empty or null string gives no pictures; splitting "" would instead give one empty
        // URL.
        final List<String> urls = TextUtils.isEmpty(bean.getFeedbackPics())
                ? new ArrayList<String>() : Arrays.asList(bean.getFeedbackPics().split(","));
        for (int i = 0; i < urls.size(); i++) {
            // position is final, so each picture's click opens the dialog at its own index in the
            // full list.
            final int position = i;
            ImageView pic = addPicture(detailsPics);
            // Each slot gets a grey backing behind the image that ImageLoader loads into it.
            pic.setBackgroundColor(res.getColor("mixsdk_color_gray_DDDDDD"));
            ImageLoader.getInstance().loadImage(urls.get(i), pic, true);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showPhotoDialog(getActivity(), position, urls);
                }
            });
        }
        detailsAnswers.removeAllViews();
        if (bean.getFeedbackAnswersList() != null) {
            for (FeedbackDetailsBean.FeedbackAnswers answer : bean.getFeedbackAnswersList()) {
                View row = res.getLayoutView("mixsdk_item_feedback_answer");
                ((TextView) res.getWidgetView(row, "mixsdk_answer_name")).setText(answer.getTitle());
                ((TextView) res.getWidgetView(row, "mixsdk_answer_time")).setText(answer.getCreatedTime());
                ((TextView) res.getWidgetView(row, "mixsdk_answer_content")).setText(answer.getContent());
                detailsAnswers.addView(row);
            }
        }
        // The no-reply notice shows when the answer list is null or empty.
        find("mixsdk_feedback_details_no_answer").setVisibility(detailsAnswers.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Helpers that were never created are still null and are skipped; submitTask is stopped
        // with onCancel, the others with cancelTask.
        if (uploadTask != null) {
            uploadTask.cancelTask();
        }
        if (submitTask != null) {
            submitTask.onCancel();
        }
        if (recordsLoader != null) {
            recordsLoader.cancelTask();
        }
        if (detailsLoader != null) {
            detailsLoader.cancelTask();
        }
    }
}
