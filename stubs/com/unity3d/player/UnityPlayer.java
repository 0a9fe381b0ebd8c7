/*
 * Stand-in for Unity's engine class com.unity3d.player.UnityPlayer, which no registry serves. It has
 * only the member that the plugin calls. In a Unity build Unity's own classes supply it, and the
 * plugin's jar does not carry this one.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** What Unity received, in order: each entry is {object, method, parameter}. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Only records and prints, unlike Unity, which invokes the GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
        messages.add(new String[] {gameObject, methodName, parameter});
        System.out.println("Unity " + gameObject + "." + methodName + "(" + parameter + ")");
    }
}
