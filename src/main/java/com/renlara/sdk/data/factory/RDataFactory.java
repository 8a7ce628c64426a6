/*
 * Holds the library's shared objects: the logger, the event switch list, the activity, request and
 * cache handlers, and the heartbeat handler. Each getter except the logger's creates its object on
 * first use while holding the class lock, so concurrent first calls still get one instance. The
 * heartbeat handler adds the channel info to each event and uploads it at once through
 * AnalysisDataUploadRequest, and the logger reports the result. The two heartbeat flags are
 * volatile so a change made on one thread is seen on the others.
 */
package com.renlara.sdk.data.factory;

import android.content.Context;
import android.util.Log;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.handler.ActivityHandler;
import com.renlara.sdk.data.handler.CacheDataHandler;
import com.renlara.sdk.data.handler.RequestEventHandler;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.request.AnalysisDataUploadRequest;
import com.renlara.sdk.data.tools.LogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's shared parts: one of each handler, the logger, the event switches and the
 * heartbeat flags.
 */
public class RDataFactory {

    /**
     * Nothing in this class reads or writes either flag.
     */
    public static volatile boolean heartBeatResume = false;
    public static volatile boolean heartBeatStarted = false;

    /**
     * Created when the class loads, so getLogger needs no lock.
     */
    private static final Logger logger = new Logger();
    private static List<EventSwitch> eventSwitches;
    private static ActivityHandler activityHandler;
    private static RequestEventHandler requestEventHandler;
    private static CacheDataHandler cacheDataHandler;
    private static IPackageHandler heartbeatPackageHandler;

    public static Logger getLogger() {
        return logger;
    }

    public static synchronized List<EventSwitch> getEventSwitches() {
        if (eventSwitches == null) {
            // CopyOnWriteArrayList lets readers iterate while another thread changes the switches,
            // because each write copies the list.
            eventSwitches = new CopyOnWriteArrayList<>();
        }
        return eventSwitches;
    }

    public static synchronized ActivityHandler getActivityHandler() {
        if (activityHandler == null) {
            activityHandler = new ActivityHandler();
        }
        return activityHandler;
    }

    public static synchronized RequestEventHandler getRequestEventHandler() {
        if (requestEventHandler == null) {
            requestEventHandler = new RequestEventHandler();
        }
        return requestEventHandler;
    }

    public static synchronized CacheDataHandler getCachePackageHandler() {
        if (cacheDataHandler == null) {
            cacheDataHandler = new CacheDataHandler();
        }
        return cacheDataHandler;
    }

    /**
     * Heartbeats skip the switch rules (the heart switch only turns them on) and go up at once,
     * with the channel info.
     */
    public static synchronized IPackageHandler getHeartbeatPackageHandler() {
        if (heartbeatPackageHandler == null) {
            heartbeatPackageHandler = new IPackageHandler() {
                @Override
                public void init(RDataConfig config) {
                }

                // This overload and init do nothing, since heartbeats are only sent as events.
                @Override
                public void sendPackage(Context context) {
                }

                @Override
                public void sendPackage(Context context, RDataEvent event) {
                    // The channel is read from the current data config on every heartbeat, so a
                    // changed config applies to the next one.
                    ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
                    // A JSON round trip turns the channel info's fields into map entries, for
                    // example appId, packageId and channelId. Gson leaves out null fields, so a
                    // null channelId adds no key, and putAll overwrites any event entry with the
                    // same key.
                    event.getEventValue().putAll(JsonUtils.getMap(JsonUtils.toJson(channelInfo)));
                    // enqueue returns at once, and the outcome is only logged, so a failed
                    // heartbeat is not stored or retried here.
                    new AnalysisDataUploadRequest(event).enqueue(new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            logger.debug("heart sent");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            logger.error("heart failed: %s %s", code, message);
                        }
                    });
                }

                @Override
                public void sendPackage(Context context, ArrayList<RDataEvent> events) {
                    // Each event goes in its own request, so a list of three events makes three
                    // uploads.
                    for (RDataEvent event : events) {
                        sendPackage(context, event);
                    }
                }
            };
        }
        return heartbeatPackageHandler;
    }

    public static class Logger {
        /**
         * Starts at DEBUG, so all levels log until setLogLevel chooses another level.
         */
        private volatile LogLevel logLevel = LogLevel.DEBUG;

        public void setLogLevel(LogLevel logLevel, boolean isDebug) {
            // Any level other than DEBUG silences debug, info and error alike, and only
            // warnInProduction still logs.
            this.logLevel = logLevel;
        }

        public void debug(String message, Object... args) {
            if (logLevel == LogLevel.DEBUG) {
                Log.d(Constants.LOGTAG, format(message, args));
            }
        }

        public void info(String message, Object... args) {
            if (logLevel == LogLevel.DEBUG) {
                Log.i(Constants.LOGTAG, format(message, args));
            }
        }

        public void error(String message, Object... args) {
            if (logLevel == LogLevel.DEBUG) {
                Log.e(Constants.LOGTAG, format(message, args));
            }
        }

        public void warnInProduction(String message, Object... args) {
            Log.w(Constants.LOGTAG, format(message, args));
        }

        private static String format(String message, Object... args) {
            // With no args the message is used as it is, so a literal % in it cannot break
            // String.format. For example, ("heart failed: %s %s", 500, "x") gives "heart failed:
            // 500 x".
            return args.length == 0 ? String.valueOf(message) : String.format(message, args);
        }
    }
}
