/*
 * Single-method callback that receives one result value when asynchronous work completes.
 */
package com.elvidor.auction.data;

public interface IAction<T> {
    void execute(T param);
}
