/*
 * Stand-in for the push SDK's listener (see README): what an activity hears of the push service.
 */
package com.pushwoosh.fragment;

public interface PushEventListener {
    void doOnUnregisteredError(String error);

    void doOnRegisteredError(String error);

    void doOnRegistered(String token);

    void doOnMessageReceive(String message);

    void doOnUnregistered(String token);
}
