/*
 * Bindable property ids, which DataBinderMapperImpl turns back into their names.
 */
package com.elvidor.auction;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}
