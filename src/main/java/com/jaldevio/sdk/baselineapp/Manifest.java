/*
 * Holds the custom permission name strings for ADM and C2D push messages in a nested permission
 * class.
 */
package com.jaldevio.sdk.baselineapp;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_ADM_MESSAGE = "com.jaldevio.sdk.asz10871.permission.RECEIVE_ADM_MESSAGE";

    public static final String C2D_MESSAGE = "com.jaldevio.sdk.asz10871.permission.C2D_MESSAGE";
  }
}
