/*
 * Distinguishes video calls from audio-only calls.
 */
package com.evmevel.qrbell.models

enum class CallType { VIDEO, AUDIO }
