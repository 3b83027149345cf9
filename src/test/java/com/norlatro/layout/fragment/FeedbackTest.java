/*
 * Exercises the service centre's feedback page as a user would. The user picks a problem type from
 * a pull box, adds a camera or album picture that is uploaded before its thumbnail shows, and
 * submits. The records are filtered and paged, and a record's details show its reply and
 * full-screen pictures. Records and replies are also made straight through ApiClient2 and
 * HttpClient, so the page reads server state the test set up without the form. One test runs
 * BitmapUploadTask on its own to see how a cancelled upload reports.
 */
package com.norlatro.layout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.R;
import com.norlatro.layout.activity.FloatMenuBase;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.dialog.afterlogin.feedback.CommitSucceedDialog;
import com.norlatro.layout.dialog.afterlogin.feedback.PhotoViewDialog;
import com.norlatro.layout.http.HttpClient;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task2.BitmapUploadTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service centre's feedback page: submit with a picture, the records and a record's details. */
public class FeedbackTest extends FloatMenuBase {
    /**
     * Two picture addresses in one comma-separated string, the form the images field takes; the
     * details test expects one thumbnail for each.
     */
    private static final String PICS = "https://pics.invalid/a.jpeg,https://pics.invalid/b.jpeg";

    // Opens the menu, takes the storage config from the server and opens the feedback page.
    private void openFeedback() throws Exception {
        openMenu();
        // A synchronous call; the anonymous TypeToken subclass keeps the generic type, so Gson
        // parses the data as NowTimeInfo.
        ResultWrapper<NowTimeInfo> time = ApiClient2.getNowTime(new TypeToken<ResultWrapper<NowTimeInfo>>() {
        }.getType());
        AppSession.setNowTimeInfo(time.getData());
        tap("客服中心");
        await(() -> menu.findViewById(R.id.mixsdk_feedback) != null);
        menu.findViewById(R.id.mixsdk_feedback).performClick();
        // Runs the main looper's queued tasks so the feedback page is in place before the caller
        // looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submitted(int type, String content, String images) throws Exception {
        // An error_code of "0" means the server took it; within a test, the first record made is
        // then addressed as id 1, as answerFeedback and getFeedbackDetails do below.
        assertEquals("0", ApiClient2.submitFeedback(ResultWrapper.class, type, content, images).getError_code());
    }

    // Opens the pull box under anchor and taps its row at position.
    private void pick(int anchor, int position) {
        menu.findViewById(anchor).performClick();
        // The pull box is a popup window whose rows are the layout's children in order, so
        // position 2 is the third row, which on the problem box gives 充值问题 in the submit test.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) box.getContentView().findViewById(R.id.mixsdk_pull_box_layout)).getChildAt(position).performClick();
    }

    private LinearLayout list(int id) {
        return menu.findViewById(id);
    }

    private void write(String text) {
        ((EditText) menu.findViewById(R.id.mixsdk_feedback_content)).setText(text);
    }

