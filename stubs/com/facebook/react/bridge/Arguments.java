package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments, on the test classpath only, ahead of the real class. The
 * real createMap() builds a WritableNativeMap in React Native's JNI library, which exists on a
 * device alone; this one returns React Native's own Java map.
 */
public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}
