/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk), native device code that cannot run on
 * the JVM. Only the members ActiveCallA calls. See stubs/README.md.
 */
package io.agora.rtc2;

/** The engine's callbacks, made on the engine's own thread. */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}
}
