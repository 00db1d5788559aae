package com.melromex.kid.ui.activity.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.eventbus.PayResultEvent;
import com.melromex.kid.eventbus.TakePhotoEvent;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.docscanner.TakeDocumentCaptureActivity;
import com.melromex.kid.ui.activity.english.CameraCaptureActivity;
import com.melromex.kid.ui.activity.english.PictureActivity;
import com.melromex.kid.ui.activity.english.composition.CompositionHomeActivity;
import com.melromex.kid.ui.activity.english.reading.ReadingDetailsActivity;
import com.melromex.kid.ui.activity.mine.VipCenterActivity;
import com.melromex.kid.ui.activity.shootquestions.QuestionChatNewActivity;
import com.melromex.kid.ui.activity.shootquestions.QuestionSelectActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewPortraitActivity;
import com.melromex.kid.ui.view.BuyStudyDialog;
import com.melromex.kid.ui.view.ContractSuccess2Dialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.voice.kws.KwsConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 40-46 and 49: study menu, AI plan VIP gate, study lists, reading plan, composition, study pages, photo questions, VIP purchase. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String GEN_PLAN = "/ai-class-gateway/api/children/dynamicplan/genPlan";
    private static final String GOODS = "/parent/v27/api/biz/v3/vipgoodss";

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        user("{\"deviceId\":7,\"memberId\":9,\"isTemporaryStudyVip\":0}");
    }

    private static void user(String json) {
        MyApplication.getMyApplication().setUserInfoResp(new Gson().fromJson(json, UserInfoResp.class));
    }

    /**
     * Runs the main looper at least once until the condition holds, its clock keeping pace with the
     * wait: a view laid out again holds plain posts back until the next frame is drawn.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMassage)).getText().toString();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void job40_studyHomeOpensItsThreeModules() {
        StudyHomeActivity home = Robolectric.buildActivity(StudyHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Class<?>[] modules = {StudySelfListActivity.class, ReadPlanHomeActivity.class, CompositionHomeActivity.class};
        for (int i = 0; i < modules.length; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(modules[i].getName(), next(home));
        }
    }

    @Test
    public void job41_aiPlanIsRefusedToANonVipAndCreatedForAVip() throws Exception {
        Intent intent = new Intent().putExtra("learnPathRespType", "{\"type\":1}").putExtra("studyWordNumber", 5);
        StudyPlanCreateActivity create = Robolectric.buildActivity(StudyPlanCreateActivity.class, intent).setup().get();
        create.onClick(create.findViewById(R.id.btSubmit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyStudyDialog);
        assertNull(StandInServer.lastRequest(GEN_PLAN));

        user("{\"deviceId\":7,\"memberId\":9,\"isTemporaryStudyVip\":1}");
        create.onClick(create.findViewById(R.id.btSubmit));
        // Wait for the answer, not just the request: a loading dialog still open when the test ends
        // is dismissed in the next one, against a message queue Robolectric has reset.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals(create.getString(R.string.studyplancreateactivity_ok_text_003), toast());
        assertTrue(StandInServer.lastRequest(GEN_PLAN).body.contains("\"studyWordNumber\":5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(create.isFinishing());
    }

    /** The chosen learn path goes on with the child's current grade, not "null". */
    @Test
    public void job41_theChosenPathGoesOnWithTheChildsGrade() throws Exception {
        String grade = "/ai-class-gateway/api/children/dynamicplan/getChildCurrentGrade/7";
        StandInServer.respond(grade, "{\"code\":200,\"msg\":\"\",\"data\":{\"id\":12,\"gradeName\":\"三年级\"}}");
        StudyChooseOptionActivity choose = Robolectric.buildActivity(StudyChooseOptionActivity.class).setup().get();
        await(() -> StandInServer.lastRequest(grade) != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        choose.onClick(choose.findViewById(R.id.btSubmit));
        String sent = shadowOf(choose).getNextStartedActivity().getStringExtra("studyGrageResp");
        assertTrue(sent, sent.contains("三年级"));
    }

    @Test
    public void job43_readPlanIsCreatedWithThePreviewDefaultsAndReadOnItsDayRecord() throws Exception {
        StandInServer.respond("/ai-class-gateway/app/reading/v1/preview", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "{\"gradeId\":3,\"gradeName\":\"三年级\",\"defaultTargetAccuracy\":90,\"defaultTargetSpeed\":120}}");
        StandInServer.respond("/ai-class-gateway/app/reading/v1/create", "{\"code\":200,\"msg\":\"\",\"data\":11}");
        ReadPlanConfigActivity config = Robolectric.buildActivity(ReadPlanConfigActivity.class).setup().get();
        await(() -> "三年级".equals(((TextView) config.findViewById(R.id.tvGrade)).getText().toString()));

        config.findViewById(R.id.btSubmit).performClick();
        await(config::isFinishing);
        String body = StandInServer.lastRequest("/ai-class-gateway/app/reading/v1/create").body;
        assertTrue(body, body.contains("\"gradeId\":3") && body.contains("\"targetAccuracy\":90") && body.contains("\"targetSpeed\":120"));

        // The running plan's reading opens only on today's record, and its page gets both ids.
        StandInServer.respond("/ai-class-gateway/app/reading/v1/current", "{\"code\":200,\"msg\":\"\",\"data\":{\"id\":11,\"source\":\"kid\"}}");
        String detail = "/ai-class-gateway/app/reading/v1/detail/11";
        StandInServer.respond(detail, "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":5,\"planId\":11,\"studyDate\":\"2000-01-01\"}]}");
        org.robolectric.android.controller.ActivityController<ReadPlanHomeActivity> started = Robolectric.buildActivity(ReadPlanHomeActivity.class).setup();
        ReadPlanHomeActivity home = started.get();
        TextView read = home.findViewById(R.id.tvAction);
        await(() -> home.getString(R.string.readplan_go_read).equals(read.getText().toString()));
        read.performClick();
        assertNull(next(home));
        assertTrue(Screens.dialog(), Screens.dialog().contains(home.getString(R.string.readplan_no_record)));

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInServer.respond(detail, "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":5,\"planId\":11,\"articleName\":\"春\",\"studyDate\":\"" + today + "\"}]}");
        started.pause().resume();
        await(() -> "春".equals(((TextView) home.findViewById(R.id.tvTodayArticle)).getText().toString()));
        read.performClick();
        StudyWebViewActivity page = Robolectric.buildActivity(StudyWebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("https://reading.example/pages/text/parentReadingPlan/index?recordId=5&planId=11", page.webView.getUrl());
    }

    @Test
    public void job44_compositionCameraNeedsAGradeAndAnAnalysisLeftOrEnoughBalanceAndItsTwoPhotosArePosted() throws Exception {
        shadowOf(MyApplication.getMyApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String homeData = "/ai-class-gateway/api/ai/composition/homeData/7";
        StandInServer.respond(homeData, "{\"code\":200,\"msg\":\"\",\"data\":{\"remainingAnalysisCount\":1}}");
        CompositionHomeActivity home = Robolectric.buildActivity(CompositionHomeActivity.class).setup().get();
        await(() -> StandInServer.lastRequest(homeData) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // No grade chosen yet: the grade list opens instead of the camera.
        home.findViewById(R.id.tvSubmit).performClick();
        assertNull(next(home));

        SharedPreUtil.setValue(MyApplication.getMyApplication(), "gradeName", "三年级");
        home.findViewById(R.id.tvSubmit).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraCaptureActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("AddComposition", camera.getStringExtra("from"));
        assertEquals(2, camera.getIntExtra("maxCount", 0));

        // The camera hands its two photos to the preview; submitting stacks them into one picture,
        // whose recognised text is shown and posted as the composition.
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            java.io.File photo = new java.io.File(home.getCacheDir(), "side" + i + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo.getPath());
        }
        String ocrToText = "/ai-class-gateway/ocr/v1/ocrToText";
        StandInServer.respond(ocrToText, "{\"code\":200,\"msg\":\"\",\"data\":{\"title\":\"My holiday\",\"text\":\"I swam.\",\"wordCount\":2}}");
        PictureActivity preview = Robolectric.buildActivity(PictureActivity.class,
                new Intent().putExtra("from", camera.getStringExtra("from")).putStringArrayListExtra("filePath", photos)).setup().get();
        preview.findViewById(R.id.tvSubmit).performClick();
        ReadingDetailsActivity composed = Robolectric.buildActivity(ReadingDetailsActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        Dialog recognising = ShadowDialog.getLatestDialog();
        await(() -> !recognising.isShowing());
        assertEquals("I swam.", ((TextView) composed.findViewById(R.id.etComposition)).getText().toString().trim());
        byte[] jpeg = android.util.Base64.decode(new org.json.JSONObject(StandInServer.lastRequest(ocrToText).body).getString("file"), android.util.Base64.DEFAULT);
        Bitmap merged = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(400, merged.getWidth());
        assertEquals(600 + 10 + 600, merged.getHeight());
        composed.findViewById(R.id.btSubmit).performClick();
        await(composed::isFinishing);
        String posted = StandInServer.lastRequest("/ai-class-gateway/api/ai/composition/analysis").body;
        assertTrue(posted, posted.contains("\"compositionName\":\"My holiday\"") && posted.contains("\"wordCount\":2"));

        StandInServer.respond(homeData, "{\"code\":200,\"msg\":\"\",\"data\":"
                + "{\"remainingAnalysisCount\":0,\"parentBalanceAmount\":1,\"singleTimeAmount\":3}}");
        CompositionHomeActivity broke = Robolectric.buildActivity(CompositionHomeActivity.class).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        broke.findViewById(R.id.tvSubmit).performClick();
        assertNull(next(broke));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContractSuccess2Dialog);

        // The recognised page's button says what it does and a tap copies the text.
        java.io.File page = new java.io.File(home.getCacheDir(), "page.jpg");
        java.nio.file.Files.write(page.toPath(), new byte[]{1, 2, 3});
        Intent ocr = new Intent().putExtra("from", "ocr")
                .putStringArrayListExtra("filePaths", new java.util.ArrayList<>(java.util.Collections.singletonList(page.getPath())));
        ReadingDetailsActivity details = Robolectric.buildActivity(ReadingDetailsActivity.class, ocr).setup().get();
        TextView copy = details.findViewById(R.id.btSubmit);
        assertEquals("复制文本", copy.getText().toString());
        ((TextView) details.findViewById(R.id.etComposition)).setText("My holiday");
        copy.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) details.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("My holiday", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void job44_aCompositionWhoseRecognitionFailedIsNotPosted() throws Exception {
        StandInServer.respond("/ai-class-gateway/ocr/v1/ocrToText", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        java.io.File photo = new java.io.File(MyApplication.getMyApplication().getCacheDir(), "essay.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent().putExtra("from", "AddComposition")
                .putStringArrayListExtra("filePaths", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        ReadingDetailsActivity details = Robolectric.buildActivity(ReadingDetailsActivity.class, intent).setup().get();
        Dialog recognising = ShadowDialog.getLatestDialog();
        await(() -> !recognising.isShowing());
        details.findViewById(R.id.btSubmit).performClick();
        assertNull(StandInServer.lastRequest("/ai-class-gateway/api/ai/composition/analysis"));
    }

    @Test
    public void job45_studyPageOpensTheCallersUrlWithItsIds() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://school-study.kidapp.example/pages/index").putExtra("isPortrait", true);
        StudyWebViewPortraitActivity page = Robolectric.buildActivity(StudyWebViewPortraitActivity.class, intent).setup().get();
        // The page is loaded 300 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("https://school-study.kidapp.example/pages/index", page.webView.getUrl());

        // A task of the study list opens its page with the task's id.
        StandInServer.respond("/ai-class-gateway/api/children/dynamicplan/v2/taskDynamics",
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":31,\"planName\":\"单词\"}]}");
        StudyListActivity list = Robolectric.buildActivity(StudyListActivity.class, new Intent().putExtra("memberId", 9L)).setup().get();
        RecyclerView tasks = Screens.list(list, R.id.mRecyclerView, 1);
        tasks.findViewHolderForAdapterPosition(0).itemView.performClick();
        StudyWebViewActivity task = Robolectric.buildActivity(StudyWebViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("https://study.example/pages/taskDetail/index?taskId=31", task.webView.getUrl());
    }

    /** The study page's bridge gives the token to its own site; a page of another site it moves to gets none. */
    @Test
    public void job45_studyPageBridgeGivesTheTokenOnlyToItsOwnSite() throws Exception {
        SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "Token", "token-1");
        Intent intent = new Intent().putExtra("url", "https://school-study.kidapp.example/pages/index");
        StudyWebViewActivity page = Robolectric.buildActivity(StudyWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The system WebView inside the X5 one.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.webView).getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        com.melromex.kid.ui.activity.StudyWebViewActivity.JS bridge =
                (com.melromex.kid.ui.activity.StudyWebViewActivity.JS) shadowOf(web).getJavascriptInterface("android");

        client.onPageStarted(web, "https://school-study.kidapp.example/pages/index", null);
        assertEquals("token-1", bridge.getToken());

        client.onPageStarted(web, "https://news.other.example/", null);
        assertEquals("", bridge.getToken());
    }

    /** Without a detected box the aim frame is proposed; confirming hands its crop to the question chat. */
    @Test
    public void questionSelectionCropsTheAimFrameWhenNoBoxIsFound() throws Exception {
        KwsConfig.INSTANCE.setAssetBaseUrl(System.getProperty("kid.server") + "/apk/");
        java.io.File photo = new java.io.File(MyApplication.getMyApplication().getCacheDir(), "page.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra(QuestionSelectActivity.EXTRA_PHOTO_PATH, photo.getPath())
                .putExtra(QuestionSelectActivity.EXTRA_FRAME_RECT, new float[]{0.1f, 0.1f, 0.9f, 0.5f})
                .putExtra(QuestionSelectActivity.EXTRA_VIEW_SIZE, new float[]{400, 600});
        QuestionSelectActivity select = Robolectric.buildActivity(QuestionSelectActivity.class, intent).setup().get();
        await(() -> select.findViewById(R.id.llSegmenting).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, select.findViewById(R.id.tvBanner).getVisibility());

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        select.findViewById(R.id.btnConfirm).performClick();
        await(select::isFinishing);
        EventBus.getDefault().unregister(picked);
        assertEquals(-88, picked.event.getType());
        Bitmap crop = BitmapFactory.decodeFile(picked.event.getFilePath());
        assertEquals(320, crop.getWidth());
        assertEquals(240, crop.getHeight());
    }

    public static class Picked {
        TakePhotoEvent event;

        @Subscribe
        public void on(TakePhotoEvent event) {
            this.event = event;
        }
    }

    @Test
    public void job49_vipPurchaseStaysUnpaidWithoutWechatUntilThePaymentReportsSuccess() throws Exception {
        StandInServer.respond(GOODS,
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"vipGoodsId\":5,\"name\":\"年卡\",\"price\":199}]}");
        StandInServer.respond("/parent/v27/api/biz/v2/viporders",
                "{\"code\":200,\"msg\":\"\",\"data\":{\"orderString\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}}");
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        await(() -> ((RecyclerView) vip.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        // Unticked terms refuse with the terms; a code payment refuses anything but WeChat.
        vip.onClick(vip.findViewById(R.id.tvPay));
        assertEquals("请先阅读并同意《用户服务协议》和《隐私政策》", toast());
        ((android.widget.CheckBox) vip.findViewById(R.id.cbAgreen)).setChecked(true);
        vip.onClick(vip.findViewById(R.id.cbAliPay));
        vip.onClick(vip.findViewById(R.id.tvPayCode));
        assertEquals("扫码支付仅支持微信，请选择微信支付", toast());
        vip.onClick(vip.findViewById(R.id.cbWechat));
        vip.onClick(vip.findViewById(R.id.tvPay));
        await(() -> StandInServer.lastRequest("/parent/v27/api/biz/v2/viporders") != null);
        assertTrue(StandInServer.lastRequest("/parent/v27/api/biz/v2/viporders").body.contains("\"vipGoodsId\":5"));
        // WeChat is not installed here: the order is refused before any payment.
        await(() -> "请先安装微信".equals(toast()));

        EventBus.getDefault().post(new PayResultEvent("0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vip.getString(R.string.vipcenteractivity_text_006), toast());
        // Success reloads the goods; that reload ends (and its loading dialog closes) within this test.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> StandInServer.requests().stream().filter(r -> r.path.equals(GOODS)).count() == 2 && !loading.isShowing());
    }

    @Test
    public void job42_studyListShowsTheMembersTasks() throws Exception {
        StandInServer.respond("/ai-class-gateway/api/children/dynamicplan/v2/taskDynamics",
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":31,\"planName\":\"单词\"},{\"id\":32,\"planName\":\"课文\"}]}");
        StudyListActivity list = Robolectric.buildActivity(StudyListActivity.class, new Intent().putExtra("memberId", 9L)).setup().get();
        RecyclerView tasks = list.findViewById(R.id.mRecyclerView);
        await(() -> tasks.getAdapter().getItemCount() == 2);
    }

    /** A page that failed to load is asked for again on the next load-more, not skipped. */
    @Test
    public void studyListsAskAgainForAPageThatFailed() throws Exception {
        String path = "/ai-class-gateway/api/children/dynamicplan/v2/taskDynamics";
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":").append(30 + i).append(",\"planName\":\"单词\"}");
        }
        for (Class<? extends Activity> type : java.util.Arrays.asList(StudyListActivity.class, StudyTaskListActivity.class)) {
            StandInServer.respond(path, "{\"code\":200,\"msg\":\"\",\"data\":" + page + "]}");
            Activity list = Robolectric.buildActivity(type, new Intent().putExtra("memberId", 9L)).setup().get();
            RecyclerView tasks = list.findViewById(R.id.mRecyclerView);
            await(() -> tasks.getAdapter().getItemCount() == 10);
            com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = list.findViewById(R.id.mRefreshLayout);
            StandInServer.respond(path, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
            refresh.autoLoadMore();
            await(() -> StandInServer.lastRequest(path).query.contains("pageNum=2"));
            await(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            StandInServer.respond(path, "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":50,\"planName\":\"课文\"}]}");
            refresh.autoLoadMore();
            await(() -> tasks.getAdapter().getItemCount() == 11);
            assertTrue(StandInServer.lastRequest(path).query, StandInServer.lastRequest(path).query.contains("pageNum=2"));
        }
    }

    @Test
    public void job46_aTakenQuestionIsCroppedUploadedAndItsAnalysisShown() throws Exception {
        KwsConfig.INSTANCE.setAssetBaseUrl(System.getProperty("kid.server") + "/apk/");
        StandInServer.respond("/kid/v27/api/kid/v1/upload/pic", "{\"code\":200,\"msg\":\"\",\"data\":\"https://cdn.example/q.jpg\"}");
        StandInServer.respond("/ai-class-gateway/picAnswer/v2/chat/picAnswerAnalysisAssistant", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "{\"problem\":\"1+1=?\",\"knowledgePoints\":\"加法\",\"graphicalDescription\":\"数一数\"}}");
        QuestionChatNewActivity chat = Robolectric.buildActivity(QuestionChatNewActivity.class).setup().get();
        chat.findViewById(R.id.llTakePhoto).performClick();
        TakeDocumentCaptureActivity capture = Robolectric.buildActivity(TakeDocumentCaptureActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The camera has saved its photo under the name the screen gave it; the crop opens with it.
        java.io.File photo = new java.io.File(chat.getCacheDir(), "q.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.lang.reflect.Field named = TakeDocumentCaptureActivity.class.getDeclaredField("filePath");
        named.setAccessible(true);
        named.set(capture, photo.getPath());
        TakeDocumentCaptureActivity.launchCrop(capture);
        Intent crop = shadowOf(capture).getNextStartedActivity();
        assertEquals(photo.getPath(), crop.getStringExtra(QuestionSelectActivity.EXTRA_PHOTO_PATH));
        QuestionSelectActivity select = Robolectric.buildActivity(QuestionSelectActivity.class, crop).setup().get();
        await(() -> select.findViewById(R.id.llSegmenting).getVisibility() == android.view.View.GONE);
        select.findViewById(R.id.btnConfirm).performClick();
        await(capture::isFinishing);

        TextView topic = chat.findViewById(R.id.tvTopic);
        await(() -> "1+1=?".equals(topic.getText().toString()));
        assertEquals("加法", ((TextView) chat.findViewById(R.id.tvKnowledgePoints)).getText().toString());
        assertTrue(StandInServer.lastRequest("/ai-class-gateway/picAnswer/v2/chat/picAnswerAnalysisAssistant").body.contains("https://cdn.example/q.jpg"));
    }
}
