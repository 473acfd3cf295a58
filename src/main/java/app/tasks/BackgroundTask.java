package app.tasks;

/* library internals, not app code: kept out of the build
import app.actions.Action;
import app.actions.ActionImpl;

import app.cache.BitmapReference;
import app.cache.BitmapSaveTask;

import app.callbacks.ContinuationCallback;

import app.continuations.ContinuationExceptionCleaner;

import app.core.ConnectivityLogHolder;
import app.core.ConsentRegistry;
import app.core.ConsentState;
*/
import app.core.CropSaveTask;
/* library internals, not app code: kept out of the build
import app.core.EventBuilder;
import app.core.EventManager;
import app.core.EventParams;
import app.core.EventPayload;
import app.core.EventQueue;
import app.core.EventSender;
import app.core.EventStore;
import app.core.EventSubmitter;
import app.core.PendingEvent;
import app.core.QueuedEvent;
import app.core.TokenRegistrationData;
*/

import app.crop.CropRequest;

/* library internals, not app code: kept out of the build
import app.deferred.DeferredAction;

import app.dispatch.Dispatcher;

import app.guards.GuardHolder;

import app.holders.Holder;

import app.listeners.WallpaperListSuccessListener;

import app.logging.NetworkLogContext;
*/

import wallpaper.render.ParallaxRenderer;

/* library internals, not app code: kept out of the build
import app.prompts.PromptConfig;
import app.prompts.ReviewPrompt;

import app.providers.ActionListener;

import app.wallpaper.BroadcastDispatchReceiver;

import app.requests.RequestDispatcher;
import app.requests.RequestEntry;
import app.requests.RequestQueue;

import app.resources.Releasable;

import app.reviews.ReviewManagerImpl;
*/

import app.task.DispatchTask;

/* library internals, not app code: kept out of the build
import app.sheets.SheetSettler;

import app.subscriptions.Subscriber;
*/

import app.ads.adapter.TaggedHolder;

import app.ui.listeners.WorkerThread;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.customview.widget.ViewDragHelper;

/* library internals, not app code: kept out of the build
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
*/
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
/* library internals, not app code: kept out of the build
import com.google.firebase.perf.metrics.AppStartTrace;
*/
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import hd.wallpaper.live.parallax.Activity.AppTourismActivity;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;
import hd.wallpaper.live.parallax.Activity.DownloadWallsActivity;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;
import hd.wallpaper.live.parallax.Fragments.FavFragment;
import hd.wallpaper.live.parallax.MyViews.androidslidr.Slidr;
import hd.wallpaper.live.parallax.R;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners2.ChargingShowTimerTask;
import app.listeners2.LaunchWhenStartedBlock;

/**
 * Runs one of many unrelated jobs chosen by kind. The payload must be the type that its kind casts
 * to, or run throws ClassCastException. Kind 29 and any unmatched kind take the default branch.
 */
public final class BackgroundTask implements Runnable {
  public final int kind;
  public final Object payload;