    // Taps add picture, then camera or album in GetPhotoDialog, and gives the result back.
    private void addPicture(boolean camera, Intent result) {
        menu.findViewById(R.id.mixsdk_feedback_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.mixsdk_photograph : R.id.mixsdk_photos).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, started.getAction());
        // Hands the result back to the page as the started activity's answer: the camera's carries
        // a bitmap in the data extra, the album's a content Uri.
        shadowOf(menu).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void submitWithTypeTextAndPicture() throws Exception {
        openFeedback();
        pick(R.id.mixsdk_feedback_problem, 2);
        assertEquals("充值问题", ((TextView) menu.findViewById(R.id.mixsdk_feedback_problem)).getText().toString());
        write("充值未到账");
        addPicture(true, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The thumbnail appears only after the upload completes, hence the wait.
        await(() -> list(R.id.mixsdk_feedback_pics).getChildCount() == 1);
        menu.findViewById(R.id.mixsdk_feedback_commit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommitSucceedDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        // The form is cleared; confirming opens the records, where the feedback is the first row.
        assertEquals(0, list(R.id.mixsdk_feedback_pics).getChildCount());
        assertEquals("", ((EditText) menu.findViewById(R.id.mixsdk_feedback_content)).getText().toString());
        done.findViewById(R.id.mixsdk_affirm).performClick();
        assertFalse(done.isShowing());
        await(() -> list(R.id.mixsdk_feedback_record_list).getChildCount() == 1);
        String row = texts(list(R.id.mixsdk_feedback_record_list).getChildAt(0));
        // Row texts are joined by '|': the type comes first, and the status 待回复 and the content
        // come last; what lies between is not checked.
        assertTrue(row, row.startsWith("充值问题|") && row.endsWith("|待回复|充值未到账|"));
        // The picture was put to the storage the server config names, and its address went with it.
        String pics = (String) ((Map<?, ?>) ApiClient2.getFeedbackDetails(ResultWrapper.class, 1).getData()).get("feedback_pics");
        String endPoint = server.url().substring("http://".length());
        assertTrue(pics, pics.matches("https://mixsdk-feedback\\." + endPoint.replace(".", "\\.") + "/CloudPhoto/image_\\w+\\.jpeg"));
    }

    @Test
    public void uploadCancelledBeforeItRunsIsReportedOnceOnTheMainThread() {
        List<String> calls = new CopyOnWriteArrayList<>();
        // The callback records the result code and whether it ran on the main looper; the list is
        // copy-on-write because the call could come from a worker thread.
        BitmapUploadTask task = new BitmapUploadTask(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                (code, data) -> calls.add(code + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker")));
        // As UploadImageTask.cancelTask does for a task not finished.
        task.cancelUpload();
        // Runs on the thread pool, so a report tagged main shows the result was posted to the main
        // looper, not made on the worker.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Exactly one call, code 3, on the main thread: the cancelled task reports once and gives
        // no normal result as well.
        assertEquals(Arrays.asList("3 main"), calls);
    }

    @Test
    public void recordsFilterAndPages() throws Exception {
        openFeedback();
        menu.findViewById(R.id.mixsdk_feedback_tab_records).performClick();
        View empty = menu.findViewById(R.id.mixsdk_feedback_record_empty);
        View more = menu.findViewById(R.id.mixsdk_feedback_record_more);
        // Before any record exists, the empty view shows and the more button stays hidden.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.getVisibility());

        submitted(1, "登录不上", "");
        for (int i = 0; i < 11; i++) {
            // With the type-1 record this makes twelve: one login problem and eleven of type 3.
            submitted(3, "充值" + i, "");
        }
        // All types, all time: ten a page, the eleventh and twelfth on demand.
        pick(R.id.mixsdk_feedback_record_cycle, 0);
        await(() -> list(R.id.mixsdk_feedback_record_list).getChildCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        // Ten rows a page: more appends the remaining two and then hides, because nothing is left.
        more.performClick();
        await(() -> list(R.id.mixsdk_feedback_record_list).getChildCount() == 12);
        assertEquals(View.GONE, more.getVisibility());
        // Login problems within three months: page 1 again, with the one match.
        pick(R.id.mixsdk_feedback_record_type, 1);
        pick(R.id.mixsdk_feedback_record_cycle, 3);
        // A new filter starts again from page 1 and replaces the rows, so the list drops from
        // twelve to the one match.
        await(() -> list(R.id.mixsdk_feedback_record_list).getChildCount() == 1);
        assertTrue(texts(list(R.id.mixsdk_feedback_record_list)).contains("|登录不上|"));
        assertEquals("近三个月", ((TextView) menu.findViewById(R.id.mixsdk_feedback_record_cycle)).getText().toString());
    }

    @Test
    public void detailsShowRepliesAndPictures() throws Exception {
        openFeedback();
        submitted(2, "卡顿", PICS);
        // Answers record 1 directly on the server as a reply from the named admin, so the record
        // shows as answered.
        HttpClient.post(ResultWrapper.class, "answerFeedback", "id", 1, "answer", "已修复", "admin", "客服小王");
        menu.findViewById(R.id.mixsdk_feedback_tab_records).performClick();
        await(() -> list(R.id.mixsdk_feedback_record_list).getChildCount() == 1);
        assertTrue(texts(list(R.id.mixsdk_feedback_record_list)).endsWith("|已回复|卡顿|"));
        list(R.id.mixsdk_feedback_record_list).getChildAt(0).performClick();
        View details = menu.findViewById(R.id.mixsdk_feedback_details_layout);
        // The details load asynchronously after the row's tap.
        await(() -> details.getVisibility() == View.VISIBLE);
        String text = texts(details);
        assertTrue(text, text.startsWith("游戏问题|") && text.contains("|卡顿|") && text.contains("|客服小王|") && text.endsWith("|已修复|"));
        // A tap on the second picture opens both full screen at the second.
        assertEquals(2, list(R.id.mixsdk_feedback_details_pics).getChildCount());
        list(R.id.mixsdk_feedback_details_pics).getChildAt(1).performClick();
        Dialog photos = ShadowDialog.getLatestDialog();
        assertTrue(photos instanceof PhotoViewDialog && photos.isShowing());
        // The counter reads position over count, so a tap on the second of two pictures gives 2/2.
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.mixsdk_show_current_position)).getText().toString());
        photos.findViewById(R.id.mixsdk_close).performClick();
        assertFalse(photos.isShowing());
        // Back leaves the details for the records.
        View page = details;
        // Walks up from the details to the first ancestor holding a back view, so the tap goes to
        // the details page's own back.
        while (page.findViewById(R.id.mixsdk_fragment_back) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.mixsdk_fragment_back).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mixsdk_feedback_records_layout).getVisibility());
    }

    @Test
    public void failedUploadAndRefusedSubmitKeepTheForm() throws Exception {
        openFeedback();
        // Without a problem type nothing is sent.
        write("没有类型");
        menu.findViewById(R.id.mixsdk_feedback_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the click's work finish, so the toast read is the one the commit made.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        // The storage refuses the album's picture: no thumbnail.
        server.on("putObject", fields -> standin.SdkServer.fail("0", "denied"));
        Uri uri = Uri.parse("content://album/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Serves a real PNG under the album Uri so the page can read the picked picture.
        shadowOf(menu.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        addPicture(false, new Intent().setData(uri));
        awaitToast("(MixSDK)图片上传失败");
        assertEquals(0, list(R.id.mixsdk_feedback_pics).getChildCount());

        // The server refuses the feedback: its message, no succeed dialog, the text stays.
        server.on("submitFeedback", fields -> standin.SdkServer.fail("0", "提交太频繁"));
        pick(R.id.mixsdk_feedback_problem, 0);
        menu.findViewById(R.id.mixsdk_feedback_commit).performClick();
        awaitToast("提交太频繁");
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommitSucceedDialog);
        assertEquals("没有类型", ((EditText) menu.findViewById(R.id.mixsdk_feedback_content)).getText().toString());
    }
}
