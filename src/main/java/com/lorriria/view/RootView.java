/*
 * Builds a full-screen stack of five layers (background, Egret game scroll container, loading
 * screen, React Native view and a top layer for the floating button) and drives them from events.
 * Other code emits events with Data_* payloads on the shared static emitter. registerEmitter, run
 * from the constructor, installs a listener for each event that posts UI work to the main thread
 * and acts on the layer named by its tag. A loadGame event creates the EgretView, bridges messages
 * in both directions through the same emitter and registers a Channel_egret. Activity lifecycle
 * callbacks arrive on Core.emitter and are filtered to this view's own activity. destroy, reached
 * from ON_DESTROY or restart, removes the Core and static-emitter listeners once.
 */
package com.lorriria.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.lorriria.core.Core;
import com.lorriria.core.Emitter;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.modolibrary.R;
import com.lorriria.nt.ability.JsWrapper;
import com.lorriria.nt.ability.communication.Channel_egret;
import com.lorriria.nt.ability.plugin.game.FlowGame;
import com.lorriria.nt.ability.plugin.game.LoadImage;
import com.lorriria.other.ProgressInfo;
import com.lorriria.util.FileUtil;
import com.lorriria.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Egret&ReactNative容器
 * <p> ClassName RootView
 **/
public class RootView extends FrameLayout {

    /**
     * Bottom layer, tagged "background". Event payloads choose a target layer by giving its tag
     * string.
     */
    private FrameLayout backgroundContainer;
    /**
     * Holds the EgretView. initEgret empties it before adding a new one, so it holds at most one
     * game view.
     */
    private ScrollView egretContainer;
    private LoadingView loadView;
    /**
     * ReactView layer. On a back press, its visibility decides whether React Native or the game
     * receives the key.
     */
    private ReactView rnContainer;
    private FrameLayout topContainer;
    /**
     * Created lazily on the first back press that is sent to the game.
     */
    private Gson gson;
    /**
     * Shared by every RootView instance and by the callers that emit events. Because it is static,
     * this view takes its listeners off in destroy. Handlers whose payload carries an activity
     * also check that activity.
     */
    public static Emitter emitter = new Emitter();
    /**
     * Set once by destroy, so a second call, such as ON_DESTROY after a restart, returns at once.
     */
    private boolean isDestroy;
    /**
     * Null until the first loadGame, and replaced on each later one.
     */
    private Channel_egret channelEgret;
    /**
     * Null until loadGame. getEgretNative, the exitGame handler and the back handler test it for
     * null.
     */
    private EgretView egretView;
    /**
     * This view's listener on the static emitter for each event, taken off again in destroy.
     */
    private final Map<String, Emitter.Listener> emitterListeners = new HashMap<>();

    /**
     * Takes an Activity because runOnUiThread casts the context to Activity and isCurrentActivity
     * compares against it.
     */
    public RootView(Activity context, Bundle savedInstanceState) {
        super(context);
        onInit(context, savedInstanceState);
    }

    private void onInit(Activity context, Bundle savedInstanceState) {
        // Every layer fills the whole view.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        topContainer = new FrameLayout(getContext());
        rnContainer = new ReactView(context, savedInstanceState);
        loadView = new LoadingView(getContext(), v -> Log.e("onClickListenerXXX", "Data_clickFixButton.EVENT"));
        loadView.setLoadingBg(LoadImage.getBestLoadImage(context));
        egretContainer = new ScrollView(getContext());
        backgroundContainer = new FrameLayout(getContext());
        // Children added later draw on top. This order matches the Z values set below: background
        // lowest, top container highest.
        addView(backgroundContainer, layout);
        addView(egretContainer, layout);
        addView(loadView, layout);
        addView(rnContainer, layout);
        addView(topContainer, layout);

        // These tags are the names that setBgImage, clearBgImage, playVideo and stopVideo payloads
        // use to pick a layer. For example, attachContainer "egret" resolves through
        // findViewWithTag to egretContainer.
        topContainer.setTag("top");
        rnContainer.setTag("rn");
        loadView.setTag("loading");
        egretContainer.setTag("egret");
        backgroundContainer.setTag("background");

        // Stretches the game view to at least the scroll view's height.
        egretContainer.setFillViewport(true);
        // Elevation exists only from Lollipop. The values follow the same order as the addView
        // calls, so the stacking is the same with or without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topContainer.setZ(90000);
            rnContainer.setZ(40000);
            loadView.setZ(30000);
            egretContainer.setZ(20000);
            backgroundContainer.setZ(10000);
        }

