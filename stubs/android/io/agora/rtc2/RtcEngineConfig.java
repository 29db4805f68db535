/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk). See stubs/README.md.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
