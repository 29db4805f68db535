/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk), native device code that cannot run on
 * the JVM. Only the members ActiveCallA calls. See stubs/README.md.
 */
package io.agora.rtc2;

import io.agora.rtc2.video.VideoCanvas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Joins and leaves a channel and reports the other side, but carries no audio or video. The
 * visitor who rang is already in the channel when the vendor joins, so joining reports the local
 * join and then the visitor (uid 1, the visitor's side of every call).
 */
public abstract class RtcEngine {
    private static Engine current;

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (current == null) current = new Engine(config.mEventHandler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) current.events.shutdown();
        current = null;
    }

    public abstract int enableVideo();

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int startPreview();

    public abstract int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int enableLocalVideo(boolean enabled);

    private static final class Engine extends RtcEngine {
        static final int VISITOR_UID = 1;
        static final int ERR_REFUSED = -5;

        final IRtcEngineEventHandler handler;
        final ExecutorService events = Executors.newSingleThreadExecutor();
        String channel;

        Engine(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
            if (channel != null || channelId == null || channelId.isEmpty()) return ERR_REFUSED;
            channel = channelId;
            // For uid 0 the real engine assigns a random uid; this one always uses 2.
            int localUid = uid != 0 ? uid : 2;
            events.execute(() -> {
                handler.onJoinChannelSuccess(channelId, localUid, 0);
                handler.onUserJoined(VISITOR_UID, 0);
            });
            return 0;
        }

        @Override
        public int leaveChannel() {
            channel = null;
            return 0;
        }

        @Override public int enableVideo() { return 0; }
        @Override public int setupLocalVideo(VideoCanvas local) { return 0; }
        @Override public int setupRemoteVideo(VideoCanvas remote) { return 0; }
        @Override public int startPreview() { return 0; }
        @Override public int muteLocalAudioStream(boolean muted) { return 0; }
        @Override public int setEnableSpeakerphone(boolean enabled) { return 0; }
        @Override public int enableLocalVideo(boolean enabled) { return 0; }
    }
}