        // Setting a click listener also makes the background clickable, so clicks reaching it are
        // consumed; the listener itself only logs.
        backgroundContainer.setOnClickListener(v -> {
            Log.e("ReactNativeJS", "background");
        });

        FloatView.detach(rnContainer);
        // When the floating button is clicked, the soft keyboard is hidden first if the activity
        // is not finishing and some view has focus. Then clickFloatView is emitted with no
        // payload.
        FloatView.initFloatView(() -> {
            if (!context.isFinishing()) {
                if (context.getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
            emitter.emit(Data_clickFloatView.EVENT);
        });
        registerEmitter();
        // savedInstanceState is dereferenced here, so the constructor needs a non-null Bundle.
        // getBoolean gives false when the key is absent, so the splash video plays only when
        // showSplash is true. Both splash callbacks are empty.
        if (savedInstanceState.getBoolean("showSplash")) {
            DkVideoView.show(context, new VideoView.OnPlayCallback() {
                @Override
                public void playComplete() {

                }

                @Override
                public void playError() {

                }
            });
        }
    }

    /**
     * Does nothing when the activity is null or finishing. Otherwise it passes the query URL, the
     * extra parameters and the callback to FlowGame.queryPackageConfig.
     */
    public void setQueryParams(Activity activity, String queryUrl, String otherParams, OnInitCallback onInitCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FlowGame.queryPackageConfig(activity, queryUrl, otherParams, onInitCallback);
    }

    /**
     * Handed to FlowGame.queryPackageConfig through setQueryParams; nothing in this class calls
     * finish.
     */
    public interface OnInitCallback {
        void finish();
    }

    /**
     * Listeners are registered on the static emitter through onEmitter. UI work is posted through
     * runOnUiThread because events may be emitted off the main thread. The Core listeners are
     * fields so destroy can remove the same instances.
     */
    private void registerEmitter() {
        // loadGame builds a new game view from the payload's JSON content, on the main thread.
        onEmitter(Data_loadGame.EVENT, new Emitter.Listener<Data_loadGame>() {
            @Override
            public void onEvent(String event, Data_loadGame data, Emitter emitter) {
                runOnUiThread(() -> {
                    initEgret(data);
                });
            }
        });
        // exitGame stops the game engine if one was created, finishes the activity and then ends
        // the whole process with System.exit(0).
        onEmitter(Data_exitGame.EVENT, new Emitter.Listener<Data_exitGame>() {
            @Override
            public void onEvent(String event, Data_exitGame data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (egretView != null) {
                        egretView.nativeAndroid.exitGame();
                    }
                    data.activity.finish();
                    System.exit(0);
                });
            }
        });
        // Shows or hides the React Native layer. INVISIBLE keeps its layout and state, and
        // onBackListener then routes the back key to the game instead.
        onEmitter(Data_showReactView.EVENT, new Emitter.Listener() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                if (rnContainer != null) {
                    runOnUiThread(() -> rnContainer.setVisibility(View.VISIBLE));
                }
            }
        });
        onEmitter(Data_hideReactView.EVENT, new Emitter.Listener() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                if (rnContainer != null) {
                    runOnUiThread(() -> rnContainer.setVisibility(View.INVISIBLE));
                }
            }
        });

        // playVideo attaches a new VideoView to the layer whose tag is in the payload; see
        // initVideo.
        onEmitter(Data_playVideo.EVENT, new Emitter.Listener<Data_playVideo>() {
            @Override
            public void onEvent(String event, Data_playVideo data, Emitter emitter) {
                runOnUiThread(() -> {
                    initVideo(data.path, data.attachContainer);
                });
            }
        });

        // stopVideo removes every VideoView that is a direct child of the named layer. It walks
        // from high indexes down, so removing a child does not shift the children still to be
        // checked.
        onEmitter(Data_stopVideo.EVENT, new Emitter.Listener<Data_stopVideo>() {
            @Override
            public void onEvent(String event, Data_stopVideo data, Emitter emitter) {
                runOnUiThread(() -> {
                    // An empty tag, or a tag that no layer has, makes the event a no-op.
                    if (TextUtils.isEmpty(data.attachContainer)) {
                        return;
                    }
                    ViewGroup attachContainer = RootView.this.findViewWithTag(data.attachContainer);
                    if (attachContainer == null) {
                        return;
                    }
                    for (int i = attachContainer.getChildCount(); i >= 0; i--) {
                        View child = attachContainer.getChildAt(i);
                        if (child instanceof VideoView) {
                            attachContainer.removeView(child);
                        }
                    }
                });
            }
        });

        // setBgImage decodes the image at the payload path and makes it the named layer's
        // background. Both the tag and the path must be non-empty.
        onEmitter(Data_setBgImage.EVENT, new Emitter.Listener<Data_setBgImage>() {
            @Override
            public void onEvent(String event, Data_setBgImage data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(data.attachContainer) || TextUtils.isEmpty(data.path)) {
                        return;
                    }
                    ViewGroup attachContainer = findViewWithTag(data.attachContainer);
                    if (attachContainer == null) {
                        return;
                    }
                    // FileUtil.resolvePath maps the payload path to a file path using the
                    // application context. BitmapFactory.decodeFile returns null when the file
                    // can't be read or decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.resolvePath(Core.getAppContext(), data.path));
                    attachContainer.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
                });
            }
        });

        // clearBgImage removes whatever background the named layer has, whether set by setBgImage
        // or by initVideo's color.
        onEmitter(Data_clearBgImage.EVENT, new Emitter.Listener<Data_clearBgImage>() {
            @Override
            public void onEvent(String event, Data_clearBgImage data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(data.attachContainer)) {
                        return;
                    }
                    ViewGroup attachContainer = findViewWithTag(data.attachContainer);
                    if (attachContainer == null) {
                        return;
                    }
                    attachContainer.setBackground(null);
                });
            }
        });

        // restart tears this view down first, so its listeners are off the shared emitters before
        // the activity is finished and relaunched.
        onEmitter(Data_restart.EVENT, new Emitter.Listener<Data_restart>() {
            @Override
            public void onEvent(String event, Data_restart data, Emitter emitter) {
                runOnUiThread(() -> {
                    destroy();
                    if (data.activity.getPackageManager() != null) {
                        data.activity.finish();
                        // Defaults to the current activity's class. If restartClass is set but
                        // Class.forName throws, the error is printed and the default stays.
                        Class activityClass = data.activity.getClass();
                        if (!TextUtils.isEmpty(data.restartClass)) {
                            try {
                                activityClass = Class.forName(data.restartClass);
                            } catch (Exception | Error e) {
                                e.printStackTrace();
                            }
                        }
                        Intent starter = new Intent(data.activity, activityClass);
                        // Relaunches with CLEAR_TOP and showSplash set to false. gameId is added
                        // only when non-empty.
                        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        starter.putExtra("showSplash", false);
                        if (!TextUtils.isEmpty(data.gameId)) {
                            starter.putExtra("gameId", data.gameId);
                        }
                        data.activity.startActivity(starter);
                        // Turning off both transition animations makes the finish and the relaunch
                        // appear as one screen.
                        data.activity.overridePendingTransition(0, 0);
                    }
                });
            }
        });
        // Attaching the floating view to the top layer makes it draw above all other layers;
        // hideFloatView detaches it from there.
        onEmitter(Data_showFloatView.EVENT, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                runOnUiThread(() -> {
                    FloatView.attach(topContainer);
                });
            }
        });
        onEmitter(Data_hideFloatView.EVENT, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                runOnUiThread(() -> {
                    FloatView.detach(topContainer);
                });
            }
        });

        // initReact affects only the view built for the sending activity. err and res go to
        // ReactView.addReactView unchanged.
        onEmitter(Data_initReact.EVENT, new Emitter.Listener<Data_initReact>() {
            @Override
            public void onEvent(String event, Data_initReact data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (rnContainer != null && isCurrentActivity(data.activity)) {
                        rnContainer.addReactView(data.err, data.res);
                    }
                });
            }
        });

        // Shows or hides the loading layer. INVISIBLE keeps it laid out, so showing it again needs
        // no relayout of its contents.
        onEmitter(Data_showLoadingView.EVENT, new Emitter.Listener<Data_showLoadingView>() {
            @Override
            public void onEvent(String event, Data_showLoadingView data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (loadView != null) {
                        loadView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        onEmitter(Data_hideLoadingView.EVENT, new Emitter.Listener<Data_hideLoadingView>() {
            @Override
            public void onEvent(String event, Data_hideLoadingView data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (loadView != null) {
                        loadView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        // updateProgressView sets the progress value, the tip text and the fix-button label. It is
        // dropped when there is no loading view or the activity is null or finishing.
        onEmitter(Data_updateProgressView.EVENT, new Emitter.Listener<Data_updateProgressView>() {
            @Override
            public void onEvent(String event, Data_updateProgressView data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (loadView == null || data.activity == null || data.activity.isFinishing()) {
                        return;
                    }
                    loadView.setProgressAndTip(data.progress, data.desc);
                    loadView.setBtnFixLabel(data.repair);
                });
            }
        });
        // loadImage picks the loading background again through LoadImage.getBestLoadImage for the
        // sending activity.
        onEmitter(Data_loadImage.EVENT, new Emitter.Listener<Data_loadImage>() {
            @Override
            public void onEvent(String event, Data_loadImage data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (loadView == null || data.activity == null || data.activity.isFinishing()) {
                        return;
                    }
                    loadView.setLoadingBg(LoadImage.getBestLoadImage(data.activity));
                });
            }
        });
        // Maps two phases onto fixed progress bands: "download" covers 11 to 20, and any other
        // type covers 21 to 30. While a phase runs, cur/max is scaled to 0..8 and added to the
        // band start; complete jumps to the band end. For example, download cur 50 of max 100
        // gives (int)(0.5*8)+11 = 15.
        onEmitter(Data_updateBundleProgress.EVENT, new Emitter.Listener<Data_updateBundleProgress>() {
            @Override
            public void onEvent(String event, Data_updateBundleProgress data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (loadView == null || data.activity == null || data.activity.isFinishing()) {
                        return;
                    }
                    // A null progressInfo throws inside this block; the exception is caught and
                    // printed, and the progress stays as it was.
                    try {
                        if ("download".equals(data.progressInfo.type)) {
                            if (data.progressInfo.complete) {
                                loadView.setProgressAndTip(20, "");
                            } else {
                                // cur is made a float before dividing, so 1 of 3 gives about 0.33
                                // rather than integer 0. The cast truncates 0.33*8 = 2.67 to 2, so
                                // 1 of 3 shows 13.
                                loadView.setProgressAndTip((int) (data.progressInfo.cur * 1.0f / data.progressInfo.max * 8f) + 11, "");
                            }
                        } else {
                            if (data.progressInfo.complete) {
                                loadView.setProgressAndTip(30, "");
                            } else {
                                // Same formula in the second band. For example, cur 3 of max 4
                                // gives 6+21 = 27.
                                loadView.setProgressAndTip((int) (data.progressInfo.cur * 1.0f / data.progressInfo.max * 8f) + 21, "");
                            }
                        }
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                });
            }
        });
        // Core.emitter is static as well. Each lifecycle listener below checks the activity in its
        // payload before acting.
        Core.emitter.on(Core.ON_BACK, onBackListener);
        Core.emitter.on(Core.ON_PAUSE, onPauseListener);
        Core.emitter.on(Core.ON_RESUME, onResumeListener);
        Core.emitter.on(Core.ON_DESTROY, onDestroyListener);
        Core.emitter.on(Core.ON_NEW_INTENT, onNewIntentListener);
        Core.emitter.on(ActivityEvent.Data_onActivityResult.EVENT, onActivityResultListener);
    }

    /**
     * Adds listener to the static emitter in place of this view's earlier listener for the event,
     * and keeps it for destroy.
     */
    private void onEmitter(String event, Emitter.Listener listener) {
        // put returns the listener stored earlier for this event. Calling onEmitter twice for one
        // event, as initEgret does for rnToNative on each loadGame, leaves only the newest
        // listener of this view on the emitter.
        Emitter.Listener old = emitterListeners.put(event, listener);
        if (old != null) {
            emitter.off(event, old);
        }
        emitter.on(event, listener);
    }

    /**
     * Runs on the main thread from the loadGame listener. It builds a new EgretView, wires both
     * directions of the JS bridge, boots the view with the parsed content, then registers a new
     * Channel_egret. Each call replaces egretView and channelEgret.
     */
    private void initEgret(Data_loadGame data) {
        egretView = new EgretView(data.activity, data.activity);
        egretContainer.removeAllViews();
        egretContainer.addView(egretView);
        // Parsed once here; the LOG interface below reads its config each time a log message
        // arrives.
        EgretView.Content content = JsonUtil.fromJson(data.content, EgretView.Content.class);
        //消息调用
        egretView.addEgretJsBridgeListener("J2N", new Emitter.Listener<EgretView.EventData_ON_EGRET_JS_BRIDGE>() {
            @Override
            public void onEvent(String event, EgretView.EventData_ON_EGRET_JS_BRIDGE data, Emitter emitter) {
                if (channelEgret != null) {
                    if (data != null && data.message != null && data.message.contains("\"doJsReady\"")) {
                        channelEgret.setJsReady(true);
                    }
                }
                RootView.emitter.emit(Data_egretToNative.EVENT, data);
            }
        });
        // Native to game: rnToNative messages are sent to the game under the N2J name, and empty
        // ones are dropped. Going through onEmitter means reloading a game replaces this listener
        // instead of adding another.
        onEmitter(Data_rnToNative.EVENT, new Emitter.Listener<Data_rnToNative>() {
            @Override
            public void onEvent(String event, Data_rnToNative data, Emitter emitter) {
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(data.message)) {
                        return;
                    }
                    egretView.sendToEgretJs("N2J", data.message);
                });
            }
        });
        // Game log lines are emitted as egretLog only when config.isShowGameLog is present and
        // true. A missing config or a null flag drops them.
        egretView.nativeAndroid.setExternalInterface("LOG", message -> {
            if (content.config == null || content.config.isShowGameLog == null) {
                return;
            }
            if (content.config.isShowGameLog) {
                emitter.emit(Data_egretLog.EVENT, message);
            }
        });
        // The game view's bridge, state and error events are emitted again unchanged on the static
        // emitter, so listeners elsewhere need no reference to the EgretView.
        egretView.emitter.on(EgretView.ON_EGRET_JS_BRIDGE, new Emitter.Listener<EgretView.EventData_ON_EGRET_JS_BRIDGE>() {
            @Override
            public void onEvent(String event, EgretView.EventData_ON_EGRET_JS_BRIDGE data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_EGRET_JS_BRIDGE, data);
            }
        });
        egretView.emitter.on(EgretView.ON_EGRET_JS_ERROR, new Emitter.Listener<String>() {
            @Override
            public void onEvent(String event, String data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_EGRET_JS_ERROR, data);
            }
        });
        egretView.emitter.on(EgretView.ON_EGRET_STATE, new Emitter.Listener<String>() {
            @Override
            public void onEvent(String event, String data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_EGRET_STATE, data);
            }
        });
        egretView.emitter.on(EgretView.ON_EGRET_ERROR, new Emitter.Listener<String>() {
            @Override
            public void onEvent(String event, String data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_EGRET_ERROR, data);
            }
        });
        // These two are emitted again without a payload.
        egretView.emitter.on(EgretView.ON_OPENGL_ES20_NOT_SUPPORTED, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_OPENGL_ES20_NOT_SUPPORTED);
            }
        });
        egretView.emitter.on(EgretView.ON_INITIALIZE_FAILED, new Emitter.Listener<Object>() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                RootView.emitter.emit(EgretView.ON_INITIALIZE_FAILED);
            }
        });
        egretView.boot(content);
        // The channel wraps the booted engine's native interface and starts not ready. The J2N
        // listener above sets it ready when the game reports doJsReady.
        channelEgret = new Channel_egret(egretView.nativeAndroid);
        channelEgret.setJsReady(false);
        // Registers the channel with the channel manager of the JsWrapper singleton.
        JsWrapper.getInstance().channelMgr.register(channelEgret);
    }

    /**
     * Runs on the main thread from the playVideo listener and needs a non-empty path and a tag
     * that matches a layer. The layer turns white while the video plays and returns to the
     * transparent color when playback ends or fails.
     */
    private void initVideo(String path, String attachContainer) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ViewGroup finalAttachContainer = findViewWithTag(attachContainer);
        if (finalAttachContainer == null) {
            return;
        }
        finalAttachContainer.setBackgroundColor(getResources().getColor(R.color.plugin_modo_white));
        VideoView view = new VideoView(getContext());
        // This exact asset path selects the built-in default video; any other path is resolved to
        // a file path.
        if (path.equals("asset://default.mp4")) {
            view.setDefaultVideo();
        } else {
            view.setVideoPath(FileUtil.resolvePath(Core.getAppContext(), path));
        }
        view.setPlayCallback(new VideoView.OnPlayCallback() {
            @Override
            public void playComplete() {
                onPlayFinish();
            }

            @Override
            public void playError() {
                onPlayFinish();
            }

            // Shared by both outcomes, so an error cleans up the same way as a normal end.
            private void onPlayFinish() {
                finalAttachContainer.setBackgroundColor(getResources().getColor(R.color.plugin_trans_background));
                finalAttachContainer.removeView(view);
            }
        });
        view.start();
        finalAttachContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns null until the first loadGame has created a game view.
     */
    public EgretNativeAndroid getEgretNative() {
        return egretView != null ? egretView.nativeAndroid : null;
    }

    /**
     * In every Data_* payload class, the activity field is transient, so Gson leaves it out when a
     * payload is serialized. EVENT holds the event name used with the static emitter.
     */
    public static class Data_clickFixButton {
        public static String EVENT = "clickFixButton";
        transient public Activity activity;

        public Data_clickFixButton(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * egretLog is emitted with the raw log message as payload, not with an instance of this class.
     */
    public static class Data_egretLog {
        public static String EVENT = "egretLog";
    }

    /**
     * content is the JSON that initEgret parses into EgretView.Content.
     */
    public static class Data_loadGame {
        public static String EVENT = "loadGame";
        transient public Activity activity;
        public String content;

        public Data_loadGame(Activity activity, String content) {
            this.activity = activity;
            this.content = content;
        }
    }

    public static class Data_exitGame {
        public static String EVENT = "exitGame";
        transient public Activity activity;

        public Data_exitGame(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_playVideo {
        public static String EVENT = "playVideo";
        transient public Activity activity;
        public String path;
        public String attachContainer;

        public Data_playVideo(Activity activity, String path, String attachTag) {
            this.activity = activity;
            this.path = path;
            this.attachContainer = attachTag;
        }
    }

    public static class Data_stopVideo {
        public static String EVENT = "stopVideo";
        transient public Activity activity;
        public String attachContainer;

        public Data_stopVideo(Activity activity, String attachTag) {
            this.activity = activity;
            this.attachContainer = attachTag;
        }
    }

    public static class Data_setBgImage {
        public static String EVENT = "setBgImage";
        transient public Activity activity;
        public String path;
        public String attachContainer;

        public Data_setBgImage(Activity activity, String path, String attachContainer) {
            this.activity = activity;
            this.path = path;
            this.attachContainer = attachContainer;
        }
    }

    public static class Data_clearBgImage {
        public static String EVENT = "clearBgImage";
        transient public Activity activity;
        public String attachContainer;

        public Data_clearBgImage(Activity activity, String attachTag) {
            this.activity = activity;
            this.attachContainer = attachTag;
        }
    }


    public static class Data_querySdkMaintenance {
        public static String EVENT = "querySdkMaintenance";
        transient public Activity activity;

        public Data_querySdkMaintenance(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_queryError {
        public static String EVENT = "queryError";
        transient public Activity activity;

        public Data_queryError(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_rnToNative {
        public static String EVENT = "rnToNative";
        transient public Activity activity;
        public String message;

        public Data_rnToNative(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }
    }

    /**
     * initEgret emits egretToNative with the EgretView bridge data object, not with this class.
     */
    public static class Data_egretToNative {
        public static String EVENT = "egretToNative";
        transient public Activity activity;
        public String message;

        public Data_egretToNative(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }
    }

    public static class Data_clickFloatView {
        public static String EVENT = "clickFloatView";
        transient public Activity activity;

        public Data_clickFloatView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_showFloatView {
        public static String EVENT = "showFloatView";
        transient public Activity activity;

        public Data_showFloatView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_hideFloatView {
        public static String EVENT = "hideFloatView";
        transient public Activity activity;

        public Data_hideFloatView(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * restartClass is a fully qualified activity class name. gameId is passed on as an intent
     * extra.
     */
    public static class Data_restart {
        public static String EVENT = "restart";
        transient public Activity activity;
        public String restartClass;
        public String gameId;

        public Data_restart(Activity activity, String restartClass, String gameId) {
            this.activity = activity;
            this.restartClass = restartClass;
            this.gameId = gameId;
        }
    }

    public static class Data_initReact {
        public static String EVENT = "initReact";
        transient public Activity activity;
        public String err;
        public String res;

        public Data_initReact(Activity activity, String err, String res) {
            this.activity = activity;
            this.err = err;
            this.res = res;
        }
    }

    public static class Data_showReactView {
        public static String EVENT = "showReactView";
        transient public Activity activity;

        public Data_showReactView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_hideReactView {
        public static String EVENT = "hideReactView";
        transient public Activity activity;

        public Data_hideReactView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_showLoadingView {
        public static String EVENT = "showLoadingView";
        transient public Activity activity;

        public Data_showLoadingView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_hideLoadingView {
        public static String EVENT = "hideLoadingView";
        transient public Activity activity;

        public Data_hideLoadingView(Activity activity) {
            this.activity = activity;
        }
    }

    public static class Data_updateProgressView {
        public static String EVENT = "updateProgressView";
        transient public Activity activity;
        public int progress;
        public String desc;
        public String repair;

        public Data_updateProgressView(Activity activity, int progress, String desc, String repair) {
            this.activity = activity;
            this.progress = progress;
            this.desc = desc;
            this.repair = repair;
        }
    }

    /**
     * A progressInfo type of "download" selects the 11 to 20 band; any other type selects 21 to
     * 30.
     */
    public static class Data_updateBundleProgress {
        public static String EVENT = "updateBundleProgress";
        transient public Activity activity;
        public ProgressInfo progressInfo;

        public Data_updateBundleProgress(Activity activity, ProgressInfo progressInfo) {
            this.activity = activity;
            this.progressInfo = progressInfo;
        }
    }

    public static class Data_loadImage {
        public static String EVENT = "loadImage";
        transient public Activity activity;

        public Data_loadImage(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Shape of the back-key message. Gson serializes it into an event name and a data object.
     */
    public static class Data_back {
        public String event;
        public Object data;
    }

    /**
     * Back goes to React Native when its layer is visible, otherwise to a booted game as JSON on
     * N2J. The message has event "modoOnEvent" and data with status "1" and event "btnBack". When
     * neither applies, the back press is ignored here.
     */
    private Emitter.Listener<Activity> onBackListener = new Emitter.Listener<Activity>() {
        @Override
        public void onEvent(String event, Activity data, Emitter emitter) {
            if (isCurrentActivity(data)) {
                if (rnContainer != null && rnContainer.getVisibility() == View.VISIBLE) {
                    rnContainer.onBackPressed();
                } else if (egretView != null && egretView.isBooted) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    Data_back back = new Data_back();
                    back.event = "modoOnEvent";
                    Map<String, String> map = new HashMap();
                    map.put("status", "1");
                    map.put("event", "btnBack");
                    back.data = map;
                    egretView.sendToEgretJs("N2J", gson.toJson(back));
                }
            }
        }
    };
    /**
     * Pause, resume, new intent and activity result are passed to the ReactView only for this
     * view's own activity.
     */
    private Emitter.Listener<Activity> onPauseListener = new Emitter.Listener<Activity>() {
        @Override
        public void onEvent(String event, Activity data, Emitter emitter) {
            if (isCurrentActivity(data)) {
                rnContainer.onPause();
            }
        }
    };
    private Emitter.Listener<Activity> onResumeListener = new Emitter.Listener<Activity>() {
        @Override
        public void onEvent(String event, Activity data, Emitter emitter) {
            if (isCurrentActivity(data)) {
                rnContainer.onResume();
            }
        }
    };
    /**
     * ON_DESTROY for this view's activity tears the view down.
     */
    private Emitter.Listener<Activity> onDestroyListener = new Emitter.Listener<Activity>() {
        @Override
        public void onEvent(String event, Activity data, Emitter emitter) {
            if (isCurrentActivity(data)) {
                destroy();
            }
        }
    };
    private Emitter.Listener<Core.Data_new_intent> onNewIntentListener = new Emitter.Listener<Core.Data_new_intent>() {
        @Override
        public void onEvent(String event, Core.Data_new_intent data, Emitter emitter) {
            if (isCurrentActivity(data.activity)) {
                rnContainer.onNewIntent(data.intent);
            }
        }
    };
    private Emitter.Listener<ActivityEvent.Data_onActivityResult> onActivityResultListener = new Emitter.Listener<ActivityEvent.Data_onActivityResult>() {
        @Override
        public void onEvent(String event, ActivityEvent.Data_onActivityResult data, Emitter emitter) {
            if (isCurrentActivity(data.activity)) {
                rnContainer.onActivityResult(data);
            }
        }
    };

    /**
     * Idempotent through isDestroy and reached from both ON_DESTROY and restart. It removes the
     * Core listeners, this view's listeners on the static emitter and the egret view's own
     * listeners.
     */
    private void destroy() {
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        // Removes the floating button from the top layer before the listeners go.
        FloatView.detach(topContainer);
        if (rnContainer != null) {
            rnContainer.removeReactView();
        }
        if (egretView != null) {
            // Drops every listener on the game view's emitter, including the forwarders added in
            // initEgret.
            egretView.emitter.offAll();
        }
        Core.emitter.off(Core.ON_BACK, onBackListener);
        Core.emitter.off(Core.ON_PAUSE, onPauseListener);
        Core.emitter.off(Core.ON_RESUME, onResumeListener);
        Core.emitter.off(Core.ON_DESTROY, onDestroyListener);
        Core.emitter.off(Core.ON_NEW_INTENT, onNewIntentListener);
        Core.emitter.off(ActivityEvent.Data_onActivityResult.EVENT, onActivityResultListener);
        // Removes each listener that onEmitter put on the static emitter, including rnToNative if
        // a game was loaded.
        for (Map.Entry<String, Emitter.Listener> entry : emitterListeners.entrySet()) {
            emitter.off(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Compares by identity: true only when this view was built for exactly that activity, and
     * false for null.
     */
    private boolean isCurrentActivity(Activity activity) {
        return getContext() instanceof Activity && getContext() == activity;

    }

    /**
     * Activity.runOnUiThread runs the task at once when called on the main thread and posts it
     * otherwise. The cast holds because the constructor takes an Activity.
     */
    private void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(runnable);
    }


}