  public BackgroundTask(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  /**
   * Always kind 2. The exception is not stored, so running only invokes the deferred action.
   */
  /* library internals, not app code: kept out of the build (deferred action)
  public BackgroundTask(DeferredAction payload, Exception error) {
    kind = 2;
    this.payload = payload;
  }
  */

  @Override
  public final void run() {
    int i = 0;
    switch (this.kind) {
      case 0:
        AutoWallpaperEngine engine = (AutoWallpaperEngine) this.payload;
        // The tick is counted before drawing, so after BitmapTarget resets it to zero, the next
        // frame drawn here has tick 1.
        engine.tickCount++;
        engine.drawFrame();
        return;
      case 1:
        CropRequest request = (CropRequest) this.payload;
        TaggedHolder holder = request.holder;
        Uri uri = request.uri;
        if (holder != null) {
          CropFragment cropFragment = (CropFragment) holder.target;
          EditWallpaperActivity editWallpaperActivity = (EditWallpaperActivity) cropFragment.getActivity();
          if (!editWallpaperActivity.isFinishing()) {
            // Each run installs a fresh single-thread executor on the activity, replacing any
            // earlier one. It is shut down once its task is submitted, so its thread ends with it.
            ExecutorService cropExecutor = Executors.newSingleThreadExecutor();
            editWallpaperActivity.executor = cropExecutor;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            editWallpaperActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The longest screen side is capped at 2048. For example, 1080x2400 gives 2048 and
            // 720x1280 gives 1280.
            cropExecutor.submit(new CropSaveTask(editWallpaperActivity, uri, Math.min(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels), 2048)));
            cropExecutor.shutdown();
          }
          // Runs even when the activity is finishing and no save was submitted.
          cropFragment.onCropDone();
        }
        return;
      /* library internals, not app code: kept out of the build (deferred action)
      case 2:
        ((DeferredAction) this.payload).invoke();
        return;
      */
      case 3:
        ParallaxRenderer parallaxRenderer = (ParallaxRenderer) this.payload;
        ArrayDeque delayQueue = parallaxRenderer.delayQueue;
        boolean changed = false;
        float factor;
        // An empty queue yields factor 0, meaning no new factor. A queued value of exactly 0 also
        // leaves layer factors untouched, but it still counts as a change.
        if (delayQueue.isEmpty()) {
          factor = 0.0f;
        } else {
          factor = ((Float) parallaxRenderer.delayQueue.poll()).floatValue();
          changed = true;
        }
        for (int layer = 0; layer < parallaxRenderer.layerCount; layer++) {
          float[] baseX = parallaxRenderer.layerBaseX;
          float currentX = baseX[layer];
          float[] moveX = parallaxRenderer.layerMoveX;
          // A layer within 1e-4 of its target on both axes stops moving.
          if (Math.abs(currentX - moveX[layer]) > 1.0E-4d || Math.abs(parallaxRenderer.layerBaseY[layer] - parallaxRenderer.layerMoveY[layer]) > 1.0E-4d) {
            float targetX = moveX[layer];
            float startX = baseX[layer];
            int delay = parallaxRenderer.renderDelay;
            // Each tick closes 1/renderDelay of the remaining gap. With start 0, target 100 and
            // delay 10, the steps are 10, then 19, then 27.1.
            baseX[layer] = startX + ((targetX - startX) / (delay * 1.0f));
            float[] moveY = parallaxRenderer.layerMoveY;
            float[] baseY = parallaxRenderer.layerBaseY;
            baseY[layer] = ((moveY[layer] - baseY[layer]) / (delay * 1.0f)) + baseY[layer];
            changed = true;
          }
          if (factor != 0.0f) {
            parallaxRenderer.layerFactors[layer] = factor;
            changed = true;
          }
        }
        // The listener is told only when an offset or factor actually moved.
        if (changed) {
          parallaxRenderer.listener.requestRender();
        }
        return;
      /* library internals, not app code: kept out of the build (bitmap reference cleaner, Firebase Perf start trace)
      case 4:
        BitmapSaveTask bitmapSaveTask = (BitmapSaveTask) this.payload;
        bitmapSaveTask.getClass();
        // Drains the reference queue forever; an interrupt only restores the flag
        while (true) {
          try {
            while (true) {
              bitmapSaveTask.cleanUp((BitmapReference) ((ReferenceQueue) bitmapSaveTask.queue).remove());
            }
          } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
          }
        }
      case 5:
        AppStartTrace appStartTrace = (AppStartTrace) this.payload;
        if (appStartTrace.l == null) {
          appStartTrace.u = true;
        }
        return;
      */
      case 6:
        WorkerThread workerThread = (WorkerThread) this.payload;
        try {
          // stopRefreshing is skipped when updateList throws.
          FavFragment.updateList((FavFragment) workerThread.target);
          ((FavFragment) workerThread.target).stopRefreshing();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 7:
        FavFragment favFragment = (FavFragment) this.payload;
        favFragment.getClass();
        // The refresh runs on a new WorkerThread of kind 0, not on the calling thread.
        WorkerThread favWorker = new WorkerThread(favFragment, 0);
        favWorker.start();
        return;
      /* library internals, not app code: kept out of the build (Slidr edit box, request queue, Play review, Material bottom sheet, Glide, Audience Network media view, Singular SDK, DiscreteScrollView, action queue)
      case 8:
        Slidr slidr = (Slidr) this.payload;
        ((InputMethodManager) slidr.getContext().getSystemService("input_method")).showSoftInput(slidr.x, 1);
        slidr.y.listener = new ActionListener(this, 17);
        return;
      case 9:
        RequestQueue requestQueue = (RequestQueue) ((WallpaperListSuccessListener) this.payload);
        RequestEntry[] entries = requestQueue.entries;
        int length = entries.length;
        // Every entry is cancelled. Only entries with a subscriber are unsubscribed and unlinked.
        while (i < length) {
          RequestEntry entry = entries[i];
          entry.cancel(true);
          Subscriber subscriber = entry.subscriber;
          if (subscriber != null) {
            subscriber.unsubscribe(entry.token);
            entry.subscriber = null;
            entry.link = null;
          }
          i++;
        }
        // The dispatcher's resource is released only after all entries are cancelled; current is
        // cleared last.
        RequestDispatcher requestDispatcher = requestQueue.dispatcher;
        Releasable releasable = (Releasable) requestDispatcher.resource;
        if (releasable != null) {
          releasable.release();
          requestDispatcher.resource = null;
        }
        requestDispatcher.current = null;
        return;
      case 10:
        ReviewPrompt reviewPrompt = (ReviewPrompt) this.payload;
        if (reviewPrompt.isEnabled()) {
          PromptConfig promptConfig = reviewPrompt.configStore.load();
          // Before the earliest allowed date, the fallback is shown and no review flow is
          // requested.
          if (new Date(reviewPrompt.clock.currentTimeMillis()).before(promptConfig.earliest)) {
            reviewPrompt.showFallback();
            return;
          }
          ReviewManagerImpl reviewManagerImpl = (ReviewManagerImpl) reviewPrompt.reviewManager;
          Task requestFlow = reviewManagerImpl.requestFlow();
          Task requestInfo = reviewManagerImpl.requestInfo();
          // whenAllComplete waits for both tasks even if one fails, so the cleaner always sees
          // both outcomes.
          Task bothComplete = Tasks.whenAllComplete(requestFlow, requestInfo);
          ContinuationExceptionCleaner continuationExceptionCleaner = new ContinuationExceptionCleaner(reviewPrompt, requestFlow, requestInfo, 2);
          ScheduledExecutorService promptExecutor = reviewPrompt.executor;
          Task cleanedTask = bothComplete.continueWithTask(promptExecutor, continuationExceptionCleaner);
          Tasks.whenAllComplete(cleanedTask).continueWith(promptExecutor, new ContinuationCallback(7, reviewPrompt, cleanedTask));
          return;
        }
        return;
      case 11:
        ((ThreadLocal) ((GuardHolder) this.payload).flag).set(Boolean.TRUE);
        return;
      case 12:
        SheetSettler sheetSettler = (SheetSettler) this.payload;
        // Cleared first so that another settle can be scheduled while this one runs.
        sheetSettler.pending = false;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetSettler.sheet;
        ViewDragHelper viewDragHelper = bottomSheetBehavior.O;
        if (viewDragHelper != null && viewDragHelper.g()) {
          sheetSettler.settle(sheetSettler.targetState);
          return;
        } else if (bottomSheetBehavior.N == 2) {
          bottomSheetBehavior.K(sheetSettler.targetState);
          return;
        } else {
          return;
        }
      case 13:
        com.bumptech.glide.l_2 glideRequest = (com.bumptech.glide.l_2) this.payload;
        glideRequest.d.b(glideRequest);
        return;
      case 14:
        MediaView mediaView = (MediaView) this.payload;
        // Old views and the component API are dropped before a new media API is created, attached
        // and initialized, in that order.
        mediaView.removeAllViews();
        mediaView.mAdComponentViewApi = null;
        mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
        mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
        mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
        return;
      case 15:
        // Sends at most one event per run.
        if (!TokenRegistrationData.instance.initialized) {
          EventSubmitter.logger.debug("Singular is not initialized!");
        } else {
          Context context = ((EventSubmitter) this.payload).context;
          NetworkLogContext connectivityLog = ConnectivityLogHolder.log;
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
          if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            EventSubmitter.logger.debug("Oops, not connected to internet!");
          } else {
            try {
              EventQueue eventQueue = (EventQueue) ((EventSubmitter) this.payload).queue;
              String json;
              synchronized (eventQueue) {
                // Only peeks. The event stays at the head until a send succeeds, so a failed send
                // is retried on a later run.
                json = eventQueue.store.peek();
              }
              if (json == null) {
                EventSubmitter.logger.debug("Queue is empty");
              } else {
                QueuedEvent parsedEvent = QueuedEvent.parse(json);
                EventSubmitter.logger.debugFormat("api = %s", parsedEvent.getClass().getName());
                if (parsedEvent.send(TokenRegistrationData.instance)) {
                  String sendId = Long.toString(parsedEvent.getSendId());
                  SharedPreferences sharedPreferences = context.getSharedPreferences("pref_retry_count", 0);
                  // Clears this event's retry counter, stored under "rc-" plus its send id, before
                  // removing it from the queue.
                  sharedPreferences.edit().remove("rc-" + sendId).commit();
                  ((EventQueue) ((EventSubmitter) this.payload).queue).removeFirst();
                  ((EventSubmitter) this.payload).scheduleNext();
                }
              }
            } catch (Throwable error) {
              // Any Throwable lands here, not only IOException.
              EventSubmitter.logger.errorFormat("IOException in processing an event: %s", error.getMessage());
            }
          }
        }
        return;
      case 16:
        try {
          // Removes the event from the in-memory map first, then deletes it from the store under
          // the store's lock.
          PendingEvent pendingEvent = (PendingEvent) this.payload;
          ((EventManager) pendingEvent.owner.payload).events.remove(pendingEvent.key);
          PendingEvent storeEvent = (PendingEvent) this.payload;
          EventStore eventStore = ((EventManager) storeEvent.owner.payload).store;
          String eventKey = storeEvent.key;
          synchronized (eventStore) {
            EventStore.logger.debug("deleteEvent: key: " + eventKey);
            eventStore.database.delete(eventKey);
          }
        } catch (Throwable deleteError) {
          // On failure the permit is released in finally; on success it is released after the try.
          // Either way, each run releases exactly one permit.
          try {
            EventManager.logger.error(ConnectivityLogHolder.describe(deleteError));
            return;
          } finally {
            ((PendingEvent) this.payload).permits.release();
          }
        }
        ((PendingEvent) this.payload).permits.release();
        return;
      case 17:
        EventManager eventManager = (EventManager) this.payload;
        try {
          try {
            // Acquire failures are only logged, and the send continues.
            eventManager.sendLock.acquire();
            eventManager.lock.acquire();
          } catch (Throwable acquireError) {
            EventManager.logger.error(ConnectivityLogHolder.describe(acquireError));
          }
          // The cutoff is read while holding lock. Only events whose send_id is below it are sent;
          // later events wait for another run.
          eventManager.sendCutoff = eventManager.store.latestSendId();
          eventManager.lock.release();
          EventManager.logger.debug("sendEvents: total events to send " + eventManager.events.size());
          ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
          String[] keys = (String[]) ((AbstractMap) eventManager.events).keySet().toArray(new String[0]);
          LinkedList dueKeys = new LinkedList<>();
          for (int index = 0; index < keys.length; index++) {
            // Each key is JSON holding send_id. A key that fails to parse aborts the whole run
            // into the outer catch.
            JSONObject keyJson = new JSONObject(keys[index]);
            if (keyJson.getLong("send_id") < eventManager.sendCutoff) {
              dueKeys.add(keys[index]);
            }
          }
          String[] dueKeyArray = (String[]) dueKeys.toArray(new String[0]);
          // Fair and starting at zero; each dispatched event is expected to release one permit.
          final Semaphore semaphore = new Semaphore(0, true);
          for (String key : dueKeyArray) {
            QueuedEvent queuedEvent = (QueuedEvent) eventManager.events.get(key);
            EventManager.logger.debug("sendEvents: sending event with key: " + key + " and body: " + queuedEvent.toString());
            try {
              // Each event gets its own new single-thread executor, and sendExecutor is handed
              // along with it.
              Executors.newSingleThreadExecutor().execute(new PendingEvent(this, queuedEvent, key, sendExecutor, semaphore));
            } catch (Throwable submitError) {
              EventManager.logger.error(ConnectivityLogHolder.describe(submitError));
            }
          }
          try {
            // Waits up to 60 s for one permit per due event, and returns at once when none are
            // due. A timeout is not checked; the run carries on.
            semaphore.tryAcquire(dueKeyArray.length, 60L, TimeUnit.SECONDS);
          } catch (Throwable waitError) {
            EventManager.logger.error(ConnectivityLogHolder.describe(waitError));
          } finally {
            // sendLock is released whether or not the wait completed.
            eventManager.sendLock.release();
          }
        } catch (Throwable sendError) {
          EventManager.logger.error(ConnectivityLogHolder.describe(sendError));
        } finally {
          eventManager.lock.release();
        }
        return;
      case 18:
        ((TokenRegistrationData) ((BroadcastDispatchReceiver) this.payload).target).dispatcher.flush();
        return;
      case 19:
        EventPayload eventPayload = (EventPayload) this.payload;
        EventParams eventParams = new EventParams(eventPayload.timestamp);
        TokenRegistrationData tokenRegistrationData = TokenRegistrationData.instance;
        int version = EventBuilder.version;
        long sessionStart = tokenRegistrationData.session.startMillis;
        EventBuilder eventBuilder = new EventBuilder(2);
        eventBuilder.put("n", (String) eventPayload.name);
        String eventData = (String) eventPayload.data;
        try {
          if (ConnectivityLogHolder.isNullOrEmpty(eventData)) {
            // Null or empty data becomes {"is_revenue_event":false}. Data lacking the flag, or
            // holding false, gets false written; true is kept.
            eventData = new JSONObject().put("is_revenue_event", false).toString();
          } else {
            JSONObject jsonData = new JSONObject(eventData);
            if (!jsonData.optBoolean("is_revenue_event", false)) {
              eventData = jsonData.put("is_revenue_event", false).toString();
            }
          }
          // After a JSON error, "e" is left out and the event is still built.
          eventBuilder.put("e", eventData);
        } catch (JSONException jsonError) {
          EventParams.logger.exception("Error in JSON serialization", jsonError);
        }
        // Seconds since session start. For example, a timestamp 1500 ms after start gives "1.5".
        eventBuilder.put("t", String.valueOf(((double) (eventPayload.timestamp - sessionStart)) * 0.001d));
        eventBuilder.put("s", String.valueOf(sessionStart));
        // The sequence is incremented before use, so a counter at 4 stamps 5 and stores 5.
        eventBuilder.put("seq", String.valueOf(tokenRegistrationData.session.sequenceNumber += 1L));
        eventBuilder.put("a", tokenRegistrationData.appInfo.key);
        eventBuilder.applyTo(tokenRegistrationData);
        eventParams.putAll(eventBuilder);
        // Invalid params, or no EventManager yet, only queue the event on the dispatcher and stop
        // here.
        boolean queueOnly = !eventParams.isValid() || EventManager.instance() == null;
        if (queueOnly) {
          TokenRegistrationData.instance.dispatcher.enqueue(eventParams);
          return;
        }
        EventManager instance = EventManager.instance();
        instance.getClass();
        ConsentState adsConsent = ConsentRegistry.instance().consent;
        // Without recorded consent, the default consent decides.
        boolean isAdsAllowed = adsConsent != null ? adsConsent.isAdsAllowed() : ConsentState.defaults().isAdsAllowed();
        ConsentState analyticsConsent = ConsentRegistry.instance().consent;
        boolean isAnalyticsAllowed = analyticsConsent != null ? analyticsConsent.isAnalyticsAllowed() : ConsentState.defaults().isAnalyticsAllowed();
        NetworkLogContext eventLog = EventManager.logger;
        // The event is queued here only with both consents and valid params.
        if (isAdsAllowed && isAnalyticsAllowed && eventParams.isValid()) {
          try {
            QueuedEvent eventToSend = QueuedEvent.parse(eventParams.toJson());
            instance.sender.getClass();
            TokenRegistrationData.instance.dispatcher.enqueue(eventToSend);
          } catch (IOException ioError) {
            eventLog.exception("IOExceptionException", ioError);
          } catch (Throwable enqueueError) {
            eventLog.exception("Throwable", enqueueError);
          }
        }
        try {
          // The sender runs whatever the consent and receives both flags.
          Executors.newSingleThreadExecutor().execute(new EventSender(instance, eventParams, isAdsAllowed, isAnalyticsAllowed));
        } catch (Throwable senderError) {
          eventLog.error(ConnectivityLogHolder.describe(senderError));
        }
        return;
      case 20:
        int ignored = DiscreteScrollView.S0;
        ((DiscreteScrollView) this.payload).q0();
        return;
      case 21:
        Dispatcher dispatcher = ((Holder) this.payload).dispatcher;
        dispatcher.getClass();
        Action actionImpl = new ActionImpl(dispatcher);
        RequestDispatcher queueDispatcher = (RequestDispatcher) dispatcher.requests;
        queueDispatcher.getClass();
        actionImpl.owner = queueDispatcher;
        ((ArrayDeque) queueDispatcher.resource).add(actionImpl);
        // Starts the dispatcher only when nothing is current, so an action added mid-run waits in
        // the queue.
        if (((Action) queueDispatcher.current) == null) {
          queueDispatcher.start();
        }
        return;
      */
      case 22:
        AppTourismActivity appTourismActivity = (AppTourismActivity) this.payload;
        if (!appTourismActivity.isFinishing()) {
          // 4098 is SYSTEM_UI_FLAG_IMMERSIVE plus SYSTEM_UI_FLAG_HIDE_NAVIGATION.
          appTourismActivity.getWindow().getDecorView().setSystemUiVisibility(4098);
        }
        return;
      case 23:
        try {
          AutoWallChangerActivityNew.refreshList((AutoWallChangerActivityNew) ((WorkerThread) this.payload).target);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 24:
        AutoWallChangerActivityNew autoWallChangerActivityNew = (AutoWallChangerActivityNew) this.payload;
        try {
          Dialog dialog = autoWallChangerActivityNew.progressDialog2;
          if (dialog != null) {
            dialog.dismiss();
          }
          View view = autoWallChangerActivityNew.disableButton;
          if (view != null) {
            view.setVisibility(View.VISIBLE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The toast is shown even when dismissing the dialog or showing the button threw.
        Toast.makeText(autoWallChangerActivityNew, R.string.applied_successfully, Toast.LENGTH_SHORT).show();
        return;
      case 25:
        ChargingShowActivity chargingShowActivity = (ChargingShowActivity) this.payload;
        String tag = chargingShowActivity.tag;
        if (chargingShowActivity.isFinishing() || chargingShowActivity.isFinishing()) {
          return;
        }
        chargingShowActivity.finish();
        return;
      case 26:
        ChargingShowTimerTask chargingShowTimerTask = (ChargingShowTimerTask) this.payload;
        if (!chargingShowTimerTask.activity.isFinishing()) {
          ChargingShowActivity shownActivity = chargingShowTimerTask.activity;
          TextView textView = shownActivity.timeText;
          if (textView != null) {
            // "hh" is a 12-hour clock without AM/PM, so 14:05 shows as 02:05.
            textView.setText(new SimpleDateFormat("hh:mm").format(Calendar.getInstance().getTime()));
          }
        }
        return;
      case 27:
        try {
          DownloadWallsActivity.updateView((DownloadWallsActivity) ((WorkerThread) this.payload).target);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 28:
        LaunchWhenStartedBlock launchWhenStartedBlock = (LaunchWhenStartedBlock) this.payload;
        try {
          Dialog appliedDialog = launchWhenStartedBlock.dialog;
          // Dismisses and toasts only when a dialog exists and the activity is not finishing.
          if (appliedDialog == null || launchWhenStartedBlock.activity.isFinishing()) {
            return;
          }
          launchWhenStartedBlock.dialog.dismiss();
          Toast.makeText(launchWhenStartedBlock.activity, R.string.wall_applied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      default:
        DispatchTask dispatchTask = (DispatchTask) this.payload;
        EditWallpaperActivity targetActivity = (EditWallpaperActivity) dispatchTask.target;
        // Refreshes only when the adapter exists and the activity is not finishing.
        if (targetActivity.adapter != null && !targetActivity.isFinishing()) {
          ((EditWallpaperActivity) dispatchTask.target).adapter.notifyDataSetChanged();
        }
        return;
    }
  }
}
