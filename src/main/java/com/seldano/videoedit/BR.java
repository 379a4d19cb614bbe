/*
 * Holds the single binding id, _all = 0, which DataBinderMapperImpl maps back to its name.
 */
package com.seldano.videoedit;

public class BR {
  public static final int _all = 0;
}
