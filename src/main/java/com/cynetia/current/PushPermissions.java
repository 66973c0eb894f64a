/*
 * Holds the custom permission name string for push messages.
 */
package com.cynetia.current;

public final class PushPermissions {
  public static final class MessagePermission {
    public static final String JPUSH_MESSAGE = "com.cynetia.current.permission.JPUSH_MESSAGE";
  }
}
