package com.pushwoosh.internal.b;

/**
 * Stand-in for the push SDK's request listener (see README): hears how a request h ended.
 */
public interface i {
    void a(h request);

    void a(Exception exception);
}
