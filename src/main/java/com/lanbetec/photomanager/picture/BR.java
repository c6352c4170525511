/*
 * Integer property ids, which DataBinderMapperImpl maps back to names.
 */
package com.lanbetec.photomanager.picture;

public class BR {
  public static final int _all = 0;

  public static final int viewState = 1;
}
