/*
 * Stand-in for the push SDK's request listener (see README): hears how a request h ended.
 */
package com.pushwoosh.internal.b;

public interface i {
    void a(h request);

    void a(Exception exception);
}
