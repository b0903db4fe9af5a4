package com.calmeno.novaccess;

/**
 * Binding variable ids. DataBinderMapperImpl.InnerBrLookup names them, so the two must agree.
 */
public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int badgesCount = 2;

  public static final int viewModel = 3;

  public static final int title = 4;

  public static final int accessPoint = 5;

  public static final int plots = 6;
}
