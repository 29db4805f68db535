/*
 * Three possible outcomes of a call: answered, missed or declined.
 */
package com.evmevel.qrbell.models

enum class CallStatus { ANSWERED, MISSED, DECLINED }
